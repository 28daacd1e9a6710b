/*
 * Opens the rejected-exam screen through its deep-link route with a status, exam number and class
 * number. It then checks that the check button reopens the exam screen with those three values
 * passed through unchanged, and that the rejected screen closes itself.
 */
package com.callaria.superclass.homework.courseexam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExamRejectActivityKtTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void theCheckButtonReopensTheRejectedExam() throws Exception {
        // No canned replies are given; the flow under test reads nothing from the server.
        env = new SuperclassTestEnv();
        Activity link = Robolectric.buildActivity(Activity.class).setup().get();
        // the exam-rejected deep link's route
        ARouter.getInstance().build("/exam/ExamRejectActivityKt").withInt("EXTRA_EXAM_STATUS", 60)
                .withString("EXTRA_EXAM_NUMBER", "E-4").withString("EXTRA_CLASS_NUMBER", "C-9").navigation(link);
        ExamRejectActivityKt reject = Robolectric.buildActivity(ExamRejectActivityKt.class,
                shadowOf(link).getNextStartedActivity()).setup().get();

        Thread.sleep(1100); // the student's taps are more than a second apart (the start ignores quicker ones)
        reject.findViewById(R.id.button_check_exam).performClick();
        Intent exam = shadowOf(reject).getNextStartedActivity();
        // The exam screen's own extra-name constants are used, so the check follows any renaming
        // of those keys.
        assertEquals(DoExamActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("E-4", exam.getStringExtra(DoExamActivity.EXAM_NUMBER));
        assertEquals("C-9", exam.getStringExtra(DoExamActivity.CLASS_NUMBER));
        // The status 60 given to the route must come through as is; -1 is the default that flags a
        // missing extra.
        assertEquals(60, exam.getIntExtra(DoExamActivity.EXAM_STATUS, -1));
        // The rejected screen finishes once it has started the exam.
        assertTrue(reject.isFinishing());
    }
}
