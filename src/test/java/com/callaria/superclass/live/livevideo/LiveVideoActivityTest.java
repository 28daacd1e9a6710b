package com.callaria.superclass.live.livevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.live.livevideo.model.LiveVideoData;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void liveVideoPlayerOpensTheVideoLesson() throws Exception {
        env = new SuperclassTestEnv();
        Activity lessons = Robolectric.buildActivity(Activity.class).setup().get();
        LiveVideoData lesson = new Gson().fromJson("{\"videoLiveDTO\":{\"userNumber\":\"U-1\",\"partnerId\":\"P-1\","
                + "\"clazzNumber\":\"C-1\",\"clazzLessonNumber\":\"L-7\",\"sectionType\":\"1\",\"sessionId\":1}}", LiveVideoData.class);

        // what LiveVideoPlayer.play does once the lesson's video data is fetched
        LiveVideoPlayer.enterPlayback(lessons, "R-7", lesson, 0, null);

        Intent screen = shadowOf(lessons).getNextStartedActivity();
        assertEquals(LiveVideoActivity.class.getName(), screen.getComponent().getClassName());
        LiveVideoActivity player = Robolectric.buildActivity(LiveVideoActivity.class, screen).setup().get();
        assertFalse(player.isFinishing());
    }
}
