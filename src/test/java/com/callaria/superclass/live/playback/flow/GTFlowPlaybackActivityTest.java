package com.callaria.superclass.live.playback.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.live.model.GsxLiveBackData;
import com.callaria.superclass.live.playback.PlayBackHandlerEntry;
import com.google.gson.Gson;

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
    public void playBackHandlerOpensTheFlowRoomForRoomTypeTwo() throws Exception {
        env = new SuperclassTestEnv();
        Activity lessons = Robolectric.buildActivity(Activity.class).setup().get();
        GsxLiveBackData data = new Gson().fromJson(String.format(PlayBackHandlerEntry.BACK_DATA, 2), GsxLiveBackData.class);

        PlayBackHandlerEntry.startPlayback(lessons, data);

        Intent room = shadowOf(lessons).getNextStartedActivity();
        assertEquals(GTFlowPlaybackActivity.class.getName(), room.getComponent().getClassName());
        GTFlowPlaybackActivity screen = Robolectric.buildActivity(GTFlowPlaybackActivity.class, room).setup().get();
        assertFalse(screen.isFinishing());
    }
}
