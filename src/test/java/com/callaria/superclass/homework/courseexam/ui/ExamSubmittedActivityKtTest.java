/*
 * Starts the submitted page the way the report does after handing in, then waits for the title
 * built from the exam title in the result reply. It checks that the logo has a drawable, and that
 * the look button opens the answer review screen and closes the submitted page.
 */
package com.callaria.superclass.homework.courseexam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExamSubmittedActivityKtTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void namesTheExamAndOpensItsAnswersFromTheLookButton() throws Exception {
        env = new SuperclassTestEnv("exam/student/result", "{\"code\":0,\"msg\":\"\",\"data\":{\"examNumber\":\"E-4\","
                + "\"examTitle\":\"期中测验\",\"examStatus\":35,\"examQuestionList\":[{\"examQuestionId\":\"Q1\",\"status\":20}]}}");
        Activity report = Robolectric.buildActivity(Activity.class).setup().get();
        // what the exam report does after handing in the revised answers
        ExamSubmittedActivityKt.Companion.start(report, "C-9", "E-4");
        ExamSubmittedActivityKt submitted = Robolectric.buildActivity(ExamSubmittedActivityKt.class,
                shadowOf(report).getNextStartedActivity()).setup().get();

        TextView title = submitted.findViewById(R.id.exam_submitted_activity_tv_submit_title);
        // The title is a fixed prefix followed by the examTitle from the reply, so it only matches
        // once the result has loaded.
        assertTrue(SuperclassTestEnv.await(() -> "你已完成 期中测验".equals(title.getText().toString())));
        // the logo over the title shows its picture
        assertNotNull(((ImageView) submitted.findViewById(R.id.iv_logo)).getDrawable());

        Thread.sleep(1100); // the student's taps are more than a second apart (the start ignores quicker ones)
        submitted.findViewById(R.id.exam_submitted_activity_tv_look_all_exercise).performClick();
        // The look button's start is recorded on the submitted page itself, not on the caller.
        Intent look = shadowOf(submitted).getNextStartedActivity();
        assertEquals(LookExamActivity.class.getName(), look.getComponent().getClassName());
        // The submitted page closes after starting the review, so back does not return to it.
        assertTrue(submitted.isFinishing());
    }
}
