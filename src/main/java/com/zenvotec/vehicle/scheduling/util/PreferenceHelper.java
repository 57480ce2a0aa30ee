/*
 * Keeps booleans and strings in one private preferences file, reached through a single lazily
 * created instance.
 */
package com.zenvotec.vehicle.scheduling.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvotec.vehicle.scheduling.YXApplication;

/**
 * Local store of the login details, in the application's SharedPreferences.
 */
public class PreferenceHelper {
    private static final String PREFERENCES_NAME = "scheduling_preferences";
    private static PreferenceHelper instance;

    public static PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper();
        }
        return instance;
    }

    /**
     * Not cached: every get and put looks the file up again through the application context.
     */
    private SharedPreferences getPreferences() {
        return YXApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() writes to disk in the background, but the new value is visible to the next get
        // at once.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}
