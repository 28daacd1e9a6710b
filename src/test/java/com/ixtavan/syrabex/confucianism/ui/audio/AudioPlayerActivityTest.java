/*
 * A Robolectric test of the album player. It seeds the album answer, then registers a created
 * AudioBrowserService's binder so that the activity's bind to that component succeeds. It starts
 * the player through its companion start with album 42 and polls until the level text appears.
 * Next it waits for a media controller on the activity and installs speedsSent on that
 * controller's binder. Only then does it click through the speed sheet, so that the 1.5x command
 * is recorded. speedsSent swaps the framework controller's session binder for a dynamic proxy that
 * records playback-speed commands and forwards every call to the original binder.
 */
package com.ixtavan.syrabex.confucianism.ui.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.service.media.MediaBrowserService;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.widget.RadioButton;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;

import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.service.AudioBrowserService;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.LocalBackend;

/** The album player, opened as the expansion album opens it (AudioPlayerActivity.start with the album's id). */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerActivityTest {

    /**
     * The speeds the controller sends its session (Robolectric's system passes no command from a controller to its
     * session: the commands are caught on their way to it).
     */
    private static List<Float> speedsSent(MediaControllerCompat controller) throws ReflectiveOperationException {
        List<Float> speeds = new ArrayList<>();
        // The compat controller wraps a framework MediaController; its private mSessionBinder
        // field holds the binder that commands go through.
        Object framework = controller.getMediaController();
        Field binder = framework.getClass().getDeclaredField("mSessionBinder");
        binder.setAccessible(true);
        Object system = binder.get(framework);
        Class<?> session = Class.forName("android.media.session.ISessionController");
        // The proxy implements ISessionController, so each call the framework controller makes on
        // its session passes through this handler.
        binder.set(framework, Proxy.newProxyInstance(session.getClassLoader(), new Class<?>[] {session}, (proxy, method, args) -> {
            // The name is checked first, so argument-less methods, whose args may be null, never
            // reach Arrays.asList. Only sendCommand calls carrying the speed command are recorded.
            if (method.getName().equals("sendCommand") && Arrays.asList(args).contains("command_set_playback_speed")) {
                for (Object arg : args) {
                    if (arg instanceof Bundle) {
                        // The speed travels as a float in the command's Bundle under
                        // argument_playback_speed.
                        speeds.add(((Bundle) arg).getFloat("argument_playback_speed"));
                    }
                }
            }
            // Every call, recorded or not, is forwarded to the original binder, so the controller
            // keeps working.
            return method.invoke(system, args);
        }));
        // The list is filled as commands go out after this call, so it has to be installed before
        // the speed is picked.
        return speeds;
    }

    @Test
    public void showsTheAlbumsLevelAndConnectsToThePlayerService() throws Exception {
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000131");
        // courseLevel 2 and a levelMap naming each level; the level view shows the name for 2
        // after its prefix.
        backend.store("/api/feihua/v1/extendArea/audioAlbum/list", "{\"code\":\"0\",\"msg\":\"\",\"data\":{"
                + "\"displayName\":\"三字经\",\"cover\":\"\",\"courseLevel\":2,\"levelOrder\":[1,2],\"levelMap\":{\"1\":\"启蒙\",\"2\":\"进阶\"},"
                + "\"audioData\":[{\"audioId\":\"a1\",\"audioName\":\"人之初\",\"audioUrl\":\"https://static-assets.example/a1.mp3\","
                + "\"duration\":60000,\"isFree\":true,\"isOpen\":true}]}}");

        // the system binds the app's own player service (Robolectric binds nothing by itself)
        ComponentName service = new ComponentName(RuntimeEnvironment.getApplication(), AudioBrowserService.class);
        // The bind intent uses MediaBrowserService.SERVICE_INTERFACE and the service's component,
        // so onBind returns the browser binder the activity expects.
        Intent bind = new Intent(MediaBrowserService.SERVICE_INTERFACE).setComponent(service);
        AudioBrowserService browser = Robolectric.buildService(AudioBrowserService.class, bind).create().get();
        // Robolectric hands this binder to any bindService call for this component.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service, browser.onBind(bind));

        Activity album = Robolectric.buildActivity(Activity.class).setup().get();
        // start takes the caller and the album id; the id travels as the album_id extra.
        AudioPlayerActivity.Companion.start(album, 42);
        Intent intent = shadowOf(album).getNextStartedActivity();
        assertEquals(42, intent.getIntExtra("album_id", 0));
        AudioPlayerActivity player = Robolectric.buildActivity(AudioPlayerActivity.class, intent).setup().get();

        TextView level = player.findViewById(R.id.levelName);
        // The album loads asynchronously; the loop polls up to 200 times at 25 ms, idling the main
        // looper, until the level text gets its prefix.
        for (int i = 0; i < 200 && !level.getText().toString().startsWith("级别"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // courseLevel 2 is looked up in levelMap under the key "2", and that name follows the
        // prefix.
        assertEquals("级别:进阶", level.getText().toString());
        assertEquals("三字经", ((TextView) player.findViewById(R.id.levelDisplayName)).getText().toString());
        assertFalse("it binds the player service", shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());

        // the speed sheet: picking 1.5x sends the player's session its speed
        assertTrue(SuperclassTestEnv.await(() -> MediaControllerCompat.getMediaController(player) != null));
        List<Float> speedsSent = speedsSent(MediaControllerCompat.getMediaController(player));
        player.findViewById(R.id.speedButton).performClick();
        // The speed button opens a dialog; the latest dialog is that sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // shown, the sheet marks the current speed
        assertTrue(SuperclassTestEnv.await(() -> ((RadioButton) sheet.findViewById(R.id.speed_1_0)).isChecked()));
        RadioButton faster = sheet.findViewById(R.id.speed_1_5);
        assertEquals("1.5x", faster.getText().toString());
        faster.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one speed command went out, carrying 1.5.
        assertEquals(Collections.singletonList(1.5f), speedsSent);
    }
}
