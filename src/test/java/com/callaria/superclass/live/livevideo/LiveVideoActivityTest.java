package com.callaria.superclass.live.livevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.live.livevideo.model.LiveVideoData;
import com.google.gson.Gson;
import com.zenberix.playback.playback.PlaybackView;
import com.ixtavan.rock.RockBuilder;
import com.ixtavan.rock.RockClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoActivityTest {

    private SuperclassTestEnv env;
    private Object rockBefore;

    @After
    public void stop() throws Exception {
        rock().set(null, rockBefore);
        env.close();
    }

    private static Field rock() throws NoSuchFieldException {
        Field instance = RockClient.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        return instance;
    }

    @Test
    public void liveVideoPlayerOpensTheVideoLessonWhenFlowVideoIsOff() throws Exception {
        env = new SuperclassTestEnv();
        // the "common_params" toggle as the toggle service last synced it: video lessons don't go to the flow room
        env.app.getSharedPreferences("rock_toggles_h64", Context.MODE_PRIVATE).edit().putString("toggles",
                "[{\"toggleName\":\"common_params\",\"allow\":true,\"params\":{\"isFlowSupportVideoV3\":\"false\"}}]").commit();
        rockBefore = rock().get(null);
        rock().set(null, RockClient.newInstance(env.app, new RockBuilder().setNamespace("h64").setServerUrl(env.backend.url())));
        Activity lessons = Robolectric.buildActivity(Activity.class).setup().get();
        LiveVideoData lesson = new Gson().fromJson("{\"videoLiveDTO\":{\"userNumber\":\"U-1\",\"partnerId\":\"P-1\","
                + "\"clazzNumber\":\"C-1\",\"clazzLessonNumber\":\"L-7\",\"sectionType\":\"1\",\"sessionId\":1}}", LiveVideoData.class);

        // what LiveVideoPlayer.play does once the lesson's video data is fetched
        LiveVideoPlayer.enterPlayback(lessons, "R-7", lesson, 0, null);

        Intent screen = shadowOf(lessons).getNextStartedActivity();
        assertEquals(LiveVideoActivity.class.getName(), screen.getComponent().getClassName());
        LiveVideoActivity player = Robolectric.buildActivity(LiveVideoActivity.class, screen).setup().get();
        assertFalse(player.isFinishing());
        // its player plays the lesson's video
        PlaybackView video = (PlaybackView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(lesson, ((LiveVideoParamsWrapper) video.getCurrVideoInfoParams()).getLiveVideoData());
    }
}
