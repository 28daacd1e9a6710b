/*
 * Three Robolectric cases on the course-claiming step, each run through EvaluationFlow with its
 * own phone number and stubbed joinInfo and joinClassInfo responses. joinInfo reports the camp
 * closed, not attended and the questionnaire done. With two classes, "next" must send an attend
 * request for the first class, start AddTeacherActivity and keep the offer's cTableId. A class
 * start with a date but no time must store -1 as the start and still go on. An empty class list
 * must show a toast, start nothing and send no attend request. The @Before/@After pair trims the
 * backend's request log back to its length at the start of each case.
 */
package com.ixtavan.syrabex.confucianism.ui.receiveCourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.AddTeacherActivity;
import com.ixtavan.syrabex.confucianism.ui.ParentsPrepareActivityTest;
import com.ixtavan.syrabex.confucianism.ui.evaluation.EvaluationFlow;
import com.ixtavan.user.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.LocalBackend;

/**
 * The sign-up step of the sign-in flow, for an account not yet in a camp whose questionnaire is done: the flow
 * (EvaluationInitActivity) opens it first, by its route with that step's index. It shows the camp's offer; "next"
 * enrols the user in the offer's first class and the flow goes on to its next step (the add-teacher screen).
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveCourseActivityTest {

    /**
     * Backend handed out by SignedIn; logged is the size of its request log when a case starts.
     */
    private LocalBackend backend;
    private int logged;

    @Before
    public void noteTheLog() throws Exception {
        backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        logged = backend.requests().size();
    }

    /** Each case leaves the backend's log as it found it: the others look for their enrolment from its start. */
    @After
    public void leaveTheLogAsItWas() {
        // Removes only the entries appended during this case, through a sub-list view of the list
        // requests() returns, so earlier entries stay in place.
        backend.requests().subList(logged, backend.requests().size()).clear();
    }

    @Test
    public void nextEnrolsInTheFirstClassAndGoesOn() throws Exception {
        EvaluationFlow flow = new EvaluationFlow("13800000661");
        flow.backend.store("/api/feihua/user/joinInfo",
                "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"isOpen\":false,\"isAttendCamp\":false,\"isQuestion\":true}}");
        // Two classes, each with a full date and time; the first has class id 31, the offer's
        // product id is 7 and cTableId is 55.
        flow.backend.store("/api/feihua/v1/camp/joinClassInfo", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"name\":\"启蒙营\","
                + "\"joinDetailImgs\":[\"https://img.example/1.png\"],\"productInfo\":{\"id\":7},\"usageType\":2,\"cTableId\":55,"
                + "\"classList\":[{\"classId\":31,\"startTime\":\"2026-03-01 19:00:00\"},{\"classId\":32,\"startTime\":\"2026-03-08 19:00:00\"}]}}");
        ReceiveCourseActivity screen = EvaluationFlow.open(flow.start(), ReceiveCourseActivity.class);
        // Waits until both classes are loaded before tapping "next"; with an empty list the button
        // shows a toast instead, as the last case checks.
        ParentsPrepareActivityTest.await(() -> screen.getClassList().size() == 2);

        screen.findViewById(R.id.receive_course_next_btn).performClick();
        Intent next = EvaluationFlow.nextStarted(screen);
        assertNotNull(next);
        assertEquals(AddTeacherActivity.class.getName(), next.getComponent().getClassName());
        // Takes the first attend request; orElse("") makes a missing request fail the assertion
        // below with an empty message rather than throw.
        String attend = flow.backend.requests().stream().filter(r -> r.startsWith("/api/feihua/v1/camp/attend")).findFirst().orElse("");
        // Class 31, the first of the two, is chosen over 32. The product id comes from productInfo
        // and the uid from the flow's user.
        assertTrue(attend, attend.contains("classId=31") && attend.contains("productId=7") && attend.contains("uid=" + flow.user.getUid()));
        // cTableId 55 from the joinClassInfo response is carried into the wrapper's DTO.
        assertEquals(55, screen.getDataWrapper().getReceiveCourseDto().getCTableId());
    }

    @Test
    public void aClassDateWithoutTimeStoresNoStartAndGoesOn() throws Exception {
        EvaluationFlow flow = new EvaluationFlow("13800000663");
        flow.backend.store("/api/feihua/user/joinInfo",
                "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"isOpen\":false,\"isAttendCamp\":false,\"isQuestion\":true}}");
        // The single class's startTime has a date part only, with no time of day.
        flow.backend.store("/api/feihua/v1/camp/joinClassInfo", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"name\":\"启蒙营\","
                + "\"productInfo\":{\"id\":7},\"cTableId\":56,\"classList\":[{\"classId\":33,\"startTime\":\"2026-03-01\"}]}}");
        ReceiveCourseActivity screen = EvaluationFlow.open(flow.start(), ReceiveCourseActivity.class);
        ParentsPrepareActivityTest.await(() -> screen.getClassList().size() == 1);

        screen.findViewById(R.id.receive_course_next_btn).performClick();
        Intent next = EvaluationFlow.nextStarted(screen);
        assertNotNull(next);
        assertEquals(AddTeacherActivity.class.getName(), next.getComponent().getClassName());
        // -1 is the start kept when the start string has no time part.
        assertEquals(-1L, screen.getDataWrapper().getReceiveCourseDto().getStartTime());
    }

    @Test
    public void anOfferWithoutClassesEnrolsNowhere() throws Exception {
        EvaluationFlow flow = new EvaluationFlow("13800000662");
        flow.backend.store("/api/feihua/user/joinInfo",
                "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"isOpen\":false,\"isAttendCamp\":false,\"isQuestion\":true}}");
        flow.backend.store("/api/feihua/v1/camp/joinClassInfo",
                "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"name\":\"启蒙营\",\"productInfo\":{\"id\":7},\"classList\":[]}}");
        ReceiveCourseActivity screen = EvaluationFlow.open(flow.start(), ReceiveCourseActivity.class);
        // Waits on the product id, since the class list stays empty and its size cannot show that
        // the response arrived.
        ParentsPrepareActivityTest.await(() -> screen.getProductInfo().getId() == 7);

        screen.findViewById(R.id.receive_course_next_btn).performClick();
        ParentsPrepareActivityTest.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("网络异常，请稍后重试～", ShadowToast.getTextOfLatestToast());
        // No screen is started and no attend request is logged when there is no class to enrol in.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(flow.backend.requests().stream().anyMatch(r -> r.startsWith("/api/feihua/v1/camp/attend")));
    }
}
