package com.ixtavan.syrabex.confucianism.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.bean.EvalCourseInfo;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.LocalBackend;

/**
 * The evaluation's entry, opened by the intent its route /mdUi/EvaluationEntryActivity gives (the group's table can't
 * join yet) with the course's evaluation info: it shows that info, then the camp's current one, and once the evaluation
 * is done it offers the report and a retake.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationEntryActivityTest {

    @Test
    public void showsTheEvaluationThenItsReportOnceDone() throws Exception {
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000153");
        // the camp has no evaluation info yet: the screen keeps the one it was opened with
        backend.store("/api/feihua/course/preInfo", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"campRecordId\":31}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluationEntryActivity.class)
                .putExtra("eval_course_info", new EvalCourseInfo(70, "", "入学测评", 1, 3, 4, 1, 3725, "听说读", 12))
                .putExtra("course_table_id", 7);
        org.robolectric.android.controller.ActivityController<EvaluationEntryActivity> controller =
                Robolectric.buildActivity(EvaluationEntryActivity.class, intent).setup();
        EvaluationEntryActivity screen = controller.get();
        // the first refresh's answer
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        String limit = screen.getString(com.ixtavan.syrabex.course.R.string.evaluation_time_limit, "1小时2分钟5秒");
        assertEquals(limit, text(screen, R.id.evalTimeLimit));
        assertEquals(screen.getString(com.ixtavan.syrabex.course.R.string.start_evaluation), text(screen, R.id.btn_1));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_2).getVisibility());

        // the evaluation is done (10 minutes): back on this screen, the camp's info replaces it
        backend.store("/api/feihua/course/preInfo", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"campRecordId\":31,"
                + "\"evalCourseInfo\":{\"courseId\":70,\"courseName\":\"入学测评\",\"courseState\":2,\"evalTimeLimit\":600,"
                + "\"evalDescription\":\"听说读\",\"questionNum\":12,\"evalDetailUrl\":\"https://h5.example/report\"}}}");
        controller.pause().resume();
        ParentsPrepareActivityTest.await(() -> screen.findViewById(R.id.btn_2).getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(com.ixtavan.syrabex.course.R.string.evaluation_time_limit, "10分钟"), text(screen, R.id.evalTimeLimit));
        assertEquals(screen.getString(com.ixtavan.syrabex.course.R.string.view_evaluation_report), text(screen, R.id.btn_1));
        assertEquals(screen.getString(com.ixtavan.syrabex.course.R.string.evaluation_question_num, 12), text(screen, R.id.questionNum));
    }

    @Test
    public void withoutTheEvaluationInfoItCloses() throws Exception {
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000154");
        EvaluationEntryActivity screen = Robolectric.buildActivity(EvaluationEntryActivity.class).create().get();
        assertTrue(screen.isFinishing());
    }

    private static String text(EvaluationEntryActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
