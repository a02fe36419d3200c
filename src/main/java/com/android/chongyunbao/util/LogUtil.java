/*
 * Static wrappers over android.util.Log that write debug, error or info lines under one fixed tag;
 * log() does the same as d().
 */
package com.android.chongyunbao.util;

import android.util.Log;

/**
 * Log helper under one tag; null messages are logged as "null".
 */
public class LogUtil {

    private static final String TAG = "chongyunbao";

    public static void log(String msg) {
        d(msg);
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
