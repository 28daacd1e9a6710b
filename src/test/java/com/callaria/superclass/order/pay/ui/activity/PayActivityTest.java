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
public class PayActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void showsThePriceAndStartsNoPaymentWithoutThePurchaseToken() throws Exception {
        // the backend has no purchase token for the order: createGsxPruchase is refused
        env = new SuperclassTestEnv();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PayActivity.navigateToWebPay(caller, "T-1", "C-1", "99.5", false, false, false);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        PayActivity screen = Robolectric.buildActivity(PayActivity.class, intent).setup().get();

        assertEquals(screen.getString(R.string.goods_pay_price_format, "99.50"),
                ((TextView) screen.findViewById(R.id.orderpay_activity_price)).getText().toString());
        SuperclassTestEnv.await(() -> false);
        screen.findViewById(R.id.orderpay_activity_start_pay).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
