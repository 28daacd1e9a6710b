/*
 * Checks the exercise report that a route opens. A canned backend answer holds three questions,
 * and with it the report's operation button must read the revise text formatted with 2 and show
 * next to the scientific-revision note. A plain activity starts the route, and the intent it
 * records is used to build the report.
 */
package com.callaria.superclass.homework.newexercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExerciseReportNewActivityTest {

    /**
     * Created inside the test with its canned answer, then closed after it by stop.
     */
    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void aCheckedExerciseOffersToReviseItsWrongAnswers() throws Exception {
        env = new SuperclassTestEnv("homework/student/v5/result", "{\"code\":0,\"msg\":\"\",\"data\":{\"clazzLessonNumber\":\"L-31\","
                + "\"homeworkStatus\":30,\"homeworkQuestionDetails\":["
                + "{\"status\":30,\"homeworkQuestionType\":4},{\"status\":20,\"homeworkQuestionType\":4},"
                + "{\"status\":30,\"homeworkQuestionType\":4}]}}");
        // A plain activity is the context the route starts from, so its shadow records the intent
        // ARouter starts.
        Activity link = Robolectric.buildActivity(Activity.class).setup().get();
        // the homework_result_v1 deep link's route
        ARouter.getInstance().build("/newExercise/LookExerciseActivity")
                .withString("EXTRA_CLASS_LESSON_ID", "L-31").withBoolean("EXTRA_IS_DISPLAY_SELF", true).navigation(link);
        ExerciseReportNewActivity report = Robolectric.buildActivity(ExerciseReportNewActivity.class,
                shadowOf(link).getNextStartedActivity()).setup().get();

        TextView operation = report.findViewById(R.id.exercise_report_activity_button_operation);
        // Two of the three canned questions have status 30, and the expected text is the revise
        // string formatted with 2.
        String revise = report.getString(R.string.revise_wrong_exercise, 2);
        // The text is filled only once the backend answer is loaded, so the check polls with await
        // instead of reading it once.
        assertTrue(SuperclassTestEnv.await(() -> revise.equals(operation.getText().toString())));
        assertEquals(View.VISIBLE, operation.getVisibility());
        assertEquals(View.VISIBLE, report.findViewById(R.id.exercise_report_activity_tv_scientific_revision).getVisibility());
    }
}
