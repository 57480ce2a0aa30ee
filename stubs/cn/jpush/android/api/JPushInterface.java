/*
 * Stand-in for the JPush Android SDK (cn.jiguang.sdk, package cn.jpush.android.api), a push service
 * that no reachable registry serves and that is not rebuilt here. Written from the project's callers
 * only: it receives no pushes; it keeps the alias the app binds so that getAlias() shows it.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Push service entry points; keeps the bound alias.
 */
public class JPushInterface {
    private static boolean debugMode;
    private static String alias;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d("JPush", "init (stand-in, no push connection)");
        }
    }

    /**
     * Binds the device to alias.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
        if (debugMode) {
            Log.d("JPush", "setAlias " + sequence + ": " + alias);
        }
    }

    /**
     * Removes the device's alias.
     */
    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        if (debugMode) {
            Log.d("JPush", "deleteAlias " + sequence);
        }
    }

    /**
     * The alias bound now, or null.
     */
    public static String getAlias() {
        return alias;
    }
}
