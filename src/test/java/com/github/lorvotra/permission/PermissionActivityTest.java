/*
 * Drives PermissionActivity under Robolectric twice with the same intent. The first run has both
 * permissions missing and checks the system request and the per-permission results. The second run
 * grants them beforehand and checks that nothing is requested. The callback asserts request code 7
 * on every call and appends to results, which is cleared between runs so each check counts only
 * its own run.
 */
package com.github.lorvotra.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A permission request through PermissionActivity, from launch to the callback. */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    @Test
    public void requestAsksForMissingPermissionsAndReportsEachToTheCallback() {
        Application app = RuntimeEnvironment.getApplication();
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK. The
        // extras carry the two permissions and the request code 7 that the assertions below expect
        // back.
        Intent intent = new Intent(app, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("permissions", permissions).putExtra("requestCode", 7);
        List<PermissionResult> results = new ArrayList<>();
        PermissionCallback callback = (requestCode, values) -> {
            assertEquals(7, requestCode);
            results.addAll(values);
        };

        // launch starts the activity through the application, so the test takes that started
        // intent from the shadow and builds the activity from it. setup() drives it to resumed.
        PermissionActivity.launch(app, intent, callback);
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(permissions, request.requestedPermissions);
        // Results must come back in request order, CAMERA granted and RECORD_AUDIO denied, and the
        // activity must then finish.
        activity.onRequestPermissionsResult(7, permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(2, results.size());
        assertTrue(results.get(0).isGranted());
        assertFalse(results.get(1).isGranted());
        assertTrue(activity.isFinishing());

        // Granted already: reported at once, nothing asked.
        shadowOf(app).grantPermissions(permissions);
        results.clear();
        PermissionActivity.launch(app, intent, callback);
        PermissionActivity again = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // With both already granted, no request reaches the system, both results are reported as
        // granted and the activity still finishes.
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertEquals(2, results.size());
        assertTrue(results.get(0).isGranted() && results.get(1).isGranted());
        assertTrue(again.isFinishing());
    }
}
