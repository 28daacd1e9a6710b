/*
 * Opens the old exercise result screen for lesson "L-31" through the navigation utility, with a
 * stubbed homework/result response. It waits until the tips view shows the waiting-for-teacher
 * string resource. It then checks that the wait-to-correct view is gone and the teacher container
 * is shown.
 */
package com.callaria.superclass.homework.oldexercisev2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.utils.ViewUtility;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExerciseResultActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void anExerciseNotYetHandedInOffersToAddAnswers() throws Exception {
        // The response carries a homework status of 10, version 1 and a teacher with an empty
        // icon; the assertions below tie this response to the waiting tip.
        env = new SuperclassTestEnv("homework/result", "{\"homework_status\":10,\"homework_version\":1,"
                + "\"teacher\":{\"name\":\"王老师\",\"icon\":\"\"}}");
        Activity lesson = Robolectric.buildActivity(Activity.class).setup().get();
        // how the app opens an (old) lesson exercise's result
        ViewUtility.navigateToExerciseResult(lesson, "L-31", false);
        ExerciseResultActivity result = Robolectric.buildActivity(ExerciseResultActivity.class,
                shadowOf(lesson).getNextStartedActivity()).setup().get();

        TextView tips = result.findViewById(R.id.exerciseresult_exercise_tips_view);
        String waiting = result.getString(R.string.exercise_result_teacher_waiting_tip);
        // The result loads asynchronously, so the tip text is polled. It is compared with the
        // string resource rather than a literal.
        assertTrue(SuperclassTestEnv.await(() -> waiting.equals(tips.getText().toString())));
        assertEquals(View.GONE, result.findViewById(R.id.exerciseresult_wait_teacher_correct).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.exerciseresult_teacher_container).getVisibility());
    }
}
