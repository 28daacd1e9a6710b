package com.baijiahulian.pay.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baijiahulian.pay.sdk.BJPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CashierDeskV3ActivityTest {

    @Test
    public void opensFromBJPayAndHandsBackThirdPartyOutcomes() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BJPay.gotoCashierDeskV3(caller, "order-v3", 8);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(CashierDeskV3Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("weixinapppay,aliapppay,friendpay", intent.getStringExtra("pay_type"));
        CashierDeskV3Activity desk = Robolectric.buildActivity(CashierDeskV3Activity.class, intent).setup().get();

        // A cancel carrying a message (e.g. WeChat missing) is only shown; the page stays.
        desk.onActivityResult(402, Activity.RESULT_FIRST_USER, new Intent().putExtra("msg", "no wechat"));
        assertFalse(desk.isFinishing());
        assertEquals("no wechat", ShadowToast.getTextOfLatestToast());

        desk.onBackPressed();
        assertTrue(desk.isFinishing());
        assertEquals(BJPay.PayResultCode.CODE_PAY_RESULT_CANCEL, shadowOf(desk).getResultCode());
    }
}
