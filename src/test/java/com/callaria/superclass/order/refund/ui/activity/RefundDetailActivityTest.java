/*
 * Robolectric tests of the refund detail screen. Each test builds a SuperclassTestEnv with a
 * refund/detail path and a JSON body in the code/msg/data shape, then routes to the screen through
 * ARouter. It takes the Intent the router started on the application and builds the activity from
 * it. Assertions wait with SuperclassTestEnv.await until the loaded schedule reaches the views,
 * and only then check them. The env field is assigned inside each test and closed by stop, so
 * every test must set it before anything can fail.
 */
package com.callaria.superclass.order.refund.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.order_detail.ui.activity.OrderDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefundDetailActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void aRefundWaitingForTheAccountOffersToFillItIn() throws Exception {
        // The current status carries the description that the test later expects in
        // text_view_current_step, and the schedule list has two steps.
        env = new SuperclassTestEnv("refund/detail", "{\"code\":0,\"msg\":\"\",\"data\":{\"schedule\":{"
                + "\"currentStatus\":{\"status\":3,\"desc\":\"待填写收款账户\",\"detailDesc\":\"请填写支付宝账户\"},"
                + "\"scheduleList\":[{\"status\":1,\"desc\":\"申请退款\"},{\"status\":3,\"desc\":\"待填写收款账户\"}]}}}");
        // Route /order/RefundDetailActivity with the extras RefundDetailActivity.start puts on it
        ARouter.getInstance().build("/order/RefundDetailActivity").withString(RefundDetailActivity.ORDER_ID, "O-1")
                .withString(RefundDetailActivity.EXTRA_REFUND_NUMBER, "R-1")
                .withBoolean("EXTRA_SHOW_REAL_PRICE_AND_TUITION_PRICE", true).navigation(env.app);
        // Under Robolectric, navigation only records the started Intent. It is taken off the
        // application's shadow and passed to buildActivity, so the screen gets the extras exactly
        // as the router put them.
        Intent intent = shadowOf(env.app).getNextStartedActivity();
        RefundDetailActivity screen = Robolectric.buildActivity(RefundDetailActivity.class, intent).setup().get();

        TextView step = screen.findViewById(R.id.text_view_current_step);
        // The step text is filled only after the response is handled, so the condition is polled
        // rather than read once. In this state the fill-account button must be visible and the
        // cancel button gone.
        assertTrue(SuperclassTestEnv.await(() -> "待填写收款账户".equals(step.getText().toString())));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button_fill_receivable_account).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.button_cancel_refund).getVisibility());
    }

    @Test
    public void theChangedClassTipLinksToTheNewOrder() throws Exception {
        // Only changeClazzData is given, so the tip is built from clazzName and orderId O-9.
        // refundPrice plays no part in the assertions.
        env = new SuperclassTestEnv("refund/detail", "{\"code\":0,\"msg\":\"\",\"data\":{\"schedule\":{"
                + "\"changeClazzData\":{\"clazzName\":\"三年级数学\",\"orderId\":\"O-9\",\"refundPrice\":5000}}}}");
        ARouter.getInstance().build("/order/RefundDetailActivity").withString(RefundDetailActivity.ORDER_ID, "O-1")
                .withString(RefundDetailActivity.EXTRA_REFUND_NUMBER, "R-1").navigation(env.app);
        RefundDetailActivity screen = Robolectric.buildActivity(RefundDetailActivity.class,
                shadowOf(env.app).getNextStartedActivity()).setup().get();

        TextView tip = screen.findViewById(R.id.text_view_change_class_tip);
        assertTrue(SuperclassTestEnv.await(() -> tip.getText().toString().contains("三年级数学")));
        // Exactly one ClickableSpan is expected over the whole tip text. Calling its onClick runs
        // the link's action without touch events.
        ClickableSpan[] links = ((Spanned) tip.getText()).getSpans(0, tip.getText().length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(tip);
        Intent order = shadowOf(env.app).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // The order opened is O-9 from changeClazzData, not the refunded order O-1 passed as
        // ORDER_ID.
        assertEquals("O-9", order.getStringExtra(OrderDetailActivity.TRADE_NO));
    }
}
