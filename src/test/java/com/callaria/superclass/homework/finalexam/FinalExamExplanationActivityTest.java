/*
 * Checks the exam explanation screen for an exam that has not been handed in. It loads the exam
 * description, whose begin and end times are set around a fixed server time. An open exam shows an
 * enabled start button. That button starts DoFinalExamActivity with the exam and class numbers and
 * closes the explanation. An exam whose end time has passed relabels the button to the look-only
 * text, and tapping it opens LookFinalExamActivity instead.
 */
package com.callaria.superclass.homework.finalexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FinalExamExplanationActivityTest {

    /**
     * Created by open(), so each test must call open() before stop() can close it.
     */
    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    /**
     * Builds the screen for exam F-3 with the given begin and end times and a server time fixed at
     * 1765050000. Each test chooses open or ended by where that server time falls between the two.
     */
    private FinalExamExplanationActivity open(long beginTime, long endTime) throws Exception {
        // Only the times differ between the two tests. Title, total time, score and description
        // stay the same.
        env = new SuperclassTestEnv("exam/final/getDescription", "{\"code\":0,\"msg\":\"\",\"data\":{\"examNumber\":\"F-3\","
                + "\"title\":\"期末考试\",\"beginTime\":" + beginTime + ",\"endTime\":" + endTime + ",\"serverCurrentTime\":1765050000,"
                + "\"examTotalTime\":3600,\"totalScore\":100,\"examDescription\":\"认真作答\"}}");
        // A plain Activity plays the exam entrance, so start() has a context whose started intent
        // can be read back.
        Activity entrance = Robolectric.buildActivity(Activity.class).setup().get();
        // what the exam entrance does for a final exam not handed in
        FinalExamExplanationActivity.start(entrance, "F-3", "C-7", 1);
        return Robolectric.buildActivity(FinalExamExplanationActivity.class,
                shadowOf(entrance).getNextStartedActivity()).setup().get();
    }

    @Test
    public void anOpenExamStartsFromTheStartButton() throws Exception {
        // 1765000000 < 1765050000 < 1765100000: the server time lies inside the window.
        FinalExamExplanationActivity explanation = open(1765000000L, 1765100000L);
        TextView name = explanation.findViewById(R.id.activity_final_exam_explanation_tv_exam_name);
        // Polled until the description reply has filled in the exam name.
        assertTrue(SuperclassTestEnv.await(() -> "期末考试".equals(name.getText().toString())));
        TextView start = explanation.findViewById(R.id.activity_final_exam_explanation_btn_start_exam);
        // In the open window the button is enabled and keeps its start-exam label.
        assertTrue(start.isEnabled());
        assertEquals(explanation.getString(R.string.str_exam_explanation_start_exam), start.getText().toString());

        start.performClick();
        Intent exam = shadowOf(explanation).getNextStartedActivity();
        // The exam screen is started by class name, with the F-3 and C-7 passed to start()
        // forwarded as extras.
        assertEquals(DoFinalExamActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("F-3", exam.getStringExtra("EXAM_NUMBER"));
        assertEquals("C-7", exam.getStringExtra("CLASS_NUMBER"));
        // The explanation closes itself once the exam starts.
        assertTrue(explanation.isFinishing());
    }

    @Test
    public void anEndedExamOnlyOpensThePaperToLookAt() throws Exception {
        // Both 1764000000 and 1764100000 are below the server time 1765050000, so the window has
        // passed.
        FinalExamExplanationActivity explanation = open(1764000000L, 1764100000L);
        TextView start = explanation.findViewById(R.id.activity_final_exam_explanation_btn_start_exam);
        // The label depends on the loaded times, so it is polled until it reads the look-only
        // text.
        assertTrue(SuperclassTestEnv.await(() ->
                explanation.getString(R.string.str_exam_time_out_to_look).equals(start.getText().toString())));

        start.performClick();
        Intent look = shadowOf(explanation).getNextStartedActivity();
        // An ended exam leads to the look-only screen, with the exam number as its extra.
        assertEquals(LookFinalExamActivity.class.getName(), look.getComponent().getClassName());
        assertEquals("F-3", look.getStringExtra("EXAM_NUMBER"));
    }
}
