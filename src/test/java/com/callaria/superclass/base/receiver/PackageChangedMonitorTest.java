package com.callaria.superclass.base.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.content.BroadcastReceiver;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageChangedMonitorTest {

    private int events;

    @Subscribe
    public void onChanged(PackageChangedEvent event) {
        events++;
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    /** What the system does when an app is installed or removed: the manifest's receivers for the broadcast get it. */
    private void install(String action, String pkg) {
        Application app = RuntimeEnvironment.getApplication();
        Intent broadcast = new Intent(action, Uri.parse("package:" + pkg));
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(broadcast);
        assertEquals(1, receivers.size());
        receivers.get(0).onReceive(app, broadcast);
    }

    @Test
    public void installingWeChatTellsTheShareScreens() {
        install(Intent.ACTION_PACKAGE_ADDED, "com.tencent.mm");
        assertEquals(1, events);
    }

    @Test
    public void otherAppsAreIgnored() {
        install(Intent.ACTION_PACKAGE_REMOVED, "com.example.game");
        assertEquals(0, events);
    }
}
