package com.callaria.superclass.base.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The manifest's package monitor, given the broadcast the system sends when an app is installed or removed
 * ("package:" data). Robolectric registers manifest receivers with their actions only (not the data scheme), so
 * the broadcast is handed to the registered receiver as the system hands it. A social app (here WeChat) changing is
 * posted to the app's event bus; any other package is not.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageChangedMonitorTest {

    private final List<PackageChangedEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(PackageChangedEvent event) {
        events.add(event);
    }

    @Test
    public void aSocialAppChangingIsPosted() {
        Application app = RuntimeEnvironment.getApplication();
        PackageChangedMonitor monitor = null;
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            if (registered.broadcastReceiver instanceof PackageChangedMonitor) {
                monitor = (PackageChangedMonitor) registered.broadcastReceiver;
                assertTrue(registered.intentFilter.hasAction(Intent.ACTION_PACKAGE_ADDED));
                assertTrue(registered.intentFilter.hasAction(Intent.ACTION_PACKAGE_REMOVED));
            }
        }
        assertNotNull(monitor);
        EventBus.getDefault().register(this);
        try {
            monitor.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", "com.tencent.mm", null)));
            assertEquals(1, events.size());
            monitor.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", "com.tencent.mm", null)));
            assertEquals(2, events.size());
            monitor.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", "com.example.notes", null)));
            assertEquals(2, events.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
