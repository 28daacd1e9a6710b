package com.baijiahulian.pay.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.baijiahulian.pay.sdk.BJPay;
import com.baijiahulian.pay.sdk.R;
import com.baijiahulian.pay.sdk.api.model.CashierGetAuthParams;
import com.baijiahulian.pay.sdk.third.ThirdPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    @Test
    public void withoutCashierDataPayingStartsNothingAndACancelKeepsThePage() throws Exception {
        BJPay.init(RuntimeEnvironment.getApplication());
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CashierGetAuthParams params = new CashierGetAuthParams();
        params.orderNumber = "o-9";
        params.merchantId = "m-1";
        ThirdPay.newPayWithPaymentActivity(caller, params, 5);

        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), intent.getComponent().getClassName());
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        // No backend: the cashier request fails, so there is no order to pay.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        payment.findViewById(R.id.orderpay_activity_start_pay).performClick();
        assertNull(shadowOf(payment).getNextStartedActivity());

        payment.onActivityResult(0, Activity.RESULT_CANCELED, null);
        assertFalse(payment.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payment).getResultCode());
        assertEquals("", shadowOf(payment).getResultIntent().getStringExtra(PaymentActivity.INTENT_KEY_PAY_ACTION));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
    }
}
