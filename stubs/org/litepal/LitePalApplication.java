/*
 * Stand-in for the LitePal SDK (org.litepal), which no reachable registry serves. Written from the
 * project's callers only: the app's Application class extends it, and it keeps the context that
 * the stand-in's Connector needs to open the database.
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

/**
 * Base Application that remembers itself as the context LitePal works with.
 */
public class LitePalApplication extends Application {
    private static Context context;

    public LitePalApplication() {
        context = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
