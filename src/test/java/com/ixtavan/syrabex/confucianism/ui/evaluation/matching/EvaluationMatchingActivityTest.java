/*
 * Walks the flow from the greeting into the matching screen and checks its list and its commit
 * button. The main looper is idled so the screen's posted work runs. The list is then found in the
 * decor view and laid out so its view holders exist. Tapping a row enables commit, and commit
 * starts the questions screen with the next task index.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation.matching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.evaluation.EvaluationFlow;
import com.ixtavan.syrabex.confucianism.ui.evaluation.hello.EvaluationHelloActivity;
import com.ixtavan.syrabex.confucianism.ui.evaluation.question.EvaluationQuestionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The matching question, opened by its task after the greeting: its answers, the pick, and on to the questions. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationMatchingActivityTest {

    @Test
    public void showsTheAnswersAndCommitsThePickedOne() throws Exception {
        EvaluationHelloActivity hello = EvaluationFlow.open(new EvaluationFlow("13800000061").start(), EvaluationHelloActivity.class);
        hello.findViewById(R.id.next_btn).performClick();
        EvaluationMatchingActivity matching = EvaluationFlow.open(EvaluationFlow.nextStarted(hello), EvaluationMatchingActivity.class);
        // Runs the work the matching screen posted to the main looper before any of its views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        View commit = matching.findViewById(R.id.commit);
        assertFalse("nothing picked yet", commit.isEnabled());
        // The list goes through laidOut before holders are asked for by position, because a
        // RecyclerView binds no holders until it has been laid out.
        RecyclerView list = EvaluationFlow.laidOut(EvaluationFlow.findList(matching.getWindow().getDecorView()));
        assertEquals("the question's header and its two answers", 3, list.getAdapter().getItemCount());
        // Position 0 is the question's header, so position 2 is the second answer.
        View second = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("小学", ((TextView) second.findViewById(R.id.title)).getText().toString());

        second.performClick();
        assertTrue(commit.isEnabled());
        commit.performClick();
        Intent next = EvaluationFlow.nextStarted(matching);
        assertEquals(EvaluationQuestionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("EVALUATION_TASK_INDEX", -1));
    }
}
