/*
 * Checks the online playback path for a gsx lesson under Robolectric. A stubbed backend answers
 * the play request, the handler starts the playback screen, and that screen builds a player
 * holding the lesson's playback detail. The started intent has to be read before the playback
 * activity can be built from it. The test then waits for the player's error text.
 */
package com.callaria.superclass.live.playback.haoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.live.playback.PlayBackHandlerEntry;
import com.zenberix.playback.playback.PlaybackView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GsxPlaybackActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void theLessonsPlaybackFromTheBackendIsHandedToThePlayer() throws Exception {
        // Wraps PlayBackHandlerEntry.BACK_DATA, formatted with 1, in a success envelope with code
        // 0. This is the answer for the play path.
        env = new SuperclassTestEnv("live/livehaoke/play",
                "{\"code\":0,\"msg\":\"\",\"data\":" + String.format(PlayBackHandlerEntry.BACK_DATA, 1) + "}");
        Activity lessons = Robolectric.buildActivity(Activity.class).setup().get();
        // as the gsx lesson list plays a lesson online
        GsxPlaybackHandler.playOnLine(lessons, "L-7", "1", "S-1", "1", 0);
        // The start is polled for with await, since the handler does not start the activity within
        // playOnLine itself.
        assertTrue(SuperclassTestEnv.await(() -> shadowOf(lessons).peekNextStartedActivity() != null));
        Intent room = shadowOf(lessons).getNextStartedActivity();
        assertEquals(GsxPlaybackActivity.class.getName(), room.getComponent().getClassName());

        GsxPlaybackActivity screen = Robolectric.buildActivity(GsxPlaybackActivity.class, room).setup().get();

        assertFalse(screen.isFinishing());
        // The player is taken as the first child of the content frame, so the cast breaks if the
        // screen's layout puts another view first.
        PlaybackView player = (PlaybackView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("V-7", ((GsxPlaybackParamsWrapper) player.getCurrVideoInfoParams()).getPlaybackDetail().videoId);
        // Each recorded request begins with its path followed by a space. This check also needs
        // the lesson id L-7 somewhere in that request.
        assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/live/livehaoke/play ") && r.contains("L-7")));
        // the player asks the playback platform for the lesson's video (no platform host here): both of its tries fail,
        // and the failure ends on the player's error cover before the test ends
        assertTrue(SuperclassTestEnv.await(() -> {
            TextView error = player.findViewById(com.zenberix.playback.ui.R.id.ayout_liveback_control_error_info_txt);
            return error != null && error.getText().length() > 0;
        }));
    }
}
