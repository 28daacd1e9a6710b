/*
 * Drives the video lesson entry end to end under Robolectric. A test environment answers the
 * videoLive request and serves a synced toggle config. LiveVideoPlayer.play is then called from a
 * plain host activity, and the intent it starts is used to build LiveVideoActivity. The tests read
 * back which lesson and user the player was given from the PlaybackView at the root of the content
 * view. They check this both on a first start and after the screen is destroyed and rebuilt from
 * its saved state.
 */
package com.callaria.superclass.live.livevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.live.livevideo.model.LiveVideoData;
import com.callaria.superclass.live.playback.PlaybackHolder;
import com.zenberix.playback.playback.PlaybackView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoActivityTest {

    private SuperclassTestEnv env;

    /**
     * env is only assigned inside enter(), so every test here must call enter() before this
     * teardown runs.
     */
    @After
    public void stop() throws Exception {
        env.close();
    }

    /** Enters the video lesson as the lesson list does (LiveVideoPlayer.play, which fetches its video data); gives the screen it opens. */
    private Intent enter() throws Exception {
        env = new SuperclassTestEnv("live/zplan/login/videoLive", "{\"code\":0,\"msg\":\"\",\"data\":{\"videoLiveDTO\":{\"userNumber\":\"U-1\","
                + "\"partnerId\":\"P-1\",\"clazzNumber\":\"C-1\",\"clazzLessonNumber\":\"L-7\",\"sectionType\":\"1\",\"sessionId\":1}}}");
        // the "common_params" toggle as the toggle service last synced it: video lessons don't go to the flow room
        env.useToggles("live",
                "[{\"toggleName\":\"common_params\",\"allow\":true,\"params\":{\"isFlowSupportVideoV3\":\"false\"}}]");
        Activity lessons = Robolectric.buildActivity(Activity.class).setup().get();

        LiveVideoPlayer.play(lessons, "R-7", 0, null);

        // The screen is started only after the videoLive answer comes back, so the test polls for
        // a started intent instead of reading it at once. peek leaves the intent in place for the
        // get on the next line.
        assertTrue(SuperclassTestEnv.await(() -> shadowOf(lessons).peekNextStartedActivity() != null));
        Intent screen = shadowOf(lessons).getNextStartedActivity();
        assertEquals(LiveVideoActivity.class.getName(), screen.getComponent().getClassName());
        return screen;
    }

    /** The lesson the screen's player plays. */
    private static LiveVideoData playing(Activity screen) {
        // The player is taken as the first child of the content root. The cast holds only while
        // the PlaybackView is the layout's outermost view.
        PlaybackView video = (PlaybackView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        return ((LiveVideoParamsWrapper) video.getCurrVideoInfoParams()).getLiveVideoData();
    }

    @Test
    public void liveVideoPlayerOpensTheVideoLessonWhenFlowVideoIsOff() throws Exception {
        LiveVideoActivity player = Robolectric.buildActivity(LiveVideoActivity.class, enter()).setup().get();

        assertFalse(player.isFinishing());
        assertEquals("L-7", playing(player).videoDetail.lessonId);
        assertEquals("U-1", playing(player).videoDetail.userNumber);
    }

    @Test
    public void aRecreatedScreenPlaysTheLessonItSaved() throws Exception {
        Intent screen = enter();
        ActivityController<LiveVideoActivity> first = Robolectric.buildActivity(LiveVideoActivity.class, screen).setup();
        Bundle saved = new Bundle();
        // Runs the first screen down to destroyed and collects its instance state on the way, as
        // the system does before it can kill a backgrounded process.
        first.pause().stop().saveInstanceState(saved).destroy();
        // the new process holds no video data
        PlaybackHolder.getInstance().release();

        // setup(saved) hands the bundle to onCreate. With the holder emptied above, the lesson
        // checked below can only come from the saved state.
        LiveVideoActivity player = Robolectric.buildActivity(LiveVideoActivity.class, screen).setup(saved).get();

        assertFalse(player.isFinishing());
        assertEquals("L-7", playing(player).videoDetail.lessonId);
    }
}
