/*
 * Opens the refund application screen through its own navigation helper against stubbed prepare
 * and apply answers, checks the course title drawn from the prepare answer, then picks the first
 * listed reason and applies. Success is read from three places: the screen finishing, the request
 * log holding the order, the reason and the paid amount, and the refund detail screen being
 * started.
 */
package com.callaria.superclass.order.refund.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.order.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ApplyRefundActivityTest {

    /**
     * Set inside the test and closed after it.
     */
    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void showsTheCourseTheRefundIsForAndAppliesWithTheChosenReason() throws Exception {
        env = new SuperclassTestEnv("refund/prepare", "{\"code\":0,\"msg\":\"\",\"data\":{\"type\":0,"
                + "\"course\":{\"title\":\"数学思维\",\"counselorName\":\"王老师\"},"
                + "\"order\":{\"orderId\":\"O-1\",\"priceList\":{\"finalPrice\":{\"name\":\"实付\",\"price\":9900}}}}}",
                "refund/apply", "{\"code\":0,\"msg\":\"\",\"data\":{\"orderNumber\":\"O-1\",\"refundNumber\":\"R-1\",\"interfaceJumpType\":2}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ApplyRefundActivity.navigateToApplyRefund(caller, "O-1");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        ApplyRefundActivity screen = Robolectric.buildActivity(ApplyRefundActivity.class, intent).setup().get();

        TextView title = screen.findViewById(R.id.applyrefund_course_title_view);
        assertTrue(SuperclassTestEnv.await(() -> "数学思维".equals(title.getText().toString())));

        // a reason picked, the refund applied for the whole paid price; its detail opens
        screen.findViewById(R.id.applyrefund_select_reason_container).performClick();
        // The reason is read from the same resource array the screen offers, so the option is
        // found by its shown text whatever that text is.
        String reason = screen.getResources().getStringArray(R.array.apply_refund_reasons)[0];
        ArrayList<View> options = new ArrayList<>();
        // The options are searched in the window of the latest shown dialog, which the reason tap
        // opened.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(options, reason, View.FIND_VIEWS_WITH_TEXT);
        options.get(0).performClick();
        screen.findViewById(R.id.applyrefund_apply_btn).performClick();
        assertTrue(SuperclassTestEnv.await(screen::isFinishing));
        // The trailing space keeps the prefix to the apply path itself; an empty string when
        // absent lets the assertion message show what was sent.
        String sent = env.backend.requests().stream().filter(r -> r.startsWith("/refund/apply ")).findFirst().orElse("");
        // 9900 is the finalPrice of the prepare answer, so the whole paid amount is asked back.
        assertTrue(sent, sent.contains("orderId=O-1") && sent.contains("refundReason=" + reason) && sent.contains("9900"));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(RefundDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
