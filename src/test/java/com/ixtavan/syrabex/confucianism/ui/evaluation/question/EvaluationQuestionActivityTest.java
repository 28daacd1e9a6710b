/*
 * Takes the flow through the greeting and the matching pick into the question screen, then checks
 * the first question's title, answers and commit button. The question screen holds a pager whose
 * page holds the answer list. So the test lays out the pager, idles the main looper, and only then
 * finds and lays out the answer list before asking for holders. Tapping an answer enables that
 * page's commit, and commit starts the plan screen at task index 3.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtavan.common_library.activity.BaseActionBarActivity;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.evaluation.EvaluationFlow;
import com.ixtavan.syrabex.confucianism.ui.evaluation.hello.EvaluationHelloActivity;
import com.ixtavan.syrabex.confucianism.ui.evaluation.matching.EvaluationMatchingActivity;
import com.ixtavan.syrabex.confucianism.ui.evaluation.programme.EvaluationProgrammeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The questionnaire's questions, opened by their task after the matching question; the last answer goes on to the plan. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationQuestionActivityTest {

    @Test
    public void showsTheQuestionAndItsAnswersThenGoesOnToThePlan() throws Exception {
        EvaluationHelloActivity hello = EvaluationFlow.open(new EvaluationFlow("13800000071").start(), EvaluationHelloActivity.class);
        hello.findViewById(R.id.next_btn).performClick();
        EvaluationMatchingActivity matching = EvaluationFlow.open(EvaluationFlow.nextStarted(hello), EvaluationMatchingActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        EvaluationFlow.laidOut(EvaluationFlow.findList(matching.getWindow().getDecorView()))
                .findViewHolderForAdapterPosition(1).itemView.performClick();
        matching.findViewById(R.id.commit).performClick();

        EvaluationQuestionActivity question = EvaluationFlow.open(EvaluationFlow.nextStarted(matching), EvaluationQuestionActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The question's name is read from the action bar's title view.
        assertEquals("识字量", ((TextView) question.getMyActionbar().getTitleView()).getText().toString());
        // the pager's page, then the page's list
        EvaluationFlow.laidOut(EvaluationFlow.findList(question.getWindow().getDecorView()));
        // Runs the page's posted setup so that its answer list exists before findViewById looks
        // for it.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView answers = EvaluationFlow.laidOut((RecyclerView) question.findViewById(R.id.recycler_view));
        assertEquals("the question's header and its two answers", 3, answers.getAdapter().getItemCount());
        // Commit is looked up under the list's parent, so the button found belongs to the shown
        // page and not to another page of the pager.
        View commit = ((View) answers.getParent()).findViewById(R.id.commit);
        assertFalse(commit.isEnabled());

        // Position 2 is the second answer after the header.
        answers.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(commit.isEnabled());
        commit.performClick();
        Intent next = EvaluationFlow.nextStarted(question);
        assertEquals(EvaluationProgrammeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("EVALUATION_TASK_INDEX", -1));
    }
}
