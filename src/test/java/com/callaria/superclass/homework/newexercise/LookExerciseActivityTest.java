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
public class LookExerciseActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void showsTheHandedInExerciseAtTheQuestionTheReportTapped() throws Exception {
        env = new SuperclassTestEnv("homework/student/v5/result", "{\"code\":0,\"msg\":\"\",\"data\":{\"clazzLessonNumber\":\"L-31\","
                + "\"homeworkStatus\":40,\"clazzVo\":{\"idx\":2,\"lessonName\":\"分数的加法\"},\"homeworkQuestionDetails\":["
                + "{\"status\":20,\"homeworkQuestionType\":4},{\"status\":20,\"homeworkQuestionType\":4}]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // what the exercise report does for its second question
        Thread.sleep(1100); // the student's taps are more than a second apart (the start ignores quicker ones)
        LookExerciseActivity.start(caller, "L-31", "", 40, false, 1);
        LookExerciseActivity page = Robolectric.buildActivity(LookExerciseActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

        TextView title = page.findViewById(R.id.tv_course_title);
        assertTrue(SuperclassTestEnv.await(() -> "课节3: 分数的加法".equals(title.getText().toString())));
        assertEquals("2/", ((TextView) page.findViewById(R.id.tv_currentsize)).getText().toString());
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_totalsize)).getText().toString());
    }
}
