/*
 * Checks the final exam report for a submitted exam on the old report path. It loads the exam
 * result, shows the overall score of 92 and lists the two questions in a grid. Tapping a
 * question's index number starts LookFinalExamActivity with the exam number and the tapped
 * position. LookFinalExamActivityTest then checks the screen that this leads to.
 */
package com.callaria.superclass.homework.finalexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
public class FinalExamReportActivityKtTest {

    /**
     * Built by the test with the exam result reply, and closed by stop().
     */
    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void showsTheScoreAndOpensTheTappedQuestionOfTheExam() throws Exception {
        // The score sits under generalComment. The two questions have different statuses, and the
        // grid shows one cell per question.
        env = new SuperclassTestEnv("exam/final/getExamResult", "{\"code\":0,\"msg\":\"\",\"data\":{\"examNumber\":\"F-3\","
                + "\"examStatus\":40,\"generalComment\":{\"score\":92},"
                + "\"examQuestionList\":[{\"examQuestionId\":\"Q1\",\"status\":30},{\"examQuestionId\":\"Q2\",\"status\":20}]}}");
        // A plain Activity plays the exam entrance. The empty string and false passed to start()
        // are what select this report path.
        Activity entrance = Robolectric.buildActivity(Activity.class).setup().get();
        // what the exam entrance does for a submitted final exam (old report)
        FinalExamReportActivityKt.Companion.start(entrance, "C-7", "F-3", "", false);
        FinalExamReportActivityKt report = Robolectric.buildActivity(FinalExamReportActivityKt.class,
                shadowOf(entrance).getNextStartedActivity()).setup().get();

        TextView score = report.findViewById(R.id.exam_report_head_view_tv_score);
        // The score only appears once the result reply has been applied, hence the wait.
        assertTrue(SuperclassTestEnv.await(() -> "92".equals(score.getText().toString())));
        GridView questions = report.findViewById(R.id.exam_detail_result_gv_detail_result);
        assertEquals(2, questions.getAdapter().getCount());

        Thread.sleep(1100); // the student's taps are more than a second apart (the start ignores quicker ones)
        // A fresh cell is built for position 1, the second question, and its index text is clicked
        // directly.
        questions.getAdapter().getView(1, null, questions).findViewById(R.id.text_view_exercise_index).performClick();
        Intent look = shadowOf(report).getNextStartedActivity();
        assertEquals(LookFinalExamActivity.class.getName(), look.getComponent().getClassName());
        assertEquals("F-3", look.getStringExtra(LookFinalExamActivity.EXAM_NUMBER));
        // SKIPPOSITION carries the tapped position, 1. The look screen shows this as question 2 of
        // 2.
        assertEquals(1, look.getIntExtra(LookFinalExamActivity.SKIPPOSITION, -1));
    }
}
