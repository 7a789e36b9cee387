/*
 * Gives whole seconds since the epoch; the division truncates, e.g. 1999 ms gives "1".
 */
package com.prinodor.baselibrary.utils;

public class TimeUtils {

    /**
     * @return 当前的 unix 时间（秒）
     */
    public static String unixTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
