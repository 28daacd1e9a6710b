/*
 * Checks the order detail screen for a refunded order started through navigateToOrderDetail with
 * T-1. It waits for the status text, then for the invoice switch answer to reach the first course
 * row. Only then does it read the total label, the real price, the course title and the layout.
 * The first recorded request must carry T-1. Layout is checked with global visible rects: the
 * order number starts right of the window's left edge, and the total ends past the window's
 * middle.
 */
package com.callaria.superclass.order.order_detail.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.order.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void aRefundedOrderShowsItsCourseTotalAndState() throws Exception {
        // price and totalPrice of 9900 are expected to appear as 99.00 in the real price view.
        // originalPrice 12900 is the higher list price.
        env = new SuperclassTestEnv("api/invoice/c/invoiceSwitch", "{\"code\":0,\"msg\":\"\",\"data\":{}}", "web/order/detail", "{\"code\":0,\"msg\":\"\",\"data\":{\"order\":{\"orderId\":\"O-1\","
                + "\"status\":6,\"price\":9900,\"originalPrice\":12900},\"payInfo\":{\"totalPrice\":9900},"
                + "\"course\":{\"title\":\"数学思维\"},\"courseList\":[{\"course\":{\"title\":\"数学思维\"},\"order\":{\"price\":9900,\"originalPrice\":12900}}]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Started from the caller, so the intent is read from the caller's shadow.
        OrderDetailActivity.navigateToOrderDetail(caller, "T-1");
        OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

        TextView state = screen.findViewById(R.id.goodspayactivity_order_status);
        // status 6: refunded
        assertTrue(SuperclassTestEnv.await(() -> "已退款".equals(state.getText().toString())));
        // the drawn order then asks for the invoice switch, whose answer goes to the course rows: the page's last step
        ViewGroup rows = screen.findViewById(R.id.orderdetail_course_container);
        // mInvoiceControlData is read from the first course row by reflection. Once it is set, the
        // row has had its last update, and the reads below see the finished page.
        assertTrue(SuperclassTestEnv.await(() -> ReflectionHelpers.getField(rows.getChildAt(0), "mInvoiceControlData") != null));
        assertEquals("合计", ((TextView) screen.findViewById(R.id.ordertailactivity_real_price_tip)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.goodspayactivity_order_real_price)).getText().toString().contains("99.00"));
        // Searching inside the course container finds the first course row's title, not another
        // view sharing the id.
        TextView course = screen.findViewById(R.id.orderdetail_course_container).findViewById(R.id.course_title_view);
        assertTrue(course.getText().toString(), course.getText().toString().contains("数学思维"));
        // The detail request is sent before the invoice switch request, so index 0 is the one that
        // must carry T-1.
        assertTrue(env.backend.requests().get(0).contains("T-1"));
        // the fields stand in rows beside their names: the order number after its label, the total at the end side
        Rect number = new Rect();
        Rect total = new Rect();
        screen.findViewById(R.id.goodspayactivity_order_number).getGlobalVisibleRect(number);
        screen.findViewById(R.id.goodspayactivity_order_real_price).getGlobalVisibleRect(total);
        // A left edge above zero means something, here its label, stands before the order number
        // in its row.
        assertTrue(number.left > 0);
        // A right edge past half the decor width places the total toward the end side.
        assertTrue(total.right > screen.getWindow().getDecorView().getWidth() / 2);
    }
}
