package com.callaria.superclass.live.playback.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.live.playback.PlayBackHandler;
import com.callaria.superclass.live.playback.PlayBackHandlerEntry;
import com.callaria.superclass.live.playback.PlaybackParamsWrapper;
import com.zenberix.playback.playback.PlaybackView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GTFlowPlaybackActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void aFlowRoomLessonsPlaybackIsHandedToThePlayer() throws Exception {
        env = new SuperclassTestEnv("live/hermes/playback",
                "{\"code\":0,\"msg\":\"\",\"data\":" + String.format(PlayBackHandlerEntry.BACK_DATA, 2) + "}");
        Activity lessons = Robolectric.buildActivity(Activity.class).setup().get();
        // as the lesson list enters a playback
        PlayBackHandler.playOnline(lessons, "L-7", "1", 0, null);
        assertTrue(SuperclassTestEnv.await(() -> shadowOf(lessons).peekNextStartedActivity() != null));
        Intent room = shadowOf(lessons).getNextStartedActivity();
        assertEquals(GTFlowPlaybackActivity.class.getName(), room.getComponent().getClassName());

        GTFlowPlaybackActivity screen = Robolectric.buildActivity(GTFlowPlaybackActivity.class, room).setup().get();

        assertFalse(screen.isFinishing());
        PlaybackView player = (PlaybackView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("V-7", ((PlaybackParamsWrapper) player.getCurrVideoInfoParams()).getPlaybackDetail().videoId);
    }
}
