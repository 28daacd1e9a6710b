/*
 * Two checks on the Alipay path. AlipayActivity, started by ThirdPay.pay, asks LocalBackend's
 * /api/pay/third for pay parameters; when the backend refuses, the activity finishes with
 * RESULT_FIRST_USER and returns the backend's code and message unchanged. PayResult splits a
 * pay-task result string into its status, memo and result fields.
 */
package com.baijiahulian.pay.sdk.third.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.baijiahulian.pay.sdk.BJPay;
import com.baijiahulian.pay.sdk.api.Constants;
import com.baijiahulian.pay.sdk.third.ThirdPay;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.LocalBackend;

@RunWith(RobolectricTestRunner.class)
public class AlipayActivityTest {

    @Test
    public void aFailedOrderRequestIsReturnedAsAnError() throws Exception {
        // the app's host setting, which the pay SDK's hosts follow, points at the backend, which refuses the order
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        int requestsBefore = backend.requests().size();
        // A non-zero code with a message is the refusal; both values are expected back unchanged
        // in the result intent.
        backend.store("/api/pay/third", "{\"code\":30012,\"msg\":\"订单已关闭\",\"data\":null}");
        BJPay.init(RuntimeEnvironment.getApplication());
        // PAY_TOKEN is a static field on Constants, set here before paying and left set
        // afterwards.
        Constants.PAY_TOKEN = "pay-token-1";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // 12L is the purchase id, which is checked in the launch extras and in the request. The
        // result is requested with code 401.
        ThirdPay.pay(caller, 12L, 9.9f, ThirdPay.PayType.PAY_ALIPAY, 401);

        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(AlipayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(12L, intent.getLongExtra("purchase_id", 0));
        AlipayActivity alipay = Robolectric.buildActivity(AlipayActivity.class, intent).setup().get();
        // the pay-params request is refused: the backend's code and reason go back to the caller
        for (int i = 0; i < 200 && !alipay.isFinishing(); i++) {
            // Up to 200 rounds of 50 ms, draining the main looper each time, because the refusal
            // arrives from a background request.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(alipay.isFinishing());
        // The request is matched by the path followed by a space, and must carry purchase_id=12
        // from the launch.
        assertTrue(backend.requests().subList(requestsBefore, backend.requests().size()).stream()
                .anyMatch(r -> r.startsWith("/api/pay/third ") && r.contains("purchase_id=12")));
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(alipay).getResultCode());
        Intent data = shadowOf(alipay).getResultIntent();
        assertEquals(30012, data.getIntExtra(ThirdPay.RESULT_INT_CODE, 0));
        assertEquals("订单已关闭", data.getStringExtra(ThirdPay.RESULT_STR_MSG));
    }

    @Test
    public void readsTheStatusAndInfoOfAPayTaskResult() {
        // Each field is written as key={value} and the fields are separated by semicolons; the
        // braces are dropped, so the empty "result={}" reads as an empty string.
        PayResult result = new PayResult("resultStatus={6001};memo={user cancelled};result={}");
        assertEquals("6001", result.getResultStatus());
        assertEquals("user cancelled", result.getMemo());
        assertEquals("", result.getResult());
        // With no fields at all, the status is null rather than empty.
        assertEquals(null, new PayResult("").getResultStatus());
    }
}
