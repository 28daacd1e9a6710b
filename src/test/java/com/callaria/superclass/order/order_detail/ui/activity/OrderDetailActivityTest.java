package com.callaria.superclass.order.order_detail.ui.activity;

import static org.junit.Assert.assertTrue;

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
public class OrderDetailActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void aPaidOrderShowsItsTotal() throws Exception {
        env = new SuperclassTestEnv("web/order/detail", "{\"code\":0,\"msg\":\"\",\"data\":{\"order\":{\"orderId\":\"O-1\","
                + "\"status\":6,\"payNumber\":\"T-1\"},\"course\":{\"name\":\"数学思维\"}}}");
        // Route /order/OrderDetailActivity as navigateToOrderDetail builds it (trade_no); the /order group has no
        // table in the first commit, so the route's intent is built here.
        Intent intent = new Intent(env.app, OrderDetailActivity.class).putExtra("trade_no", "T-1");
        OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();

        TextView tip = screen.findViewById(R.id.ordertailactivity_real_price_tip);
        assertTrue(SuperclassTestEnv.await(() -> "合计".equals(tip.getText().toString())));
    }

}
