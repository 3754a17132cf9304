/*
 * Debug logging through android.util.Log, under the fixed tag hydd3 or a tag the caller gives.
 */
package com.ixlerix.hydd3.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "hydd3";

    public static void d_msg(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
