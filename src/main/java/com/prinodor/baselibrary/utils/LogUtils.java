/*
 * Thin wrappers over android.util.Log; every message passes through String.valueOf, so a null
 * prints as "null" and any object as its toString.
 */
package com.prinodor.baselibrary.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {
    private static final String TAG = "LWSDK";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
