/*
 * Drives XZPermission's camera request through XZRequestPermissionActivity. request() asks for
 * CAMERA with a callback that flips a one-element array, then returns the intent the application
 * started, which each test uses to build the activity. When the permission is already granted,
 * setting the activity up is enough for the callback to run and the activity to finish. When the
 * system answers denied, an alert naming the camera stays up, the callback has not run, and the
 * activity stays open.
 */
package com.valravia.xzkit.core.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class XZRequestPermissionActivityTest {

    private Intent request(Application app, boolean[] granted) {
        // The lambda writes into an array because a captured local must be effectively final; the
        // two nulls are passed as they stand.
        XZPermission.Companion.getInstance().requestPermission(app, null, null,
                new String[]{Manifest.permission.CAMERA}, () -> granted[0] = true);
        // Returns null if nothing was started, so the first test checks that the intent names the
        // permission activity before using it.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void grantedPermissionIsReportedToTheCallerAndTheScreenCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the request, the case where setup alone reports success and closes the
        // screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        boolean[] granted = {false};
        Intent intent = request(app, granted);
        assertEquals(XZRequestPermissionActivity.class.getName(), intent.getComponent().getClassName());

        XZRequestPermissionActivity activity =
                Robolectric.buildActivity(XZRequestPermissionActivity.class, intent).setup().get();
        assertTrue(granted[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedForGoodShowsTheSettingsDialogAndKeepsTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // No grant here, so setting the activity up leads to the system request for CAMERA checked
        // just below.
        boolean[] granted = {false};
        Intent intent = request(app, granted);
        ActivityController<XZRequestPermissionActivity> controller =
                Robolectric.buildActivity(XZRequestPermissionActivity.class, intent).setup();
        XZRequestPermissionActivity activity = controller.get();
        // The system was asked for the camera.
        assertEquals(Manifest.permission.CAMERA,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Simulates the system's answer with CAMERA denied; the dialog is expected right after
        // this call.
        activity.onRequestPermissionsResult(101, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains(
                app.getString(com.valravia.xzkit.R.string.xzk_permission_name_camera)));
        assertFalse(granted[0]);
        assertFalse(activity.isFinishing());
    }
}
