/*
 * Checks that the video player's back button finishes the activity and posts one
 * CommonVideoPlayerCloseEvent on the default EventBus carrying the played URL. The test instance
 * subscribes itself, so onClose collects each posted event into closed. stop unregisters before
 * closing the environment.
 */
package com.callaria.superclass.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.router.event.CommonVideoPlayerCloseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonVideoPlayerActivityTest {

    private SuperclassTestEnv env;
    /**
     * Collects the close events received while registered. JUnit makes a new instance per test, so
     * the list starts empty each time.
     */
    private final List<CommonVideoPlayerCloseEvent> closed = new ArrayList<>();

    @Subscribe
    public void onClose(CommonVideoPlayerCloseEvent event) {
        closed.add(event);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        env.close();
    }

    @Test
    public void theBackButtonTellsWhichVideoClosedAndCloses() throws Exception {
        env = new SuperclassTestEnv();
        // Registered before the screen is built, so a close event posted at any point of the test
        // is collected.
        EventBus.getDefault().register(this);
        // the extras the materials list gives the route "/videoplayer/CommonVideoPlayerActivity" (no route table of
        // the first commit names the /videoplayer group)
        Intent intent = new Intent(env.app, CommonVideoPlayerActivity.class)
                .putExtra("videoUrl", "/data/materials/lesson1.mp4")
                .putExtra("screenOrientation", 1)
                .putExtra("fileEntityNumber", "E1")
                .putExtra("fileSubclazzNumber", "S1");
        CommonVideoPlayerActivity screen = Robolectric.buildActivity(CommonVideoPlayerActivity.class, intent).setup().get();

        // the button drops taps within 600 ms of the device clock's last accepted one (none yet: 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // binding is read straight from the activity. The click is expected to finish the screen
        // and post the event at once, with the extras' videoUrl and a playStatus of 1.
        screen.binding.videoBack.performClick();

        assertTrue(screen.isFinishing());
        assertEquals(1, closed.size());
        assertEquals("/data/materials/lesson1.mp4", closed.get(0).getVideoUrl());
        assertEquals(1, closed.get(0).getPlayStatus());
    }
}
