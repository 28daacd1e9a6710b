package com.ixtavan.syrabex.confucianism.ui.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.service.media.MediaBrowserService;
import android.os.Looper;
import android.widget.TextView;

import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.service.AudioBrowserService;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.LocalBackend;

/** The album player, opened as the expansion album opens it (AudioPlayerActivity.start with the album's id). */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerActivityTest {

    @Test
    public void showsTheAlbumsLevelAndConnectsToThePlayerService() throws Exception {
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000131");
        backend.store("/api/feihua/v1/extendArea/audioAlbum/list", "{\"code\":\"0\",\"msg\":\"\",\"data\":{"
                + "\"displayName\":\"三字经\",\"cover\":\"\",\"courseLevel\":2,\"levelOrder\":[1,2],\"levelMap\":{\"1\":\"启蒙\",\"2\":\"进阶\"},"
                + "\"audioData\":[{\"audioId\":\"a1\",\"audioName\":\"人之初\",\"audioUrl\":\"https://static-assets.example/a1.mp3\","
                + "\"duration\":60000,\"isFree\":true,\"isOpen\":true}]}}");

        // the system binds the app's own player service (Robolectric binds nothing by itself)
        ComponentName service = new ComponentName(RuntimeEnvironment.getApplication(), AudioBrowserService.class);
        Intent bind = new Intent(MediaBrowserService.SERVICE_INTERFACE).setComponent(service);
        AudioBrowserService browser = Robolectric.buildService(AudioBrowserService.class, bind).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service, browser.onBind(bind));

        Activity album = Robolectric.buildActivity(Activity.class).setup().get();
        AudioPlayerActivity.Companion.start(album, 42);
        Intent intent = shadowOf(album).getNextStartedActivity();
        assertEquals(42, intent.getIntExtra("album_id", 0));
        AudioPlayerActivity player = Robolectric.buildActivity(AudioPlayerActivity.class, intent).setup().get();

        TextView level = player.findViewById(R.id.levelName);
        for (int i = 0; i < 200 && !level.getText().toString().startsWith("级别"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("级别:进阶", level.getText().toString());
        assertEquals("三字经", ((TextView) player.findViewById(R.id.levelDisplayName)).getText().toString());
        assertFalse("it binds the player service", shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }
}
