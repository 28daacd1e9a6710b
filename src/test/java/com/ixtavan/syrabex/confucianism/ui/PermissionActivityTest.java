/*
 * Checks that the permission screen turns the three flags of a PermissionModel into one runtime
 * request and finishes once the answer arrives. After the answer, it posts a PermissionEvent on
 * the default EventBus whose model keeps only the granted permissions. Both tests call
 * StartedApp.init() before building the screen.
 */
package com.ixtavan.syrabex.confucianism.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.ixtavan.common_library.app.StartedApp;
import com.ixtavan.syrabex.confucianism.PermissionEvent;
import com.ixtavan.syrabex.confucianism.PermissionModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Opened by its route with the permissions to ask for; it asks for the flagged ones and closes on the answer. */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    @Test
    public void asksForTheFlaggedPermissionsAndClosesOnTheAnswer() {
        StartedApp.init();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // the route /ui/PermissionActivity can't be found yet (the "ui" group's table also names screens that don't
        // compile): the screen gets the intent that route builds
        Intent started = new Intent(caller, PermissionActivity.class)
                .putExtra(PermissionActivity.PERMISSION_KEY, new PermissionModel(true, false, true));

        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, started).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertNotNull(request);
        // 777 is the request code the screen uses, and the answers below are given back with the
        // same code.
        assertEquals(777, request.requestCode);
        // Flags true, false, true yield exactly these two permissions, in this order: the first
        // flag maps to RECORD_AUDIO and the third to WRITE_EXTERNAL_STORAGE, and the false flag
        // adds nothing.
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);
        assertFalse(screen.isFinishing());

        // The results match requestedPermissions by position; one grant and one denial still close
        // the screen.
        screen.onRequestPermissionsResult(777, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(screen.isFinishing());
    }

    /**
     * Collects each PermissionEvent posted while it is registered.
     */
    public static class Events {
        final List<PermissionEvent> got = new ArrayList<>();

        @Subscribe
        public void on(PermissionEvent event) {
            got.add(event);
        }
    }

    @Test
    public void tellsTheRequesterWhichPermissionsWereGranted() {
        StartedApp.init();
        Events events = new Events();
        EventBus.getDefault().register(events);
        Intent started = new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class)
                .putExtra(PermissionActivity.PERMISSION_KEY, new PermissionModel(true, true, false));
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, started).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();

        // Flags true, true, false produce two requests; with the first denied and the second
        // granted, the model sent back is false, true, false, and the flag that was never
        // requested stays false.
        screen.onRequestPermissionsResult(777, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        // The event is already in got at this point, because a @Subscribe method with the default
        // thread mode runs on the posting thread during the post.
        EventBus.getDefault().unregister(events);
        assertEquals(1, events.got.size());
        // PermissionModel is compared with equals, so all three flags must match.
        assertEquals(new PermissionModel(false, true, false), events.got.get(0).getModel());
        assertTrue(screen.isFinishing());
    }
}
