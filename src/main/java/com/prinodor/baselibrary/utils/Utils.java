/*
 * Reads one application meta-data entry through the package manager.
 */
package com.prinodor.baselibrary.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Utils {

    /**
     * 读取 AndroidManifest 中 application 的 meta-data。数字值也以字符串返回，没有时返回 null
     */
    public static String getMetaData(Context context, String key) {
        try {
            // GET_META_DATA is required; without it the platform leaves metaData null and every
            // key would come back null.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || metaData.get(key) == null) {
                return null;
            }
            // String.valueOf also turns a numeric entry, read as Integer or Float, into text, e.g.
            // 5 becomes "5".
            return String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
