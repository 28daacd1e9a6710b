/*
 * Checks the parents-prepare screen across a resume. The local backend first reports both steps
 * open and then both done, while an EventBus subscriber records whatever the screen posts. The
 * await helper defined here is shared by the other screen tests. It polls a condition while
 * letting background work run and moving the main looper's clock forward.
 */
package com.ixtavan.syrabex.confucianism.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixtavan.app_resource.dto.event.StudyChildFragmentViewModelEvent;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.bean.ParentsPrepareBean;
import com.ixtavan.syrabex.confucianism.view.PhaseView;
import com.ixtavan.user.SignedIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.LocalBackend;

/**
 * Opened by the study page's parents-prepare card (its route's intent with the card's bean): the two steps' states come
 * from the camp's preparation info; once both are done, the study page is told to refresh that course.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentsPrepareActivityTest {

    /**
     * The two %s slots, isAddTeacher then isBookCourse, are filled with booleans by String.format,
     * so one template gives each stage of the preparation answer.
     */
    static final String PREPARE = "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"isAddTeacher\":%s,\"isBookCourse\":%s,"
            + "\"showBookCourse\":true,\"campRecordId\":31,\"courseTableName\":\"英语启蒙营\",\"reservationUrl\":\"https://h5.example/book\","
            + "\"teacherInfo\":{\"teacherName\":\"李老师\",\"imgId\":9,\"imgUrl\":\"https://img.example/t.png\",\"teacherAvatar\":\"\","
            + "\"teacherQrCode\":\"\",\"wxMicroAppQrCode\":\"https://wx.example/q\"}}}";

    public static class Events {
        final List<StudyChildFragmentViewModelEvent> got = new ArrayList<>();

        @Subscribe
        public void on(StudyChildFragmentViewModelEvent event) {
            got.add(event);
        }
    }

    @Test
    public void showsTheStepsAndTellsTheStudyPageOnceBothAreDone() throws Exception {
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000151");
        // Neither step is done in this first answer, and both steps are expected to show status 1.
        backend.store("/api/feihua/course/preInfo", String.format(PREPARE, false, false));
        Events events = new Events();
        EventBus.getDefault().register(events);

        // The bean's 7 and 2 come back in the posted event as the course table id and the subject
        // id checked further down.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentsPrepareActivity.class)
                .putExtra("parents_prepare_bean", new ParentsPrepareBean("英语启蒙", "3月1日开课", "3月1日", 7, 2, false, false));
        ActivityController<ParentsPrepareActivity> controller = Robolectric.buildActivity(ParentsPrepareActivity.class, intent).setup();
        ParentsPrepareActivity screen = controller.get();
        PhaseView teacher = screen.findViewById(R.id.add_teacher);
        PhaseView reserve = screen.findViewById(R.id.reserve_live);
        // As the two backend answers show, status 1 is the open state and 0 the done state.
        await(() -> teacher.getStatus() == 1);
        assertEquals("英语启蒙", ((TextView) screen.findViewById(R.id.course_name)).getText().toString());
        assertEquals(View.VISIBLE, reserve.getVisibility());
        assertEquals(1, reserve.getStatus());
        assertEquals("预约英语中外教课", ((TextView) reserve.findViewById(R.id.phase_name)).getText().toString());
        // Nothing may be posted while a step is still open.
        assertEquals(0, events.got.size());

        // the parent added the teacher and booked the class; back on this screen, both steps are done
        backend.store("/api/feihua/course/preInfo", String.format(PREPARE, true, true));
        // Pausing and resuming the same controller makes the screen fetch the preparation info
        // again, which is now the answer with both steps done.
        controller.pause().resume();
        await(() -> teacher.getStatus() == 0 && reserve.getStatus() == 0);
        assertEquals(1, events.got.size());
        // Event type 5 is what the screen posts for this refresh, and exactly one is posted once
        // both steps turn done.
        assertEquals(5, events.got.get(0).getEventType());
        assertEquals(7, events.got.get(0).getCourseInfoDto().getCourseTableId());
        assertEquals(2, events.got.get(0).getCourseInfoDto().getSubjectId());
        EventBus.getDefault().unregister(events);
    }

    /** Waits (up to 5 s) for the backend's answers and the main thread's work (its clock moves on, for animations). */
    public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of a 25 ms sleep plus 25 ms of main-looper time make up the limit; the sleep
        // gives background threads time to answer, and the idle runs what they post and moves the
        // clock on for delayed work.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
        }
        // The condition is checked once more after the loop, so a timeout fails here, and a
        // condition already true passes without any wait.
        assertEquals(true, condition.getAsBoolean());
    }
}
