/*
 * Each method does nothing unless BuildConfig.DEBUG is set. Each passes the message through
 * String.valueOf, so a null message logs as the text null instead of failing. The long names
 * (debug, info, error, log) just forward to d, i, e and d; warn calls Log.w directly.
 */
package com.dordero.android.client.util;

import android.util.Log;

import com.dordero.android.client.BuildConfig;

/**
 * The app's log: writes to logcat while the build is a debug build.
 */
public class Logger {

    public static void d(String tag, String msg) {
        if (BuildConfig.DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (BuildConfig.DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (BuildConfig.DEBUG) Log.e(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (BuildConfig.DEBUG) Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }
}
