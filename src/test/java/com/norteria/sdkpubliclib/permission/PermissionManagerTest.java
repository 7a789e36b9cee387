/*
 * Tests PermissionManager.requestPermissions from four hosts: a FragmentActivity, a platform
 * Activity, an androidx Fragment and a platform Fragment. answer plays the system's part: it takes
 * the permission request the activity started for result, checks that it asks for CAMERA alone,
 * and returns a result with the names and one result code. Each test asks twice with different or
 * equal answers, checks that both booleans reached the callback in order, and checks that the
 * host's fragment manager holds one fragment, the helper used for both requests.
 */
package com.norteria.sdkpubliclib.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each host asks twice: one helper fragment asks each time, and each answer reaches the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    /**
     * Holds the callback's answers in order; JUnit creates a new test instance per test, so each
     * test starts with an empty list.
     */
    private final List<Boolean> results = new ArrayList<>();
    /**
     * The singleton is shared by all four tests.
     */
    private final PermissionManager manager = PermissionManager.getInstance();

    /**
     * The system's answer to the request, as the permission screen's result.
     */
    private static void answer(Activity activity, int result) {
        // Taking the next started activity consumes it, so each answer matches exactly one
        // request.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // These are the extra keys the platform's permission request intent uses for names and
        // results.
        String[] asked = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(Arrays.asList(CAMERA), Arrays.asList(asked));
        // Delivers the result to the requester as if the permission screen had returned RESULT_OK
        // with one code for the one name.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    @Test
    public void fromAFragmentActivity() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        manager.requestPermissions(activity, CAMERA, results::add);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        manager.requestPermissions(activity, CAMERA, results::add);
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertEquals(Arrays.asList(true, false), results);
        // Two requests leave one fragment, so the second reuses the helper rather than adding
        // another.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void fromAnActivity() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.requestPermissions(activity, CAMERA, results::add);
        answer(activity, PackageManager.PERMISSION_DENIED);
        manager.requestPermissions(activity, CAMERA, results::add);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(Arrays.asList(false, true), results);
        assertEquals(1, activity.getFragmentManager().getFragments().size());
    }

    @Test
    public void fromAnAndroidxFragment() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment host = new Fragment();
        // commitNow attaches the host before the request, since the helper goes into the host's
        // child fragment manager.
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
        manager.requestPermissions(host, CAMERA, results::add);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        manager.requestPermissions(host, CAMERA, results::add);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(Arrays.asList(true, true), results);
        // The helper lives in the host's child manager, not in the activity's.
        assertEquals(1, host.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void fromAPlatformFragment() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        android.app.Fragment host = new android.app.Fragment();
        activity.getFragmentManager().beginTransaction().add(host, "host").commitNow();
        manager.requestPermissions(host, CAMERA, results::add);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        manager.requestPermissions(host, CAMERA, results::add);
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertEquals(Arrays.asList(true, false), results);
        assertEquals(1, host.getChildFragmentManager().getFragments().size());
    }
}
