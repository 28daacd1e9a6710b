package com.callaria.superclass.homework.newexercise;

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
public class ExerciseResultNewActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void opensTheLessonsExerciseToAnswerAtItsFirstQuestion() throws Exception {
        env = new SuperclassTestEnv("homework/student/v5/result", "{\"code\":0,\"msg\":\"\",\"data\":{\"clazzLessonNumber\":\"L-31\","
                + "\"homeworkStatus\":10,\"clazzVo\":{\"idx\":2,\"lessonName\":\"分数的加法\"},\"homeworkQuestionDetails\":["
                + "{\"status\":10,\"homeworkQuestionType\":4},{\"status\":10,\"homeworkQuestionType\":4}]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // what the exercise entrance does for an exercise not yet answered (status 10)
        Thread.sleep(1100); // the student's taps are more than a second apart (the start ignores quicker ones)
        ExerciseResultNewActivity.start(caller, "L-31", "", 10, false, 0);
        ExerciseResultNewActivity page = Robolectric.buildActivity(ExerciseResultNewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

        TextView title = page.findViewById(R.id.tv_course_title);
        assertTrue(SuperclassTestEnv.await(() -> "课节3: 分数的加法".equals(title.getText().toString())));
        assertEquals("1/", ((TextView) page.findViewById(R.id.tv_currentsize)).getText().toString());
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_totalsize)).getText().toString());
    }
}
