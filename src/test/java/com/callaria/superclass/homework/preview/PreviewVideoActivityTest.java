package com.callaria.superclass.homework.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;
import com.zenberix.log.PlayerErrorLogModel;
import com.zenberix.log.ZenbeRixFileLogger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreviewVideoActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void opensTheUnfinishedPreviewsVideo() throws Exception {
        env = new SuperclassTestEnv("previewStudent/getUserPreviewInfo", PreviewExpiredActivityTest.previewInfo(2, "http://video.test/pv1.mp4", 2));
        // the lesson's preview entry, for an unfinished preview with a video
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = PreviewExpiredActivityTest.enter(caller);
        assertEquals(PreviewVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("show_prepare_view", false));
        // the player's own record of the address it opens (its native library isn't here: it plays nothing)
        PlayerErrorLogModel opened = ZenbeRixFileLogger.getInstance().getPlayerErrorLogger().getLogModel();
        opened.setUrl(null);
        PreviewVideoActivity screen = Robolectric.buildActivity(PreviewVideoActivity.class, intent).setup().get();
        // the backend's video is handed to the player (which tags each play with a uuid), with the loading view up
        assertTrue(opened.getUrl(), opened.getUrl().startsWith("http://video.test/pv1.mp4?uuid="));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.preview_video_loading_view).getVisibility());
        // no page over the video (the retry page is the player's to show: its native library isn't here, so it fails)
        assertFalse(screen.findViewById(R.id.preview_prepare_view).isShown());
        screen.findViewById(R.id.iv_preview_video_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
