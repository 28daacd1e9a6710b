/*
 * Drives the first screen of the evaluation flow under Robolectric. The intent from a new
 * EvaluationFlow opens the greeting, and a tap on its next button starts another screen. The test
 * then checks that screen's class and the task index it carries.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation.hello;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.evaluation.EvaluationFlow;
import com.ixtavan.syrabex.confucianism.ui.evaluation.matching.EvaluationMatchingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The flow's greeting, opened by the flow's first task; next goes on to the matching question. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationHelloActivityTest {

    @Test
    public void nextGoesOnToTheMatchingQuestion() throws Exception {
        Intent intent = new EvaluationFlow("13800000051").start();
        EvaluationHelloActivity hello = EvaluationFlow.open(intent, EvaluationHelloActivity.class);

        hello.findViewById(R.id.next_btn).performClick();
        Intent next = EvaluationFlow.nextStarted(hello);
        assertEquals(EvaluationMatchingActivity.class.getName(), next.getComponent().getClassName());
        // The matching screen is expected at task index 1. The -1 default makes a missing extra
        // fail instead of passing as zero.
        assertEquals(1, next.getIntExtra("EVALUATION_TASK_INDEX", -1));
    }
}
