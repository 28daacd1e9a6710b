package com.callaria.superclass.homework.courseexam.ui;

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
public class LookExamActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void showsTheHandedInExamFromItsFirstQuestion() throws Exception {
        // Opens the answer review screen for a handed-in exam of three questions and checks that
        // it loads the title and starts on the first question. The current counter reads "1/" and
        // the total counter reads the size of the question list.
        env = new SuperclassTestEnv("exam/student/result", "{\"code\":0,\"msg\":\"\",\"data\":{\"examNumber\":\"E-4\","
                + "\"examTitle\":\"期中测验\",\"examStatus\":35,\"examQuestionList\":["
                + "{\"examQuestionId\":\"Q1\",\"status\":20},{\"examQuestionId\":\"Q2\",\"status\":30},{\"examQuestionId\":\"Q3\",\"status\":20}]}}");
        Activity submitted = Robolectric.buildActivity(Activity.class).setup().get();
        // what the submitted page's "look at this exam" does
        Thread.sleep(1100); // the student's taps are more than a second apart (the start ignores quicker ones)
        // The positional arguments are passed as the submitted page passes them; the test relies
        // only on the exam number and class number to load the reply.
        LookExamActivity.start(submitted, "E-4", null, "C-9", 35, false, -1, 0);
        LookExamActivity look = Robolectric.buildActivity(LookExamActivity.class,
                shadowOf(submitted).getNextStartedActivity()).setup().get();

        TextView title = look.findViewById(R.id.tv_course_title);
        assertTrue(SuperclassTestEnv.await(() -> "期中测验".equals(title.getText().toString())));
        // The current index and its slash share one view, and the total has its own, so "1/" plus
        // "3" read together as 1/3.
        assertEquals("1/", ((TextView) look.findViewById(R.id.tv_currentsize)).getText().toString());
        assertEquals("3", ((TextView) look.findViewById(R.id.tv_totalsize)).getText().toString());
    }
}
