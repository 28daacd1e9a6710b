package com.baijiahulian.pay.sdk.third.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.baijiahulian.pay.sdk.BJPay;
import com.baijiahulian.pay.sdk.third.ThirdPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlipayActivityTest {

    @Test
    public void aFailedOrderRequestIsReturnedAsAnError() throws Exception {
        BJPay.init(RuntimeEnvironment.getApplication());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ThirdPay.pay(caller, 12L, 9.9f, ThirdPay.PayType.PAY_ALIPAY, 401);

        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(AlipayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(12L, intent.getLongExtra("purchase_id", 0));
        AlipayActivity alipay = Robolectric.buildActivity(AlipayActivity.class, intent).setup().get();
        // No backend: the pay-params request fails and its code and reason go back to the caller.
        for (int i = 0; i < 200 && !alipay.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(alipay.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(alipay).getResultCode());
        Intent data = shadowOf(alipay).getResultIntent();
        assertNotEquals(0, data.getIntExtra(ThirdPay.RESULT_INT_CODE, 0));
        assertFalse(TextUtils.isEmpty(data.getStringExtra(ThirdPay.RESULT_STR_MSG)));
    }

    @Test
    public void readsTheStatusAndInfoOfAPayTaskResult() {
        PayResult result = new PayResult("resultStatus={6001};memo={user cancelled};result={}");
        assertEquals("6001", result.getResultStatus());
        assertEquals("user cancelled", result.getMemo());
        assertEquals("", result.getResult());
        assertEquals(null, new PayResult("").getResultStatus());
    }
}
