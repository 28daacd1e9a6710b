package com.callaria.superclass.live.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.live.model.MaterialVideoData;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialVideoActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void videoPlayerOpensTheMaterialVideo() throws Exception {
        env = new SuperclassTestEnv();
        Activity materials = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialVideoData video = new Gson().fromJson("{\"version\":\"v2\",\"liveLessonInfo\":{\"lessonNumber\":\"L-7\"},"
                + "\"signinLivePlayback\":{\"videoId\":\"V-9\",\"partnerId\":\"P-1\",\"playbackName\":\"讲义视频\"}}", MaterialVideoData.class);

        // what a material list does for a video file
        VideoPlayer.playMaterialVideo(materials, "L-7", video, null, "E-9");

        Intent screen = shadowOf(materials).getNextStartedActivity();
        assertEquals(MaterialVideoActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("E-9", screen.getStringExtra("entity_number"));
        MaterialVideoActivity player = Robolectric.buildActivity(MaterialVideoActivity.class, screen).setup().get();
        assertFalse(player.isFinishing());
    }
}
