/*
 * Requests permissions from inside an androidx Fragment host and reduces the results to one flag
 * through PermissionFragmentForapp.allGranted. It must already be attached when
 * requestMyPermissions runs; the callback given last is the one answered.
 */
package com.norteria.sdkpubliclib.permission;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * 无界面的 Fragment，替宿主申请权限并把结果交给回调
 */
public class PermissionFragment extends Fragment {
    private static final int REQUEST_CODE = 1001;
    private PermissionCallBack callBack;

    public static PermissionFragment newInstance() {
        return new PermissionFragment();
    }

    public void requestMyPermissions(String[] permissions, PermissionCallBack callBack) {
        this.callBack = callBack;
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for other request codes are ignored.
        if (requestCode == REQUEST_CODE && callBack != null) {
            callBack.onPermissionResult(PermissionFragmentForapp.allGranted(grantResults));
        }
    }
}
