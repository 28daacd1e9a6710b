/*
 * Checks the V3 cashier desk opened through BJPay.gotoCashierDeskV3. The first test captures the
 * launch intent, builds the desk from it, feeds it a cancelled payment result that carries a
 * message, and then presses back. The second types an order number and a user number, clicks pay,
 * and follows the started PaymentActivity until it has asked LocalBackend's cashier auth endpoint
 * for that order and shown the stored title. Requests are matched only among those the backend
 * logged after the count taken at the start of the test.
 */
package com.baijiahulian.pay.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiahulian.pay.sdk.BJPay;
import com.baijiahulian.pay.sdk.R;
import com.callaria.superclass.SuperclassTestEnv;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.LocalBackend;

@RunWith(RobolectricTestRunner.class)
public class CashierDeskV3ActivityTest {

    @Test
    public void opensFromBJPayAndHandsBackThirdPartyOutcomes() {
        // Robolectric does not run activities that are started, so the desk's launch intent is
        // read back from the caller's shadow and the desk is then built from it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BJPay.gotoCashierDeskV3(caller, "order-v3", 8);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(CashierDeskV3Activity.class.getName(), intent.getComponent().getClassName());
        // The desk gets its channels as one comma-separated pay_type string, in this order.
        assertEquals("weixinapppay,aliapppay,friendpay", intent.getStringExtra("pay_type"));
        CashierDeskV3Activity desk = Robolectric.buildActivity(CashierDeskV3Activity.class, intent).setup().get();

        // A cancel carrying a message (e.g. WeChat missing) is only shown; the page stays.
        desk.onActivityResult(402, Activity.RESULT_FIRST_USER, new Intent().putExtra("msg", "no wechat"));
        // Request code 402 is the one the desk uses for PaymentActivity, as the second test
        // asserts, so this result reaches the desk's payment-result handling.
        assertFalse(desk.isFinishing());
        assertEquals("no wechat", ShadowToast.getTextOfLatestToast());

        desk.onBackPressed();
        assertTrue(desk.isFinishing());
        // Leaving by back without a completed payment hands the caller BJPay's cancel code as the
        // activity result.
        assertEquals(BJPay.PayResultCode.CODE_PAY_RESULT_CANCEL, shadowOf(desk).getResultCode());
    }

    @Test
    public void payOpensThePaymentPageWithTheEnteredOrder() throws Exception {
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        // Only requests logged after this count are searched, so requests made by earlier tests
        // can't satisfy the match.
        int requestsBefore = backend.requests().size();
        // the cashier's answer for the entered order, which the payment page shows
        backend.store("/api/cashier/auth", "{\"code\":0,\"msg\":\"\",\"data\":{\"orderInfo\":{\"payMoney\":\"1990\","
                + "\"title\":\"语文直播课\",\"orderNumber\":\"o-7\",\"expireTime\":\"900\"},\"payList\":{\"list\":["
                + "{\"name\":\"支付宝\",\"icon\":\"\",\"action\":\"aliapppay\",\"id\":\"1\"}]},"
                + "\"cashierAuthResult\":{\"payId\":\"p-7\",\"orderNumber\":\"o-7\"}}}");
        // The answer is stored and BJPay is initialised before any pay screen is built, so the
        // payment page's first cashier request already finds the stored answer.
        BJPay.init(RuntimeEnvironment.getApplication());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BJPay.gotoCashierDeskV3(caller, "order-v3", 8);
        CashierDeskV3Activity desk = Robolectric.buildActivity(CashierDeskV3Activity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ((EditText) desk.findViewById(R.id.et_orderNumber)).setText("o-7");
        ((EditText) desk.findViewById(R.id.et_userNumber)).setText("u-1");

        // Clicking the confirm layout makes the desk read both fields and start the payment page
        // for a result rather than finish itself.
        desk.findViewById(R.id.layout_pay_sdk_pay_ok).performClick();
        ShadowActivity.IntentForResult started = shadowOf(desk).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(402, started.requestCode);
        // the payment page asks the cashier for the entered order (its payment answers unpaid, as PaymentActivityTest shows)
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, started.intent).setup().get();
        // The cashier request completes off the main thread, so the log is polled. A logged
        // request reads as the path, a space, then its parameters, which is why the path is
        // matched with a trailing space. The merchant id is expected even though the page has no
        // field for it.
        assertTrue(SuperclassTestEnv.await(() -> backend.requests().subList(requestsBefore, backend.requests().size()).stream()
                .anyMatch(r -> r.startsWith("/api/cashier/auth ") && r.contains("order_number=o-7") && r.contains("user_number=u-1")
                        && r.contains("merchant_id=valdenix"))));
        // the cashier's answer reaches the page: the order's title shows
        TextView product = payment.findViewById(R.id.tv_product_name);
        // The title appears only once the answer has been parsed and applied to the page, so it is
        // awaited as well.
        assertTrue(SuperclassTestEnv.await(() -> "语文直播课".contentEquals(product.getText())));
    }
}
