/*
 * Two tests of the add-teacher screen, both answered by a LocalBackend that holds stored JSON. The
 * first opens the activity directly with a bean, checks the camp and teacher texts, and confirms
 * the dialog's ok button. It then waits until the backend's preparation info reports the teacher
 * added. The second reaches the screen through the evaluation flow while no preparation info is
 * stored, and checks that the camp texts still appear. It puts back the file it moves aside and
 * trims the request log, so later tests see neither change.
 */
package com.ixtavan.syrabex.confucianism.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.ixtavan.network.http.respone.TeacherInfo;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.bean.AddTeacherBean;
import com.ixtavan.syrabex.confucianism.ui.evaluation.EvaluationFlow;
import com.ixtavan.syrabex.confucianism.ui.receiveCourse.ReceiveCourseActivity;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import backend.LocalBackend;

/**
 * Opened from the parents-prepare screen (its route's intent with the bean ParentsPrepareViewModel.goAddTeacher gives):
 * the camp and its teacher; "added" in the dialog reports it, and the camp's preparation info then says so.
 */
@RunWith(RobolectricTestRunner.class)
public class AddTeacherActivityTest {

    @Test
    public void showsTheTeacherAndReportsTheAddedTeacher() throws Exception {
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000152");
        // The stored preparation info is filled with two false values, and the last step waits for
        // the backend's answer to contain isAddTeacher true.
        backend.store("/api/feihua/course/preInfo", String.format(ParentsPrepareActivityTest.PREPARE, false, false));
        TeacherInfo teacher = new TeacherInfo("https://img.example/t.png", "李老师", "", "", "https://wx.example/q", 9);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTeacherActivity.class)
                .putExtra("add_teacher", new AddTeacherBean(teacher, "3月1日", "英语启蒙营", false, false, 31));
        AddTeacherActivity screen = Robolectric.buildActivity(AddTeacherActivity.class, intent).setup().get();

        assertEquals("英语启蒙营", text(screen, R.id.camp_name));
        assertEquals(screen.getString(R.string.text_camp_start, "3月1日"), text(screen, R.id.camp_start));
        assertEquals(screen.getString(R.string.text_teacher_name, "李老师"), text(screen, R.id.teacher_name));
        TextView added = screen.findViewById(R.id.teacher_added);
        // Before the tap the button is enabled and shows the to-check text; after the dialog's
        // confirm it is disabled and shows the ensured text.
        assertTrue(added.isEnabled());
        assertEquals(screen.getString(R.string.text_add_teacher_to_check), added.getText().toString());

        added.performClick();
        // await polls until the dialog's ok button is in the activity's views, rather than
        // assuming the dialog shows within the click itself.
        ParentsPrepareActivityTest.await(() -> screen.findViewById(com.ixtavan.common_library.R.id.ok_button) != null);
        TextView ok = screen.findViewById(com.ixtavan.common_library.R.id.ok_button);
        assertEquals("已添加", ok.getText().toString());
        ok.performClick();
        assertFalse(added.isEnabled());
        assertEquals(screen.getString(R.string.text_add_teacher_ensured), added.getText().toString());
        // The report reaches the backend after the click returns, so the preInfo endpoint is
        // polled until its answer contains isAddTeacher true.
        ParentsPrepareActivityTest.await(() -> preparation(backend).contains("\"isAddTeacher\":true"));
    }

    @Test
    public void fromTheFlowAFailedPreparationRequestStillShowsTheCamp() throws Exception {
        EvaluationFlow flow = new EvaluationFlow("13800000154");
        // the backend holds no preparation info (another test's is put aside until the end); its enrolment leaves
        // the backend's log as it was: the next tests look for theirs from its start
        java.io.File preInfo = new java.io.File(ReflectionHelpers.<java.io.File>getField(flow.backend, "dataDir"),
                "api/feihua/course/preInfo.json");
        java.io.File aside = new java.io.File(preInfo.getPath() + ".aside");
        preInfo.renameTo(aside);
        // The log's length before this test; the finally block clears every request added after
        // it.
        int logged = flow.backend.requests().size();
        try {
            flow.backend.store("/api/feihua/user/joinInfo",
                    "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"isOpen\":false,\"isAttendCamp\":false,\"isQuestion\":true}}");
            flow.backend.store("/api/feihua/v1/camp/joinClassInfo", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"name\":\"启蒙营\","
                    + "\"productInfo\":{\"id\":7},\"cTableId\":57,\"classList\":[{\"classId\":34,\"startTime\":\"2026-03-01 19:00:00\"}]}}");
            // joinInfo says the user is not in a camp, and the flow's start opens the
            // receive-course offer; await waits until that offer has loaded joinClassInfo's one
            // class.
            ReceiveCourseActivity offer = EvaluationFlow.open(flow.start(), ReceiveCourseActivity.class);
            assertTrue(SuperclassTestEnv.await(() -> offer.getClassList().size() == 1));
            offer.findViewById(R.id.receive_course_next_btn).performClick();

            // the backend holds no preparation info for the camp, so that request fails
            AddTeacherActivity screen = EvaluationFlow.open(EvaluationFlow.nextStarted(offer), AddTeacherActivity.class);
            String start = screen.getString(R.string.text_camp_start, "3月1日");
            assertTrue(SuperclassTestEnv.await(() -> start.equals(text(screen, R.id.camp_start))));
            // The expected name is not the one joinClassInfo gave, so this checks the name the
            // screen shows without preparation info.
            assertEquals("体验营", text(screen, R.id.camp_name));
        } finally {
            // This runs even when an assertion fails, so other tests still find their preparation
            // info.
            aside.renameTo(preInfo);
            flow.backend.requests().subList(logged, flow.backend.requests().size()).clear();
        }
    }

    /** The camp's preparation info as the backend now answers it. */
    private static String preparation(LocalBackend backend) {
        // A separate OkHttp call straight to the backend's URL reads its current answer, apart
        // from the app's own client; try-with-resources closes the response.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(
                new okhttp3.Request.Builder().url(backend.url() + "/api/feihua/course/preInfo").build()).execute()) {
            return r.body().string();
        } catch (java.io.IOException e) {
            // A failed read is raised as an AssertionError, so callers such as the await lambda
            // need no checked exception.
            throw new AssertionError(e);
        }
    }

    private static String text(AddTeacherActivity screen, int id) {
        // assertNotNull makes a missing view fail as an assertion rather than as a
        // NullPointerException on getText.
        TextView view = screen.findViewById(id);
        assertNotNull(view);
        return view.getText().toString();
    }
}
