package com.callaria.superclass.live.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.live.model.GsxLiveBackData;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaybackActivityTest {

    /** A lesson's playback as the backend describes it (one recorded session, the old room type 1). */
    static final String BACK_DATA = "{\"version\":\"v2\",\"roomType\":%d,\"liveLessonInfo\":{\"lessonNumber\":\"L-7\"},"
            + "\"signinLivePlayback\":[{\"entityType\":\"1\",\"sectionType\":\"1\",\"partnerId\":\"P-1\",\"lessonId\":\"L-7\","
            + "\"roomId\":\"R-7\",\"videoId\":\"V-7\",\"sessionId\":1,\"userNumber\":\"U-1\",\"playbackName\":\"第一节\"}]}";

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void playBackHandlerOpensTheOldPlaybackRoom() throws Exception {
        env = new SuperclassTestEnv();
        Activity lessons = Robolectric.buildActivity(Activity.class).setup().get();
        GsxLiveBackData data = new Gson().fromJson(String.format(BACK_DATA, 1), GsxLiveBackData.class);

        // what PlayBackHandler.play does once the lesson's playback data is fetched
        PlayBackHandler.startPlayback(lessons, data, 0, null, null);

        Intent room = shadowOf(lessons).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), room.getComponent().getClassName());
        PlaybackActivity screen = Robolectric.buildActivity(PlaybackActivity.class, room).setup().get();
        assertFalse(screen.isFinishing());
    }
}
