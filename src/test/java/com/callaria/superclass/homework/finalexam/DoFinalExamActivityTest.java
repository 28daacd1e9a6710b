package com.callaria.superclass.homework.finalexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
public class DoFinalExamActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void opensTheFinalExamAtItsFirstQuestion() throws Exception {
        env = new SuperclassTestEnv("exam/final/getExamDetail", "{\"code\":0,\"msg\":\"\",\"data\":{\"examNumber\":\"F-3\","
                + "\"examTitle\":\"期末考试\",\"examStatus\":10,\"usedTime\":0,\"examTotalTime\":3600,"
                + "\"serverCurrentTime\":1765050000,\"endTime\":1765100000,\"examQuestionList\":["
                + "{\"examQuestionId\":\"Q1\",\"status\":10},{\"examQuestionId\":\"Q2\",\"status\":10},"
                + "{\"examQuestionId\":\"Q3\",\"status\":10}]}}");
        Activity explanation = Robolectric.buildActivity(Activity.class).setup().get();
        // the final exam explanation's start button
        ARouter.getInstance().build("/final/DoFinalExamActivity")
                .withString("EXAM_NUMBER", "F-3").withString("CLASS_NUMBER", "C-1").withInt("EXAM_STATUS", 1).navigation(explanation);
        DoFinalExamActivity exam = Robolectric.buildActivity(DoFinalExamActivity.class, shadowOf(explanation).getNextStartedActivity()).setup().get();

        TextView title = exam.findViewById(R.id.final_exam_tv_course_title);
        assertTrue(SuperclassTestEnv.await(() -> "期末考试".equals(title.getText().toString())));
        assertEquals("1/", ((TextView) exam.findViewById(R.id.final_exam_tv_current_size)).getText().toString());
        assertEquals("3", ((TextView) exam.findViewById(R.id.final_exam_tv_total_size)).getText().toString());
    }
}
