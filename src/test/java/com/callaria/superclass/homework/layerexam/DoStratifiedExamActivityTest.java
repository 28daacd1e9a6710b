package com.callaria.superclass.homework.layerexam;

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
public class DoStratifiedExamActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void opensThePlacementExamAtItsFirstQuestion() throws Exception {
        env = new SuperclassTestEnv("exam/layer/getExamDetail", "{\"code\":0,\"msg\":\"\",\"data\":{\"examNumber\":\"L-2\","
                + "\"examTitle\":\"分层测评\",\"examStatus\":10,\"usedTime\":0,\"examTotalTime\":3600,"
                + "\"serverCurrentTime\":1765050000,\"endTime\":1765100000,\"examQuestionList\":["
                + "{\"examQuestionId\":\"Q1\",\"status\":10},{\"examQuestionId\":\"Q2\",\"status\":10},"
                + "{\"examQuestionId\":\"Q3\",\"status\":10}]}}");
        Activity explanation = Robolectric.buildActivity(Activity.class).setup().get();
        // the exam explanation's start button for a placement (layer) exam
        ARouter.getInstance().build("/exam/DoStratifiedExamActivity")
                .withString("EXAM_NUMBER", "L-2").withString("CLASS_NUMBER", "C-1").navigation(explanation);
        DoStratifiedExamActivity exam = Robolectric.buildActivity(DoStratifiedExamActivity.class, shadowOf(explanation).getNextStartedActivity()).setup().get();

        TextView title = exam.findViewById(R.id.stratified_exam_tv_course_title);
        assertTrue(SuperclassTestEnv.await(() -> "分层测评".equals(title.getText().toString())));
        assertEquals("1/", ((TextView) exam.findViewById(R.id.stratified_exam_tv_current_size)).getText().toString());
        assertEquals("3", ((TextView) exam.findViewById(R.id.stratified_exam_tv_total_size)).getText().toString());
    }
}
