/*
 * Logs info and error messages under one fixed tag, writing a null message as the text null.
 */
package com.tds.xdg.architecture.utils;

import android.util.Log;

public class TDSLogger {
    private static final String TAG = "TDSLogger";

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
