package com.callaria.superclass.order.pay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
public class CashierActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void showsTheOrderAndStartsNoPaymentWithoutThePurchaseToken() throws Exception {
        // the backend has no purchase token for the order: createGsxPruchase is refused
        env = new SuperclassTestEnv();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CashierActivity.navigateToWebPay(caller, "T-2", "C-2", "49", false, false, false);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        CashierActivity screen = Robolectric.buildActivity(CashierActivity.class, intent).setup().get();

        assertEquals(screen.getString(R.string.goods_pay_price_format, "49.00"),
                ((TextView) screen.findViewById(R.id.orderpay_activity_price)).getText().toString());
        assertEquals("T-2", ((TextView) screen.findViewById(R.id.tv_order_no)).getText().toString());
        SuperclassTestEnv.await(() -> false);
        screen.findViewById(R.id.orderpay_activity_start_pay).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
