/*
 * Starts the player screen from an intent carrying a video link, then checks that the link reached
 * the VideoView, the loading bar shows and the controls sit at the bottom. A back click must
 * finish the screen and post one back event. The test object registers itself on the default
 * EventBus, so onBack collects those events into backs.
 */
package com.callaria.superclass.common.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.common.R;
import com.callaria.superclass.common.video.event.VideoPlayBackEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    private SuperclassTestEnv env;
    private final List<VideoPlayBackEvent> backs = new ArrayList<>();

    @Subscribe
    public void onBack(VideoPlayBackEvent event) {
        backs.add(event);
    }

    /**
     * Unregisters from the process-wide default bus, so events from later tests do not reach this
     * instance.
     */
    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        env.close();
    }

    @Test
    public void loadsTheLinkedVideoAndBackClosesWithItsEvent() throws Exception {
        env = new SuperclassTestEnv();
        // Registering before the activity is built means an event posted during setup would be
        // counted too.
        EventBus.getDefault().register(this);
        // the deep link play_video's route "/video/VideoPlayActivity" (no route table of the first commit names the
        // /video group): its extras
        Intent intent = new Intent(env.app, VideoPlayActivity.class)
                .putExtra("isNeedClose", false)
                .putExtra("videoUrl", "https://example.org/v/1.mp4");
        VideoPlayActivity screen = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();

        // The VideoView shadow records the path handed to it, so this shows the videoUrl extra was
        // passed through unchanged.
        assertEquals("https://example.org/v/1.mp4", shadowOf((VideoView) screen.findViewById(R.id.vv_video_view)).getVideoPath());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pb_video_loading_view).getVisibility());
        // the play button and the seek bar, which spans the width beside it, stand at the bottom
        View seekBar = screen.findViewById(R.id.video_seekbar);
        View page = (View) seekBar.getParent();
        // Width over half the parent's and a top below its middle are coarse checks that need the
        // layout pass done by setup.
        assertTrue(seekBar.getWidth() > page.getWidth() / 2);
        assertTrue(screen.findViewById(R.id.iv_video_play).getTop() > page.getHeight() / 2);

        screen.findViewById(R.id.ll_video_back).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(1, backs.size());
    }
}
