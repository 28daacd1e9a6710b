package com.callaria.superclass.live.playback.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.callaria.superclass.RNDialogFragment;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.live.playback.PlayBackHandler;
import com.callaria.superclass.live.playback.PlayBackHandlerEntry;
import com.callaria.superclass.live.playback.PlaybackParamsWrapper;
import com.zenberix.playback.playback.PlaybackView;
import com.zenberix.playback.ui.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GTFlowPlaybackActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        SignInUser.getInstance().setUserId(null);
        env.close();
    }

    @Test
    public void aFlowRoomLessonsPlaybackIsHandedToThePlayer() throws Exception {
        // a lesson with the backpack: the lesson's expansion config holds a prop pack
        env = new SuperclassTestEnv("live/hermes/playback",
                "{\"code\":0,\"msg\":\"\",\"data\":" + String.format(PlayBackHandlerEntry.BACK_DATA, 2)
                        .replace("{\"version\"", "{\"verticalTeamExpansionStatus\":true,\"version\"") + "}",
                "live/vertical/expand/getExpansionConfig",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"assignConfig\":{\"propPackConfig\":{}}}}");
        SignInUser.getInstance().setUserId("U-1");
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

        // 背包 shows once the backpack is there; a tap opens one backpack
        View backpack = screen.findViewById(R.id.flow_backpack);
        assertTrue(SuperclassTestEnv.await(() -> backpack.getVisibility() == View.VISIBLE));
        // past the button's click guard (a tap within 600 ms of the clock's start is dropped)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        backpack.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int open = 0;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof RNDialogFragment) open++;
        }
        assertEquals(1, open);
    }
}
