/*
 * Drives the diagnostic exam report screen through its companion start() and checks what it shows.
 * The backend answers are canned JSON for the exam result and the question-time entrance. Each
 * test builds a plain Activity as the caller and lets start() record the intent it sends. It then
 * builds the report from that intent and polls until the asynchronous answers reach the views. The
 * shared @After closes whichever environment the test created.
 */
package com.callaria.superclass.homework.diagnosticexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticExamReportActivityKtTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void showsTheScoreAndOffersTheQuestionTimeWhenItIsOpen() throws Exception {
        // The result carries a generalComment score of 76 and one question, and the entrance
        // answers openOrder true, which the first test expects to surface the order button.
        env = new SuperclassTestEnv(
                "exam/diagnostic/getExamResult", "{\"code\":0,\"msg\":\"\",\"data\":{\"examNumber\":\"D-5\","
                        + "\"examStatus\":40,\"generalComment\":{\"score\":76},"
                        + "\"examQuestionList\":[{\"examQuestionId\":\"Q1\",\"status\":30}]}}",
                "studyCenter/parentsMeeting/answer/entrance", "{\"code\":0,\"msg\":\"\",\"data\":{\"openOrder\":true,"
                        + "\"url\":\"https://example.org/qa\"}}");
        Activity entrance = Robolectric.buildActivity(Activity.class).setup().get();
        // what the exam entrance does for a submitted diagnostic exam (old report)
        DiagnosticExamReportActivityKt.Companion.start(entrance, "C-2", "D-5", "", false);
        // getNextStartedActivity returns the intent start() sent from the caller, so the report is
        // built with exactly the class and exam numbers start() packed in.
        DiagnosticExamReportActivityKt report = Robolectric.buildActivity(DiagnosticExamReportActivityKt.class,
                shadowOf(entrance).getNextStartedActivity()).setup().get();

        TextView score = report.findViewById(R.id.exam_report_head_view_tv_score);
        // The score arrives asynchronously, so the check polls until the score view reads 76
        // instead of asserting once.
        assertTrue(SuperclassTestEnv.await(() -> "76".equals(score.getText().toString())));
        TextView operation = report.findViewById(R.id.diagnostic_exam_report_activity_button_operation);
        // the layout shows the button (empty) until the entrance's answer names it
        assertTrue(SuperclassTestEnv.await(() -> report.getString(R.string.str_order_qa).contentEquals(operation.getText())));
        // Once the label is set, both the button and the bottom bar around it must be visible.
        assertEquals(View.VISIBLE, operation.getVisibility());
        assertEquals(View.VISIBLE, report.findViewById(R.id.diagnostic_exam_report_activity_ll_bottom).getVisibility());
    }

    @Test
    public void aReportWithoutAGeneralCommentShowsNoScore() throws Exception {
        // Same exam shape as the first test, but with no generalComment object and with openOrder
        // false.
        env = new SuperclassTestEnv(
                "exam/diagnostic/getExamResult", "{\"code\":0,\"msg\":\"\",\"data\":{\"examNumber\":\"D-6\","
                        + "\"examStatus\":40,\"examQuestionList\":[{\"examQuestionId\":\"Q1\",\"status\":30}]}}",
                "studyCenter/parentsMeeting/answer/entrance", "{\"code\":0,\"msg\":\"\",\"data\":{\"openOrder\":false}}");
        Activity entrance = Robolectric.buildActivity(Activity.class).setup().get();
        DiagnosticExamReportActivityKt.Companion.start(entrance, "C-2", "D-6", "", false);
        DiagnosticExamReportActivityKt report = Robolectric.buildActivity(DiagnosticExamReportActivityKt.class,
                shadowOf(entrance).getNextStartedActivity()).setup().get();

        // the report's questions are listed once its answer is in
        GridView questions = report.findViewById(R.id.exam_detail_result_gv_detail_result);
        // Waiting until the grid's adapter holds the single question proves the result answer was
        // handled. Without it, the empty score below could just mean the answer had not arrived
        // yet.
        assertTrue(SuperclassTestEnv.await(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 1));
        // With no generalComment, the score view stays empty instead of showing a number.
        assertEquals("", ((TextView) report.findViewById(R.id.exam_report_head_view_tv_score)).getText().toString());
    }
}
