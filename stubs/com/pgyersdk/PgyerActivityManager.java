/*
 * Stand-in for the Pgyer SDK (com.pgyersdk), an update and crash-report service that no reachable
 * registry serves and that is not rebuilt here. Written from the project's callers only: it keeps
 * the application, the context that PgyUpdateManager uses for its downloads and the installer.
 */
package com.pgyersdk;

import android.app.Application;

/**
 * Holds the application the Pgyer stand-in works with.
 */
public class PgyerActivityManager {
    private static Application application;

    public static void set(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
