/*
 * Every overload ends in one of five android.util.Log calls (d, i, v, w or e). Each passes the
 * message through String.valueOf, so a null message prints as "null" rather than throwing. The
 * one-argument forms use the fixed tag, and logInfo, logWithTag and trace only forward their
 * arguments unchanged.
 */
package cn.tellanor.client.utils;

import android.util.Log;

/**
 * Log output through android.util.Log. Nothing is written while enabled is false; debug and trace
 * lines also need debugEnabled.
 */
public class Logger {

    private static final String TAG = "Tellanor";

    /**
     * Public and mutable, and read on every call, so setting it to false silences all output at
     * once.
     */
    public static boolean enabled = true;

    /**
     * Off by default, so debug and trace print nothing until it is set; log also writes through
     * Log.d but does not check this flag.
     */
    public static boolean debugEnabled = false;

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        if (enabled) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (enabled && debugEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void trace(String tag, String msg) {
        debug(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
