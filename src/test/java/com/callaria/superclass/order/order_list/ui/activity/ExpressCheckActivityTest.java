/*
 * Checks that the express check screen, started by navigateToExpressCheck for order PAY-9, shows
 * how many parcels were sent. The v1/order/delivery/list answer reports deliveriedCount 2 of
 * needDeliveryCount 3, with no courses. The expected text is built from the str_delivery_send
 * format resource, so wording changes there keep the test in step.
 */
package com.callaria.superclass.order.order_list.ui.activity;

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

@RunWith(RobolectricTestRunner.class)
public class ExpressCheckActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void showsHowManyParcelsWereSent() throws Exception {
        env = new SuperclassTestEnv("v1/order/delivery/list", "{\"code\":0,\"msg\":\"\",\"data\":{"
                + "\"orderDeliveryV4VO\":{\"deliveriedCount\":2,\"needDeliveryCount\":3},\"courseList\":[]}}");
        // As OrderItemView opens it for an order.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper starts the screen from the caller, so the intent is taken from the caller's
        // shadow.
        ExpressCheckActivity.navigateToExpressCheck(caller, "PAY-9");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        ExpressCheckActivity screen = Robolectric.buildActivity(ExpressCheckActivity.class, intent).setup().get();

        TextView count = screen.findViewById(R.id.expresscheck_course_file_send_num);
        // The format argument is deliveriedCount: with 2 sent of 3, it is 2, not 3.
        String expected = String.format(screen.getString(R.string.str_delivery_send), 2);
        assertTrue(SuperclassTestEnv.await(() -> expected.equals(count.getText().toString())));
        // The count view must also be visible, not just hold the text.
        assertEquals(View.VISIBLE, count.getVisibility());
    }
}
