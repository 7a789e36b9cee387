/*
 * Requests one runtime permission by attaching a UI-less helper fragment to the caller's fragment
 * manager and handing it the request and callback. Four overloads cover a support or platform
 * activity and a support or platform fragment; the support types use PermissionFragment, the
 * platform types PermissionFragmentForapp. Each looks up the helper by TAG_PERMISSION and adds one
 * only if none is found, so repeated calls on the same host reuse a single helper.
 */
package com.norteria.sdkpubliclib.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Runtime权限申请适配类
 *
 */
public class PermissionManager {

    /**
     * Lookup key for the helper fragment; a fragment of another type already stored under this tag
     * would fail the cast in the lookups below.
     */
    private static final String TAG_PERMISSION = "TAG_PERMISSION";

    private PermissionManager() {
    }

    /**
     * The instance is created once, when the first call loads SingletonHolder.
     */
    public static PermissionManager getInstance() {
        return SingletonHolder.PERMISSION_MANAGER;
    }

    /**
     * A null host throws a plain Exception with no message.
     */
    public void requestPermissions(FragmentActivity pActivity, String permission, PermissionCallBack permissionCallBack) throws Exception {
        if (pActivity == null) throw new Exception();
        PermissionFragment permissionFragment = (PermissionFragment) pActivity.getSupportFragmentManager().findFragmentByTag(TAG_PERMISSION);
        if (permissionFragment == null) {
            permissionFragment = PermissionFragment.newInstance();
            FragmentManager fragmentManager = pActivity.getSupportFragmentManager();
            // executePendingTransactions runs the add at once, so the helper is attached before
            // requestMyPermissions is called and a later call finds it by tag instead of adding a
            // second one; commitAllowingStateLoss lets the add go through even after the host's
            // state was saved.
            fragmentManager.beginTransaction().add(permissionFragment, TAG_PERMISSION).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        // The single permission is wrapped in a one-element array for the helper's
        // multi-permission method.
        permissionFragment.requestMyPermissions(new String[]{permission}, permissionCallBack);
    }

    public void requestPermissions(Activity pActivity, String permission, PermissionCallBack permissionCallBack) throws Exception {
        if (pActivity == null) throw new Exception();
        PermissionFragmentForapp permissionFragmentForapp = (PermissionFragmentForapp) pActivity.getFragmentManager().findFragmentByTag(TAG_PERMISSION);
        if (permissionFragmentForapp == null) {
            permissionFragmentForapp = PermissionFragmentForapp.newInstance();
            android.app.FragmentManager fragmentManager = pActivity.getFragmentManager();
            fragmentManager.beginTransaction().add(permissionFragmentForapp, TAG_PERMISSION).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        permissionFragmentForapp.requestMyPermissions(new String[]{permission}, permissionCallBack);

    }

    public void requestPermissions(Fragment pFragment, String permission, PermissionCallBack permissionCallBack) throws Exception {
        if (pFragment == null) throw new Exception();
        // Uses the fragment's child manager, so the helper lives and is looked up under that
        // fragment, not under its activity.
        PermissionFragment permissionFragment = (PermissionFragment) pFragment.getChildFragmentManager().findFragmentByTag(TAG_PERMISSION);
        if (permissionFragment == null) {
            permissionFragment = PermissionFragment.newInstance();
            FragmentManager fragmentManager = pFragment.getChildFragmentManager();
            fragmentManager.beginTransaction().add(permissionFragment, TAG_PERMISSION).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        permissionFragment.requestMyPermissions(new String[]{permission}, permissionCallBack);
    }
    
    /**
     * The platform Fragment's child fragment manager exists from API 17; the annotation only
     * informs lint and adds no runtime version check.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void requestPermissions(android.app.Fragment pFragment, String permission, PermissionCallBack permissionCallBack) throws Exception {
        if (pFragment == null) throw new Exception();
        PermissionFragmentForapp permissionFragmentForapp = (PermissionFragmentForapp) pFragment.getChildFragmentManager().findFragmentByTag(TAG_PERMISSION);
        if (permissionFragmentForapp == null) {
        	permissionFragmentForapp = PermissionFragmentForapp.newInstance();
            android.app.FragmentManager fragmentManager = pFragment.getChildFragmentManager();
            fragmentManager.beginTransaction().add(permissionFragmentForapp, TAG_PERMISSION).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        permissionFragmentForapp.requestMyPermissions(new String[]{permission}, permissionCallBack);
    }


	/* 单例实现
	 */
    private static class SingletonHolder {
        private static final PermissionManager PERMISSION_MANAGER = new PermissionManager();
    }


}
