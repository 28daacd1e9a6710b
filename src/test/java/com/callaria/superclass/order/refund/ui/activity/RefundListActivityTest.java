/*
 * Opens the refund list through RefundListActivity.start from a plain caller activity and builds
 * the screen from the captured Intent. It then checks the title block filled from a canned
 * refund/list body.
 */
package com.callaria.superclass.order.refund.ui.activity;

import static org.junit.Assert.assertEquals;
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
public class RefundListActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void showsTheOrdersRefundsAndLetsARefundBeAskedFor() throws Exception {
        // price 9900 must appear as money_in_yuan_string with 99.00, that is 9900 divided by 100
        // to two decimals. canApplyRefund 1 must leave the apply button enabled, and the refund
        // list is empty.
        env = new SuperclassTestEnv("refund/list", "{\"code\":0,\"msg\":\"\",\"data\":{\"title\":{\"courseName\":\"数学思维\","
                + "\"orderId\":\"O-1\",\"price\":9900,\"costPrice\":9900,\"refundedPrice\":0,\"canApplyRefund\":1},"
                + "\"refundOrderList\":[]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RefundListActivity.start(caller, "O-1");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // Confirms that start fired an Intent before it is used to build the screen.
        assertNotNull(intent);
        RefundListActivity screen = Robolectric.buildActivity(RefundListActivity.class, intent).setup().get();

        TextView title = screen.findViewById(R.id.text_view_course_title);
        assertTrue(SuperclassTestEnv.await(() -> "数学思维".equals(title.getText().toString())));
        assertEquals(screen.getString(R.string.money_in_yuan_string, "99.00"),
                ((TextView) screen.findViewById(R.id.text_view_amount_paid)).getText().toString());
        assertTrue(screen.findViewById(R.id.button_apply_refund).isEnabled());
    }
}
