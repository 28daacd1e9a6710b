/*
 * Holds two helpers the other preview tests share, and tests the expired case. previewInfo builds
 * the getUserPreviewInfo body with fixed lesson, class, course and preview numbers, and a chosen
 * status, video address and question type. enter runs the entry utility for lesson L1 and subclass
 * SC1, then returns the intent it starts. The test feeds an expired preview with a video, then
 * checks the play area and the extras sent to the video screen.
 */
package com.callaria.superclass.homework.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.preview.utils.PreviewEnterUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreviewExpiredActivityTest {

    /** The lesson's preview as getUserPreviewInfo answers it (status 1 none, 2 unfinished, 3 done, 4 expired). */
    static String previewInfo(int status, String videoUrl, int questionType) {
        // The video address is inserted without JSON escaping, so it must contain no quote or
        // backslash.
        return "{\"code\":0,\"msg\":\"\",\"data\":{\"clazzLessonNumber\":\"L1\",\"clazzNumber\":\"C1\",\"courseNumber\":\"K1\","
                + "\"subClazzNumber\":\"SC1\",\"isDefaultUrl\":false,\"previewNumber\":\"PV1\",\"previewVideoUrl\":\"" + videoUrl + "\","
                + "\"questionType\":" + questionType + ",\"previewStatus\":" + status + ",\"questionMarkInfoList\":[]}}";
    }

    /** What the lesson's preview entry (IHomeworkService.enterPreviewActivity) starts for the stored preview. */
    static Intent enter(Activity caller) throws InterruptedException {
        // The lookup runs against the stubbed backend, and the activity start happens later.
        PreviewEnterUtil.Companion.getUserPreviewInfo(caller, "L1", "SC1");
        // The await result is ignored: on timeout the next line returns null and the caller fails
        // when it uses the intent.
        SuperclassTestEnv.await(() -> shadowOf(caller).peekNextStartedActivity() != null);
        // peek leaves the intent recorded, while get removes it, so a second get on the same
        // caller gives the next start or null.
        return shadowOf(caller).getNextStartedActivity();
    }

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void anExpiredPreviewStillPlaysItsVideo() throws Exception {
        // Expired, with a video address and question type 2.
        env = new SuperclassTestEnv("previewStudent/getUserPreviewInfo", previewInfo(4, "http://video.test/pv1.mp4", 2));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = enter(caller);
        assertEquals(PreviewExpiredActivity.class.getName(), intent.getComponent().getClassName());
        PreviewExpiredActivity screen = Robolectric.buildActivity(PreviewExpiredActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.preview_expired_play_rel).getVisibility());
        screen.findViewById(R.id.btn_preview_expired_play).performClick();
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(PreviewVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://video.test/pv1.mp4", video.getStringExtra("video_url"));
        assertEquals("PV1", video.getStringExtra("preview_number"));
        // The read defaults to false, so true shows the screen set the flag.
        assertTrue(video.getBooleanExtra("is_out_time", false));
    }
}

