/*
 * Stand-in for the Pgyer SDK (com.pgyersdk), an update and crash-report service that no reachable
 * registry serves and that is not rebuilt here. Written from the project's callers only: crash
 * reports are sent nowhere, so register and unregister do nothing.
 */
package com.pgyersdk.crash;

/**
 * Crash reporting switch; reports nothing.
 */
public class PgyCrashManager {
    public static void register() {
    }

    public static void unregister() {
    }
}
