/*
 * Enters a lesson's playback the way the lesson list does: through PlayBackHandler.playOnline,
 * with the backend answering room type 1 and the forceFlowRoom toggle off. It then checks that
 * PlaybackActivity is the screen that gets started. Each test builds that screen from the captured
 * intent and reads the video id from the PlaybackView at the root of its content. The second test
 * runs the screen to destroyed, empties PlaybackHolder and rebuilds the screen from the saved
 * bundle, so the video can only come from saved state.
 */
package com.callaria.superclass.live.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.callaria.superclass.SuperclassTestEnv;
import com.zenberix.playback.playback.PlaybackView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlaybackActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() throws Exception {
        env.close();
    }

    /** Enters the lesson's playback as the lesson list does (PlayBackHandler.playOnline); gives the room it opens. */
    private Intent enter() throws Exception {
        // BACK_DATA is formatted with room type 1. Together with the toggle below, this sends
        // playOnline to PlaybackActivity rather than to the flow room, which the flow test reaches
        // with type 2.
        env = new SuperclassTestEnv("live/hermes/playback",
                "{\"code\":0,\"msg\":\"\",\"data\":" + String.format(PlayBackHandlerEntry.BACK_DATA, 1) + "}");
        // the "common_params" toggle as the toggle service last synced it: the old rooms are not forced onto the flow room
        env.useToggles("live",
                "[{\"toggleName\":\"common_params\",\"allow\":true,\"params\":{\"forceFlowRoom\":\"false\"}}]");
        Activity lessons = Robolectric.buildActivity(Activity.class).setup().get();

        PlayBackHandler.playOnline(lessons, "L-7", "1", 0, null);

        // The screen starts only after the playback answer arrives, so the test polls for a
        // started intent. peek leaves it in place for getNextStartedActivity to take.
        assertTrue(SuperclassTestEnv.await(() -> shadowOf(lessons).peekNextStartedActivity() != null));
        Intent room = shadowOf(lessons).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), room.getComponent().getClassName());
        return room;
    }

    /** The session the room's player plays. */
    private static String playing(Activity screen) {
        PlaybackView player = (PlaybackView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // Returns the video id, V-7 in BACK_DATA, from the params the player was given. The cast
        // holds only while the screen wraps them as PlaybackParamsWrapper.
        return ((PlaybackParamsWrapper) player.getCurrVideoInfoParams()).getPlaybackDetail().videoId;
    }

    @Test
    public void playBackHandlerOpensTheOldPlaybackRoomWhenFlowRoomIsNotForced() throws Exception {
        PlaybackActivity screen = Robolectric.buildActivity(PlaybackActivity.class, enter()).setup().get();

        assertFalse(screen.isFinishing());
        assertEquals("V-7", playing(screen));
    }

    @Test
    public void aRecreatedRoomPlaysTheLessonItSaved() throws Exception {
        Intent room = enter();
        ActivityController<PlaybackActivity> first = Robolectric.buildActivity(PlaybackActivity.class, room).setup();
        Bundle saved = new Bundle();
        // This is the lifecycle the system runs before it can kill a backgrounded screen, with the
        // screen's state written into saved.
        first.pause().stop().saveInstanceState(saved).destroy();
        // the new process holds no playback data
        PlaybackHolder.getInstance().release();

        PlaybackActivity screen = Robolectric.buildActivity(PlaybackActivity.class, room).setup(saved).get();

        assertFalse(screen.isFinishing());
        assertEquals("V-7", playing(screen));
    }
}
