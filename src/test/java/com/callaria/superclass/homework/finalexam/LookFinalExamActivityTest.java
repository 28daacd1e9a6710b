/*
 * Checks that the look-only exam screen opens at the question the report tapped. It is started
 * with exam F-3 and position 1, loads the exam result with two questions, and shows the exam
 * title. Its counters read 2/ for the current question and 2 for the total.
 */
package com.callaria.superclass.homework.finalexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LookFinalExamActivityTest {

    /**
     * Built by the test with the exam result reply, and closed by stop().
     */
    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void showsTheExamOpenAtTheQuestionTheReportTapped() throws Exception {
        // Two questions, so the total counter must read 2.
        env = new SuperclassTestEnv("exam/final/getExamResult", "{\"code\":0,\"msg\":\"\",\"data\":{\"examNumber\":\"F-3\","
                + "\"examTitle\":\"期末考试\",\"examStatus\":40,\"generalComment\":{\"score\":92},"
                + "\"examQuestionList\":[{\"examQuestionId\":\"Q1\",\"status\":30},{\"examQuestionId\":\"Q2\",\"status\":20}]}}");
        Activity report = Robolectric.buildActivity(Activity.class).setup().get();
        // what the final exam report does for its second question
        Thread.sleep(1100); // the student's taps are more than a second apart (the start ignores quicker ones)
        // Passes the arguments the report gives for its second question. The last one, 1, is the
        // position to open at.
        LookFinalExamActivity.start(report, "F-3", null, "C-7", 40, false, -1, 1);
        LookFinalExamActivity look = Robolectric.buildActivity(LookFinalExamActivity.class,
                shadowOf(report).getNextStartedActivity()).setup().get();

        TextView title = look.findViewById(R.id.look_final_exam_activity_tv_course_title);
        // Polled until the result reply has set the title.
        assertTrue(SuperclassTestEnv.await(() -> "期末考试".equals(title.getText().toString())));
        // Position 1 is shown one-based, so the current counter reads 2/. The total, 2, is in its
        // own view.
        assertEquals("2/", ((TextView) look.findViewById(R.id.look_final_exam_activity_tv_current_size)).getText().toString());
        assertEquals("2", ((TextView) look.findViewById(R.id.look_final_exam_activity_tv_total_size)).getText().toString());
    }
}
