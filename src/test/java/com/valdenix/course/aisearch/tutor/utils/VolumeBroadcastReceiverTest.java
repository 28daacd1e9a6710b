/*
 * Checks that VolumeBroadcastReceiver reports the stream's current and maximum volume to its
 * listener when a volume change broadcast arrives. It also checks that after unregistering, the
 * listener no longer hears a second broadcast.
 */
package com.valdenix.course.aisearch.tutor.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VolumeBroadcastReceiverTest {

    @Test
    public void volumeBroadcastReportsTheMusicLevelUntilUnregistered() {
        Application app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // With a maximum of 15 and a level of 6 on the shadow audio manager, the listener's report
        // reads "6/15".
        shadowOf(audio).setStreamMaxVolume(15);
        shadowOf(audio).setStreamVolume(6);
        List<String> reports = new ArrayList<>();

        // As TutorModelFragment does with its volumeReceiver.
        VolumeBroadcastReceiver receiver = new VolumeBroadcastReceiver();
        receiver.setOnVolumeChangeListener((current, max) -> reports.add(current + "/" + max));
        receiver.registerReceiver(app);
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        // Broadcasts are delivered on the main looper, so idling runs the receiver before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[6/15]", reports.toString());

        receiver.unregisterReceiver();
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at one because the unregistered receiver no longer gets the broadcast.
        assertEquals(1, reports.size());
    }
}
