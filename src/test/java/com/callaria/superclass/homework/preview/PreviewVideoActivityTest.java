package com.callaria.superclass.homework.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;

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
        PreviewVideoActivity screen = Robolectric.buildActivity(PreviewVideoActivity.class, intent).setup().get();
        // the video loads in the player (the SDK's; it can't decode here), with its loading view up
        assertEquals(View.VISIBLE, screen.findViewById(R.id.preview_video_loading_view).getVisibility());
        screen.findViewById(R.id.iv_preview_video_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
