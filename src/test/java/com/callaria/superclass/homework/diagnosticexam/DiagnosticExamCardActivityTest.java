/*
 * Checks the diagnostic exam's answer sheet, in the same way as the course exam sheet but with its
 * own ids and endpoint. The exam opens through its route and waits for its title, and the sheet is
 * built from the intent the exam starts. The test checks the cell count, the centring of an
 * unanswered number, the notice and the disabled submit. A tapped cell must come back as the
 * sheet's result position before the sheet finishes.
 */
package com.callaria.superclass.homework.diagnosticexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticExamCardActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void countsTheUnansweredQuestionsAndTakesTheExamBackToTheTappedOne() throws Exception {
        // Diagnostic exams load from their own detail endpoint; all three questions share one
        // status.
        env = new SuperclassTestEnv("exam/diagnostic/getExamDetail", "{\"code\":0,\"msg\":\"\",\"data\":{\"examNumber\":\"F-3\","
                + "\"examTitle\":\"入学摸底测\",\"examStatus\":10,\"usedTime\":0,\"examTotalTime\":3600,"
                + "\"serverCurrentTime\":1765050000,\"endTime\":1765100000,\"examQuestionList\":["
                + "{\"examQuestionId\":\"Q1\",\"status\":10},{\"examQuestionId\":\"Q2\",\"status\":10},"
                + "{\"examQuestionId\":\"Q3\",\"status\":10}]}}");
        Activity explanation = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/diagnostic/DoDiagnosticExamActivity")
                .withString("EXAM_NUMBER", "F-3").withString("CLASS_NUMBER", "C-1").withInt("EXAM_STATUS", 10).navigation(explanation);
        DoDiagnosticExamActivity exam = Robolectric.buildActivity(DoDiagnosticExamActivity.class,
                shadowOf(explanation).getNextStartedActivity()).setup().get();
        // The diagnostic screen has its own title id, distinct from the course exam's.
        TextView title = exam.findViewById(R.id.diagnostic_exam_tv_course_title);
        assertTrue(SuperclassTestEnv.await(() -> "入学摸底测".equals(title.getText().toString())));

        // the exam's answer sheet button
        exam.findViewById(R.id.diagnostic_exam_tv_answer_sheet).performClick();
        Intent cardIntent = shadowOf(exam).getNextStartedActivity();
        DiagnosticExamCardActivity card = Robolectric.buildActivity(DiagnosticExamCardActivity.class, cardIntent).setup().get();

        GridView questions = card.findViewById(R.id.diagnostic_card_gv_card);
        // One cell per question in the reply.
        assertEquals(3, questions.getAdapter().getCount());
        // an unanswered question's number is centred in its box
        assertEquals(Gravity.CENTER, ((TextView) questions.getAdapter().getView(0, null, questions)
                .findViewById(R.id.text_view_exercise_index)).getGravity());
        assertTrue(((TextView) card.findViewById(R.id.diagnostic_card_tv_card_notice)).getText().toString().startsWith("还有3道题没有作答"));
        // Submit is disabled while unanswered questions remain.
        assertFalse(card.findViewById(R.id.diagnostic_card_tv_submit).isEnabled());

        // The click goes through the grid's item listener at position 1 with id 1; no row view is
        // needed, so null is passed.
        questions.performItemClick(null, 1, 1);
        ShadowActivity shadowCard = shadowOf(card);
        assertEquals(DiagnosticExamCardActivity.RESULT_CODE, shadowCard.getResultCode());
        // -1 is the fallback, so a missing POSITION extra fails instead of reading as 0.
        assertEquals(1, shadowCard.getResultIntent().getIntExtra(DiagnosticExamCardActivity.POSITION, -1));
        assertTrue(card.isFinishing());
    }
}
