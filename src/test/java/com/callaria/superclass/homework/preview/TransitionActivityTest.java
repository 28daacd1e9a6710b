/*
 * Navigates through ARouter to the transition screen with the question tag, a preview number, a
 * video URL and question type 2. It then checks that the screen first shows the prepare view with
 * its video row. Only after two seconds of main-looper time is it expected to start the question
 * screen, carrying the same extras, and finish itself.
 */
package com.callaria.superclass.homework.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransitionActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void showsThePrepareViewThenOpensTheQuestions() throws Exception {
        // Built without canned answers; this flow needs none for the test to pass.
        env = new SuperclassTestEnv();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/preview/TransitionActivity")
                .withInt(TransitionActivity.Companion.getPREVIEW_TRANSITION_TAG(), TransitionActivity.Companion.getPREVIEW_QUESTION())
                .withString("clazz_lesson_number", "L1").withString("preview_number", "PV1")
                .withString("video_url", "http://video.test/pv1.mp4").withInt("question_type", 2).navigation(caller);
        // ARouter started the intent from caller; replaying that intent builds the screen with
        // exactly the extras the route carried.
        TransitionActivity screen = Robolectric.buildActivity(TransitionActivity.class, shadowOf(caller).getNextStartedActivity())
                .setup().get();

        // the homework prepare view, with its video row (the preview has a video)
        assertEquals(View.VISIBLE, screen.findViewById(R.id.preview_homework_video_lin).getVisibility());
        // peek leaves the queue untouched; a null here shows the hand-off to the questions is
        // delayed, not immediate.
        assertNull(shadowOf(screen).peekNextStartedActivity());

        // Advancing the main looper two seconds runs the delayed hand-off; with a shorter idle,
        // next would be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PreviewQuestionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PV1", next.getStringExtra("preview_number"));
        assertEquals(2, next.getIntExtra("question_type", 0));
        // The transition screen is expected to close itself once it hands over.
        assertTrue(screen.isFinishing());
    }
}
