/*
 * A single Robolectric test builds FlashLearnVideoPlayerActivity from an explicit intent carrying
 * the deep link's extras, with the video address pointing at the test environment's backend. After
 * the skip click it pauses the activity through its controller. It then polls the backend for the
 * progress stored under lesson number L7 and checks the JSON saved there. The environment is
 * closed in finally, so its backend is released even when an assertion fails.
 */
package com.valdenix.study2.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.callaria.superclass.SuperclassTestEnv;
import com.valdenix.study2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The flash-learn video, opened as the deep link common_learn_video_player opens route /study2/flashAIVideo (no
 * route table names it): skipping a lesson's video closes it and saves the whole video as watched.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashLearnVideoPlayerActivityTest {

    @Test
    public void skippingSavesTheWholeVideoAsWatched() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            // The duration of 90000 ms is the value expected later under processId P3, even though
            // currentTime is 0, which shows a skip records the whole video.
            Intent intent = new Intent(env.app, FlashLearnVideoPlayerActivity.class)
                    .putExtra("screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .putExtra("flashDetailVideo", true)
                    .putExtra("isLoop", false)
                    .putExtra("clazzNumber", "C1")
                    .putExtra("videoUrl", env.backend.url() + "/lesson.mp4")
                    .putExtra("currentTime", 0L)
                    .putExtra("duration", 90000L)
                    .putExtra("stageId", "S1")
                    .putExtra("lessonNumber", "L7")
                    .putExtra("processId", "P3")
                    .putExtra("oesLessonNumber", "O7")
                    .putExtra("contentId", "B1")
                    .putExtra("nextScheme", "");
            ActivityController<FlashLearnVideoPlayerActivity> controller =
                    Robolectric.buildActivity(FlashLearnVideoPlayerActivity.class, intent).setup();
            FlashLearnVideoPlayerActivity screen = controller.get();
            // past the skip button's click guard (a click within 600 ms of the clock's start is dropped)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            screen.findViewById(R.id.video_skip).performClick();
            assertTrue(screen.isFinishing());
            // isFinishing only marks the screen; the controller moves it into the paused state
            // before the saved progress is polled.
            controller.pause();
            assertTrue(SuperclassTestEnv.await(() -> {
                try {
                    // progress gives null until something is saved for L7; its checked exception
                    // is wrapped because the polled lambda cannot throw it.
                    return env.backend.progress("L7") != null;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }));
            // The saved JSON maps processId P3 to the full 90000 ms duration.
            assertEquals("{\"P3\":90000}", env.backend.progress("L7"));
        } finally {
            env.close();
        }
    }
}
