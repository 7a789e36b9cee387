/*
 * Produces device identifiers: the IMEI from the telephony service, or "unknown" when the service,
 * the value or the permission is missing, and a stable name-based UUID derived from ANDROID_ID.
 */
package com.prinodor.lssuedsdk.bean.info;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 设备标识
 */
public class AndroidOSInfo {

    /**
     * @return 设备的 IMEI，无权限或读不到时为 "unknown"
     */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getDeviceId();
            return TextUtils.isEmpty(imei) ? "unknown" : imei;
        } catch (RuntimeException e) {
            // A missing phone-state permission surfaces as a SecurityException, which this
            // RuntimeException catch covers.
            return "unknown";
        }
    }

    /**
     * @return 由 ANDROID_ID 得出的 UUID，读不到时为 null
     */
    public static String getDeviceUUID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            return null;
        }
        // nameUUIDFromBytes hashes the bytes, so the same ANDROID_ID always yields the same UUID.
        return UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
