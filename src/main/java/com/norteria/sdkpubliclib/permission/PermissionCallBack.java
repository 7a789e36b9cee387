package com.norteria.sdkpubliclib.permission;

/**
 * 权限申请结果
 */
public interface PermissionCallBack {

    /**
     * @param granted 申请的权限是否全部被授予
     */
    void onPermissionResult(boolean granted);
}
