/*
 * Robolectric's device has no WeChat app, so the WeixinPayActivity that ThirdPay.pay starts for
 * PAY_WEIXIN ends during its own setup. It finishes with RESULT_FIRST_USER, the SDK's
 * not-installed code and the pay_sdk_pay_wx_not_installed message.
 */
package com.baijiahulian.pay.sdk.third.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baijiahulian.pay.sdk.R;
import com.baijiahulian.pay.sdk.third.ThirdPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeixinPayActivityTest {

    @Test
    public void withoutWeChatInstalledThePaymentEndsAsNotInstalled() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ThirdPay.pay(caller, 12L, 9.9f, ThirdPay.PayType.PAY_WEIXIN, 402);

        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(WeixinPayActivity.class.getName(), intent.getComponent().getClassName());
        WeixinPayActivity wx = Robolectric.buildActivity(WeixinPayActivity.class, intent).setup().get();

        // No waiting is needed: the missing app is found and the activity finishes before setup
        // returns.
        assertTrue(wx.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(wx).getResultCode());
        Intent data = shadowOf(wx).getResultIntent();
        // The code is compared as the literal that WeixinPayActivity returns for this case.
        assertEquals(1003023015, data.getIntExtra(ThirdPay.RESULT_INT_CODE, 0));
        assertEquals(wx.getString(R.string.pay_sdk_pay_wx_not_installed), data.getStringExtra(ThirdPay.RESULT_STR_MSG));
    }
}
