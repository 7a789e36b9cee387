package com.melrolor.sdk.api.util;

/**
 * 调试开关：打开时 SDK 的日志也输出到 logcat
 */
public class DebugConfig {
    public static boolean enabled = false;
}
