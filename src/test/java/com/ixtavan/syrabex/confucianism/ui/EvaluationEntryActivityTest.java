/*
 * Exercises EvaluationEntryActivity against a LocalBackend whose preInfo answer the screen reads
 * when it refreshes. The first test opens the screen by route with an EvalCourseInfo and reads the
 * labels after the first refresh. It then grants the microphone and clicks the main button to
 * check the EvaluationActivity intent. Last, it swaps the preInfo answer to a finished one and
 * drives pause and resume so the screen refreshes into the report and retake. The second test
 * builds the screen with no extras and expects it to finish during create.
 */
package com.ixtavan.syrabex.confucianism.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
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
 * The evaluation's entry, opened by its route /mdUi/EvaluationEntryActivity with the course's evaluation info: it shows
 * that info and starts the evaluation (its page, with the course's session and table), then shows the camp's current
 * info, and once the evaluation is done it offers the report and a retake.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationEntryActivityTest {

    @Test
    public void showsTheEvaluationThenItsReportOnceDone() throws Exception {
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000153");
        // the camp's evaluation, not taken yet
        backend.store("/api/feihua/course/preInfo", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"campRecordId\":31,"
                + "\"evalCourseInfo\":{\"courseId\":70,\"courseName\":\"入学测评\",\"courseType\":1,\"sessionId\":3,"
                + "\"phaseTypeId\":4,\"courseState\":1,\"evalTimeLimit\":3725,\"evalDescription\":\"听说读\",\"questionNum\":12}}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/mdUi/EvaluationEntryActivity")
                .withParcelable("eval_course_info", new EvalCourseInfo(70, "", "入学测评", 1, 3, 4, 1, 3725, "听说读", 12))
                .withInt("course_table_id", 7).navigation(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<EvaluationEntryActivity> controller =
                Robolectric.buildActivity(EvaluationEntryActivity.class, intent).setup();
        EvaluationEntryActivity screen = controller.get();
        // the first refresh's answer
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("evaluation time limit 1小时2分钟5秒", text(screen, R.id.evalTimeLimit));
        assertEquals("evaluation question num 12", text(screen, R.id.questionNum));
        assertEquals("start evaluation", text(screen, R.id.btn_1));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_2).getVisibility());

        // start, the microphone allowed: the evaluation page opens on the course's session and table
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        screen.findViewById(R.id.btn_1).performClick();
        Intent evaluation = shadowOf(screen).getNextStartedActivity();
        assertEquals(EvaluationActivity.class.getName(), evaluation.getComponent().getClassName());
        assertTrue(evaluation.getStringExtra("baseUrl"),
                evaluation.getStringExtra("baseUrl").contains("cTableId=7&sessionId=3&courseId=70&phaseTypeId=4"));
        assertEquals(7, evaluation.getIntExtra("course_table_id", 0));

        // the evaluation is done (10 minutes): back on this screen, the camp's info replaces it
        backend.store("/api/feihua/course/preInfo", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"campRecordId\":31,"
                + "\"evalCourseInfo\":{\"courseId\":70,\"courseName\":\"入学测评\",\"courseState\":2,\"evalTimeLimit\":600,"
                + "\"evalDescription\":\"听说读\",\"questionNum\":12,\"evalDetailUrl\":\"https://h5.example/report\"}}}");
        // Pause then resume makes the screen refresh and fetch the replaced answer; the await
        // covers the asynchronous reply.
        controller.pause().resume();
        ParentsPrepareActivityTest.await(() -> screen.findViewById(R.id.btn_2).getVisibility() == View.VISIBLE);
        assertEquals("evaluation time limit 10分钟", text(screen, R.id.evalTimeLimit));
        assertEquals("view evaluation report", text(screen, R.id.btn_1));
    }

    @Test
    public void withoutTheEvaluationInfoItCloses() throws Exception {
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000154");
        // Only create() runs and the intent has no extras, so the screen is expected to finish
        // before it is ever resumed.
        EvaluationEntryActivity screen = Robolectric.buildActivity(EvaluationEntryActivity.class).create().get();
        assertTrue(screen.isFinishing());
    }

    private static String text(EvaluationEntryActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
