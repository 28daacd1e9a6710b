/*
 * Opens the diagnostic exam viewer the way the report does for its second question, then checks
 * the viewer's header against a canned exam result. The caller's start intent is replayed into a
 * built LookDiagnosticExamActivity, which fetches the result and fills in the title and the
 * position counters.
 */
package com.callaria.superclass.homework.diagnosticexam;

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
public class LookDiagnosticExamActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void showsTheDiagnosticExamAtTheQuestionTheReportTapped() throws Exception {
        env = new SuperclassTestEnv("exam/diagnostic/getExamResult", "{\"code\":0,\"msg\":\"\",\"data\":{\"examNumber\":\"D-5\","
                + "\"examTitle\":\"入学摸底测\",\"examStatus\":40,\"examQuestionList\":["
                + "{\"examQuestionId\":\"Q1\",\"status\":20},{\"examQuestionId\":\"Q2\",\"status\":30}]}}");
        Activity report = Robolectric.buildActivity(Activity.class).setup().get();
        // what the diagnostic report does for its second question
        Thread.sleep(1100); // the student's taps are more than a second apart (the start ignores quicker ones)
        // The last argument, 1, is the zero-based index of the tapped question, so the viewer
        // should open on question 2 of 2.
        LookDiagnosticExamActivity.start(report, "D-5", "", "C-2", 40, false, -1, 1);
        LookDiagnosticExamActivity look = Robolectric.buildActivity(LookDiagnosticExamActivity.class,
                shadowOf(report).getNextStartedActivity()).setup().get();

        TextView title = look.findViewById(R.id.look_diagnostic_exam_activity_tv_course_title);
        // Waiting on the title first makes sure the result answer has been applied before the
        // position counters are read.
        assertTrue(SuperclassTestEnv.await(() -> "入学摸底测".equals(title.getText().toString())));
        // The current-position view shows the one-based number followed by a slash, here 2/. The
        // total view shows the list size, 2.
        assertEquals("2/", ((TextView) look.findViewById(R.id.look_diagnostic_exam_activity_tv_current_size)).getText().toString());
        assertEquals("2", ((TextView) look.findViewById(R.id.look_diagnostic_exam_activity_tv_total_size)).getText().toString());
    }
}
