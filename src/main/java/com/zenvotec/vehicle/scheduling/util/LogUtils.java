/*
 * Thin wrappers over android.util.Log; debug output is switched by the public enabled flag, while
 * error and info log regardless.
 */
package com.zenvotec.vehicle.scheduling.util;

import android.util.Log;

public class LogUtils {

    public static boolean enabled = true;
    private static int maxLength = 2000;

    public static void debug(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debugApp(String message) {
        if (enabled) {
            Log.d("FLEET_APP", message);
        }
    }

    /**
     * Logs only the first len characters, capped at the message length, in chunks of maxLength: a
     * 4500-character message with len 5000 logs 0–2000, 2000–4000 and 4000–4500.
     */
    public static void debugLong(String tag, String message, int len) {

        if (!enabled) {
            return;
        }

        if (len <= 0) {
            return;
        }

        int messageLength = message.length();
        if (len > messageLength) {
            len = messageLength;
        }
        for (int i = 0; i < len; i += maxLength) {

            if (len < i + maxLength) {
                debug(tag, message.substring(i, len));
                break;
            }
            debug(tag, message.substring(i, i + maxLength));
        }

    }
}
