/*
 * Opens the diagnostic exam explanation from the entrance's start call and waits for the exam name
 * from the description reply. It then checks that the start button launches the diagnostic exam
 * screen with the same exam and class numbers.
 */
package com.callaria.superclass.homework.diagnosticexam;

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
public class DiagnosticExamExplanationActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void anOpenDiagnosticExamStartsFromTheStartButton() throws Exception {
        env = new SuperclassTestEnv("exam/diagnostic/getDescription", "{\"code\":0,\"msg\":\"\",\"data\":{\"examNumber\":\"D-5\","
                + "\"title\":\"入学摸底测\",\"beginTime\":1765000000,\"endTime\":1765100000,\"serverCurrentTime\":1765050000,"
                + "\"examTotalTime\":1800,\"totalScore\":100,\"examDescription\":\"独立完成\"}}");
        Activity entrance = Robolectric.buildActivity(Activity.class).setup().get();
        // what the exam entrance does for a diagnostic exam not handed in
        DiagnosticExamExplanationActivity.start(entrance, "D-5", "C-2", 1);
        DiagnosticExamExplanationActivity explanation = Robolectric.buildActivity(DiagnosticExamExplanationActivity.class,
                shadowOf(entrance).getNextStartedActivity()).setup().get();

        TextView name = explanation.findViewById(R.id.activity_diagnostic_exam_explanation_tv_exam_name);
        // The name appears only after the description reply loads, so the start button is pressed
        // only after it.
        assertTrue(SuperclassTestEnv.await(() -> "入学摸底测".equals(name.getText().toString())));
        explanation.findViewById(R.id.activity_diagnostic_exam_explanation_btn_start_exam).performClick();
        Intent exam = shadowOf(explanation).getNextStartedActivity();
        assertEquals(DoDiagnosticExamActivity.class.getName(), exam.getComponent().getClassName());
        // The extras are read by literal key names, the same ones the routes in the other tests
        // use.
        assertEquals("D-5", exam.getStringExtra("EXAM_NUMBER"));
        assertEquals("C-2", exam.getStringExtra("CLASS_NUMBER"));
    }
}
