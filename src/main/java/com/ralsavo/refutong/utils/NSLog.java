/*
 * Thin wrappers over android.util.Log, with a fixed tag for the one-argument form; String.valueOf
 * turns a null message into the text "null".
 */
package com.ralsavo.refutong.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class NSLog {
    private static final String TAG = "refutong";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
