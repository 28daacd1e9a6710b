package com.callaria.superclass.live.playback.haoke;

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
public class GsxPlaybackActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void gsxPlaybackHandlerOpensItsPlaybackScreen() throws Exception {
        env = new SuperclassTestEnv();
        Activity lessons = Robolectric.buildActivity(Activity.class).setup().get();
        GsxLiveBackData data = new Gson().fromJson(String.format(PlayBackHandlerEntry.BACK_DATA, 1), GsxLiveBackData.class);

        // what GsxPlaybackHandler.playOnLine does once the data is fetched and the skin has loaded
        GsxPlaybackHandler.playOnSkinLoaded(lessons, data, 0);

        Intent room = shadowOf(lessons).getNextStartedActivity();
        assertEquals(GsxPlaybackActivity.class.getName(), room.getComponent().getClassName());
        GsxPlaybackActivity screen = Robolectric.buildActivity(GsxPlaybackActivity.class, room).setup().get();
        assertFalse(screen.isFinishing());
    }
}
