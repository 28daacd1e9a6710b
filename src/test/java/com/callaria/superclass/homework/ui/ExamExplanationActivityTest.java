/*
 * Covers two ways into the exam explanation screen. In the first,
 * StudentExamModel.getExamStatusInfo asks the stubbed server for the record status, and for status
 * 10 it starts the explanation. In the second, ExamExplanationActivity.start opens the screen
 * directly. Both tests then wait for the exam description to appear. The start button is expected
 * to be enabled when serverCurrentTime is past beginTime and disabled when it is before.
 */
package com.callaria.superclass.homework.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.courseexam.api.StudentExamModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExamExplanationActivityTest {

    /**
     * Created per test with that test's canned answers; stop() closes it.
     */
    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void anExamNotYetTakenOpensItsExplanation() throws Exception {
        // Two answers: record status 10, then the description, whose serverCurrentTime 1765500000
        // lies between beginTime 1765000000 and endTime 1765900000.
        env = new SuperclassTestEnv(
                "exam/student/getExamRecordStatus", "{\"code\":0,\"msg\":\"\",\"data\":{\"examRecordStatus\":10}}",
                "content/student/getExamDescription", "{\"code\":0,\"msg\":\"\",\"data\":{\"examNumber\":\"E-1\","
                        + "\"title\":\"期中测验\",\"examDescription\":\"闭卷，独立完成\",\"beginTime\":1765000000,"
                        + "\"endTime\":1765900000,\"examTotalTime\":60,\"totalScore\":100,\"serverCurrentTime\":1765500000}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // what the course's exam entry does: the record's status picks the page
        StudentExamModel.getExamStatusInfo(caller, "E-1", "CLASS-8");
        // The routing waits on the status answer, so the test polls with peek; peek leaves the
        // intent for getNextStartedActivity to consume.
        assertTrue(SuperclassTestEnv.await(() -> shadowOf(caller).peekNextStartedActivity() != null));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(ExamExplanationActivity.class.getName(), intent.getComponent().getClassName());

        ExamExplanationActivity explanation = Robolectric.buildActivity(ExamExplanationActivity.class, intent).setup().get();
        TextView name = explanation.findViewById(R.id.text_view_exam_name);
        // The name is awaited as the sign that the description answer has been applied.
        assertTrue(SuperclassTestEnv.await(() -> "期中测验".equals(name.getText().toString())));
        assertEquals("闭卷，独立完成", ((TextView) explanation.findViewById(R.id.text_view_exam_explanation)).getText().toString());
        // Only presence is checked for the tip; its wording is not pinned.
        assertNotNull(((TextView) explanation.findViewById(R.id.text_view_exam_tip)).getText());
        // the server's clock is past the exam's start
        assertTrue(explanation.findViewById(R.id.button_start_exam).isEnabled());
    }

    @Test
    public void beforeItsStartTheExamCantBeStarted() throws Exception {
        // No record-status answer is stubbed here; the direct start passes this test without one.
        env = new SuperclassTestEnv("content/student/getExamDescription", "{\"code\":0,\"msg\":\"\",\"data\":{"
                + "\"examNumber\":\"E-2\",\"title\":\"期末测验\",\"beginTime\":1765600000,\"endTime\":1765900000,"
                + "\"serverCurrentTime\":1765500000}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The trailing 0 and null are passed as they stand.
        ExamExplanationActivity.start(caller, "E-2", "CLASS-8", 0, null);
        ExamExplanationActivity explanation = Robolectric.buildActivity(ExamExplanationActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        TextView name = explanation.findViewById(R.id.text_view_exam_name);
        assertTrue(SuperclassTestEnv.await(() -> "期末测验".equals(name.getText().toString())));
        // beginTime 1765600000 is later than serverCurrentTime 1765500000, so the button stays
        // disabled.
        assertFalse(explanation.findViewById(R.id.button_start_exam).isEnabled());
    }
}
