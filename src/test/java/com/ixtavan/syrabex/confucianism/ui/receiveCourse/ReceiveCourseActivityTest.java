package com.ixtavan.syrabex.confucianism.ui.receiveCourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.evaluation.EvaluationFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The camp's sign-up page, opened by its task in the evaluation flow of a user not yet in a camp. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveCourseActivityTest {

    private static final String OFFER = "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"name\":\"国学体验营\",\"cTableId\":31,\"usageType\":2,"
            + "\"joinDetailImgs\":[\"https://static-assets.example/camp/1.png\",\"https://static-assets.example/camp/2.png\"],"
            + "\"productInfo\":{\"id\":9},\"classList\":[{\"classId\":501,\"startTime\":\"2026-12-20 19:00:00\"}]}}";

    private ReceiveCourseActivity open(EvaluationFlow flow) throws Exception {
        flow.backend.store("/api/feihua/user/joinInfo",
                "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"isAttendCamp\":false,\"isQuestion\":true}}");
        ReceiveCourseActivity page = EvaluationFlow.open(flow.start(), ReceiveCourseActivity.class);
        for (int i = 0; i < 200 && page.getSupportFragmentManager().getFragments().isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    @Test
    public void showsTheCampAndSignsTheUserUp() throws Exception {
        EvaluationFlow flow = new EvaluationFlow("13800000121");
        flow.backend.store("/api/feihua/v1/camp/joinClassInfo", OFFER);
        ReceiveCourseActivity page = open(flow);
        RecyclerView images = EvaluationFlow.findList(page.findViewById(R.id.img_frame));
        assertNotNull(images);
        assertEquals("one card a detail image", 2, images.getAdapter().getItemCount());

        page.findViewById(R.id.receive_course_next_btn).performClick();
        String enrolment = null;
        for (int i = 0; i < 200 && enrolment == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            enrolment = flow.backend.attendance(flow.user.getUid());
        }
        assertNotNull("the user was not signed up", enrolment);
        JsonObject signedUp = JsonParser.parseString(enrolment).getAsJsonObject();
        assertEquals("501", signedUp.get("classId").getAsString());
        assertEquals("9", signedUp.get("productId").getAsString());
        assertEquals("2", signedUp.get("usageType").getAsString());
    }

    @Test
    public void withoutAClassToJoinItSaysSoAndSignsNobodyUp() throws Exception {
        EvaluationFlow flow = new EvaluationFlow("13800000122");
        flow.backend.store("/api/feihua/v1/camp/joinClassInfo", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"name\":\"国学体验营\",\"classList\":[]}}");
        ReceiveCourseActivity page = open(flow);
        page.findViewById(R.id.receive_course_next_btn).performClick();
        for (int i = 0; i < 40 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("网络异常，请稍后重试～", ShadowToast.getTextOfLatestToast());
        assertNull(flow.backend.attendance(flow.user.getUid()));
    }
}
