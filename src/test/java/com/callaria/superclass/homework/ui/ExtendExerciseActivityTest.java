package com.callaria.superclass.homework.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendExerciseActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void opensTheLessonsOptionalExercisesAtTheFirst() throws Exception {
        env = new SuperclassTestEnv("homework/v3/resultOptional", "{\"code\":0,\"msg\":\"\",\"data\":{\"clazzLessonNumber\":\"L-31\","
                + "\"homeworkQuestionOptionalDetails\":[{\"status\":10,\"homeworkQuestionType\":4},"
                + "{\"status\":10,\"homeworkQuestionType\":4}]}}");
        Activity submitted = Robolectric.buildActivity(Activity.class).setup().get();
        // what the exercise-submitted page's "optional exercises" icon does
        ExtendExerciseActivity.start(submitted, "L-31", "R-8", 0, "", "", 1);
        ExtendExerciseActivity extend = Robolectric.buildActivity(ExtendExerciseActivity.class,
                shadowOf(submitted).getNextStartedActivity()).setup().get();

        assertEquals("拓展练习", ((TextView) extend.findViewById(R.id.tv_exercise_title)).getText().toString());
        TextView total = extend.findViewById(R.id.tv_totalsize);
        assertTrue(SuperclassTestEnv.await(() -> "2".equals(total.getText().toString())));
        assertEquals("1/", ((TextView) extend.findViewById(R.id.tv_currentsize)).getText().toString());
        assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/homework/v3/resultOptional")));
    }
}
