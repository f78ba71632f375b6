/*
 * Sends debug messages to Android's log under one fixed tag.
 */
package com.selvalin.sdk.common.util;

public class Log {
    private static final String TAG = "ChannelAPI";

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }
}
