/*
 * A media-play key press goes to androidx's MediaButtonReceiver, which finds the player service in
 * the manifest and starts it with the button's intent. The test then builds that service from the
 * started intent, runs its create and one start command, and checks that it has a session token
 * and offers a root to the app's own package.
 */
package com.ixtavan.syrabex.confucianism.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.media.session.MediaButtonReceiver;

import com.ixtavan.common_library.app.StartedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A media button (headset, lock screen) reaches the player service through androidx's MediaButtonReceiver. */
@RunWith(RobolectricTestRunner.class)
public class AudioBrowserServiceTest {

    @Test
    public void aMediaButtonStartsThePlayerServiceWhichOffersItsRoot() {
        Application app = StartedApp.init();
        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY));
        new MediaButtonReceiver().onReceive(app, button);

        // Robolectric records a service start instead of running it, so the intent the receiver
        // sent is read back from the application's shadow.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the receiver found no media service in the manifest", started);
        assertEquals(new ComponentName(app, AudioBrowserService.class), started.getComponent());
        assertEquals(Intent.ACTION_MEDIA_BUTTON, started.getAction());

        // startCommand(0, 1) delivers the button intent with no flags and start id 1, as the
        // system would after the receiver's start.
        AudioBrowserService service = Robolectric.buildService(AudioBrowserService.class, started).create().startCommand(0, 1).get();
        assertNotNull(service.getSessionToken());
        assertNotNull(service.onGetRoot(app.getPackageName(), 0, null));
    }
}
