/*
 * Wraps android.util.Log: both e methods log errors, under the shared tag or a given one, and t
 * logs info under the shared tag.
 */
package com.jalnoren.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "jalnoren";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void t(String msg) {
        Log.i(TAG, msg);
    }
}
