package com.callaria.superclass.order.refund.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.order.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplyRefundActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void showsTheCourseTheRefundIsFor() throws Exception {
        env = new SuperclassTestEnv("refund/prepare", "{\"code\":0,\"msg\":\"\",\"data\":{\"type\":0,"
                + "\"course\":{\"title\":\"数学思维\",\"counselorName\":\"王老师\"}}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ApplyRefundActivity.navigateToApplyRefund(caller, "O-1");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        ApplyRefundActivity screen = Robolectric.buildActivity(ApplyRefundActivity.class, intent).setup().get();

        TextView title = screen.findViewById(R.id.applyrefund_course_title_view);
        assertTrue(SuperclassTestEnv.await(() -> "数学思维".equals(title.getText().toString())));
    }
}
