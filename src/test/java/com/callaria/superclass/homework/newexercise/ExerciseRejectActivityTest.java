/*
 * Checks where the reject screen's check button leads. checkAfterReject starts the screen with the
 * given revise flag, taps the button after a pause of more than a second and returns the next
 * started intent. With the flag false that intent must open the exercise screen, and with true it
 * must open the report screen.
 */
package com.callaria.superclass.homework.newexercise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExerciseRejectActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    private Intent checkAfterReject(boolean isReviseReject) throws Exception {
        // No bodies are served, because only the intent started by the click is examined.
        env = new SuperclassTestEnv();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ExerciseRejectActivity.start(caller, "L-31", 10, isReviseReject);
        ExerciseRejectActivity reject = Robolectric.buildActivity(ExerciseRejectActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        Thread.sleep(1100); // the student's taps are more than a second apart (the starts ignore quicker ones)
        reject.findViewById(R.id.button_check_exercise).performClick();
        // Returns null if the click started nothing, in which case the callers' getComponent
        // throws.
        return shadowOf(reject).getNextStartedActivity();
    }

    @Test
    public void aRejectedAnswerGoesBackToTheExercise() throws Exception {
        assertEquals(ExerciseResultNewActivity.class.getName(), checkAfterReject(false).getComponent().getClassName());
    }

    @Test
    public void aRejectedCorrectionGoesToTheReport() throws Exception {
        assertEquals(ExerciseReportNewActivity.class.getName(), checkAfterReject(true).getComponent().getClassName());
    }
}
