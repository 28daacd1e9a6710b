/*
 * Drives a layered exam from its launch through the answer sheet and back. The exam screen is
 * built from the intent that an ARouter navigation records on a bare activity. Its answer-sheet
 * button starts the card screen, and a click in the card's grid is checked as a result that
 * carries the tapped position. The getExamDetail body is given to env before any screen opens, and
 * it supplies the awaited title and the three questions the grid counts.
 */
package com.callaria.superclass.homework.layerexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
public class StratifiedExamCardActivityTest {

    /**
     * Created inside the test because the served body is chosen there; stop closes it after the
     * test.
     */
    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void listsTheQuestionsAndTakesTheExamBackToTheTappedOne() throws Exception {
        env = new SuperclassTestEnv("exam/layer/getExamDetail", "{\"code\":0,\"msg\":\"\",\"data\":{\"examNumber\":\"F-3\","
                + "\"examTitle\":\"分层测评\",\"examStatus\":10,\"usedTime\":0,\"examTotalTime\":3600,"
                + "\"serverCurrentTime\":1765050000,\"endTime\":1765100000,\"examQuestionList\":["
                + "{\"examQuestionId\":\"Q1\",\"status\":10},{\"examQuestionId\":\"Q2\",\"status\":10},"
                + "{\"examQuestionId\":\"Q3\",\"status\":10}]}}");
        // A bare activity launches the exam so that Robolectric records the started intent, which
        // the next build then uses.
        Activity explanation = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/exam/DoStratifiedExamActivity")
                .withString("EXAM_NUMBER", "F-3").withString("CLASS_NUMBER", "C-1").withInt("EXAM_STATUS", 10).navigation(explanation);
        // getNextStartedActivity takes the intent out of the caller's shadow, so the exam receives
        // the EXAM_NUMBER, CLASS_NUMBER and EXAM_STATUS extras set just above.
        DoStratifiedExamActivity exam = Robolectric.buildActivity(DoStratifiedExamActivity.class,
                shadowOf(explanation).getNextStartedActivity()).setup().get();
        TextView title = exam.findViewById(R.id.stratified_exam_tv_course_title);
        // The title is set only after the detail answer arrives, so it is polled with await rather
        // than read at once.
        assertTrue(SuperclassTestEnv.await(() -> "分层测评".equals(title.getText().toString())));

        // the exam's answer sheet button
        exam.findViewById(R.id.stratified_exam_tv_answer_sheet).performClick();
        Intent cardIntent = shadowOf(exam).getNextStartedActivity();
        StratifiedExamCardActivity card = Robolectric.buildActivity(StratifiedExamCardActivity.class, cardIntent).setup().get();

        GridView questions = card.findViewById(R.id.gv_stratified_card);
        // Three grid entries, one for each item of examQuestionList.
        assertEquals(3, questions.getAdapter().getCount());

        // Position 1 is the second question, Q2; the card reports that position rather than the
        // question's id.
        questions.performItemClick(null, 1, 1);
        ShadowActivity shadowCard = shadowOf(card);
        assertEquals(StratifiedExamCardActivity.RESULT_CODE, shadowCard.getResultCode());
        assertEquals(1, shadowCard.getResultIntent().getIntExtra(StratifiedExamCardActivity.POSITION, -1));
        assertTrue(card.isFinishing());
    }
}

