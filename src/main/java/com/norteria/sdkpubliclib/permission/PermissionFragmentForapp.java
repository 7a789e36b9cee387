/*
 * Same flow as PermissionFragment for platform Fragment hosts: requestMyPermissions stores the
 * callback and asks with a fixed request code, and the matching result is reduced to one boolean
 * by allGranted, which both classes share.
 */
package com.norteria.sdkpubliclib.permission;

import android.app.Fragment;
import android.content.pm.PackageManager;

/**
 * 同 PermissionFragment，用于 android.app.Fragment 的宿主
 */
public class PermissionFragmentForapp extends Fragment {
    private static final int REQUEST_CODE = 1001;
    private PermissionCallBack callBack;

    public static PermissionFragmentForapp newInstance() {
        return new PermissionFragmentForapp();
    }

    public void requestMyPermissions(String[] permissions, PermissionCallBack callBack) {
        this.callBack = callBack;
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE && callBack != null) {
            callBack.onPermissionResult(allGranted(grantResults));
        }
    }

    /**
     * 没有结果（申请被取消）时视为未授予
     */
    static boolean allGranted(int[] grantResults) {
        // Stops at the first result that is not granted, e.g. {GRANTED, DENIED} returns false on
        // the second entry; an empty array passes the loop and falls to the length check.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }
}
