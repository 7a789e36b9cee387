/*
 * Device helpers: a text of brand, model, Android version and screen metrics, and a dp-to-px
 * conversion.
 */
package com.melrolor.sdk.api.util;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

public class DeviceUtil {

    /**
     * @return 机型、系统版本和屏幕，每项一行
     */
    public static String getDeviceInfo(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // One fact per line, each ending in a newline, the last one too; width and height are in
        // pixels.
        return "品牌：" + Build.BRAND + "\n"
                + "机型：" + Build.MODEL + "\n"
                + "系统：Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\n"
                + "屏幕：" + metrics.widthPixels + "x" + metrics.heightPixels + " density " + metrics.density + "\n";
    }

    public static int dp2px(Resources resources, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 5 dp at density 1.5 is 7.5 +
        // 0.5, giving 8, while 12 dp at 1.5 gives exactly 18.
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }
}
