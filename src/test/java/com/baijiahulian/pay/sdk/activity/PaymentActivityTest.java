/*
 * Drives PaymentActivity as ThirdPay.newPayWithPaymentActivity starts it, with LocalBackend
 * answering the cashier auth endpoint and, for the first test, the third-token endpoint. Each test
 * stores its answers, initialises BJPay, captures the intent from a FragmentActivity caller and
 * builds the page from it. The second test lists WeChat ahead of Alipay and checks that the pay
 * button still starts AlipayActivity. Results that arrive on the main looper are reached through
 * the private await, which sleeps and drains the looper in turns.
 */
package com.baijiahulian.pay.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baijiahulian.pay.sdk.BJPay;
import com.baijiahulian.pay.sdk.R;
import com.baijiahulian.pay.sdk.api.model.CashierGetAuthParams;
import com.baijiahulian.pay.sdk.third.ThirdPay;
import com.baijiahulian.pay.sdk.third.alipay.AlipayActivity;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.LocalBackend;

/**
 * The payment page, opened as ThirdPay opens it for its caller, against the backend's stand-in: it shows the order
 * the cashier answers; paying with Alipay (the first channel) answers unpaid and the page stays, handing back the
 * failure with the channel.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    @Test
    public void showsTheCashiersOrderAndAnAlipayPaymentAnswersUnpaid() throws Exception {
        // the app's host setting, which the pay SDK's hosts follow, points at the backend
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        // Taken before anything is sent, so the searches below only look at requests this test
        // caused.
        int requestsBefore = backend.requests().size();
        // The payId p-1 in this answer is what the later token request must carry, and orderNumber
        // o-9 is what the order field shows.
        backend.store("/api/cashier/auth", "{\"code\":0,\"msg\":\"\",\"data\":{\"orderInfo\":{\"payMoney\":\"1990\","
                + "\"title\":\"语文直播课\",\"orderNumber\":\"o-9\",\"expireTime\":\"900\"},\"payList\":{\"list\":["
                + "{\"name\":\"支付宝\",\"icon\":\"\",\"action\":\"aliapppay\",\"id\":\"1\"}]},"
                + "\"cashierAuthResult\":{\"payId\":\"p-1\",\"orderNumber\":\"o-9\"}}}");
        // The token answer is read by AlipayActivity when paying; in this environment that payment
        // still ends as a failure result.
        backend.store("/api/pay/thirdToken", "{\"code\":0,\"msg\":\"\",\"data\":{\"url\":\"alipay-order-o-9\"}}");
        BJPay.init(RuntimeEnvironment.getApplication());
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CashierGetAuthParams params = new CashierGetAuthParams();
        params.orderNumber = "o-9";
        params.merchantId = "m-1";
        ThirdPay.newPayWithPaymentActivity(caller, params, 5);

        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), intent.getComponent().getClassName());
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        TextView product = payment.findViewById(R.id.tv_product_name);
        // The title is set from the cashier's answer, so its appearance marks that the answer has
        // been applied. The order number is read only after that.
        assertTrue(await(() -> "语文直播课".contentEquals(product.getText())));
        assertEquals("o-9", ((TextView) payment.findViewById(R.id.tv_order_no)).getText().toString());
        List<String> requests = backend.requests();
        // The merchant id m-1 comes from the params passed to ThirdPay, not from the stored
        // answer.
        assertTrue(requests.subList(requestsBefore, requests.size()).stream()
                .anyMatch(r -> r.startsWith("/api/cashier/auth ") && r.contains("merchant_id=m-1")));

        // With Alipay as the only listed channel, the start-pay button launches AlipayActivity.
        payment.findViewById(R.id.orderpay_activity_start_pay).performClick();
        Intent alipay = shadowOf(payment).getNextStartedActivity();
        assertEquals(AlipayActivity.class.getName(), alipay.getComponent().getClassName());
        AlipayActivity pay = Robolectric.buildActivity(AlipayActivity.class, alipay).setup().get();
        // AlipayActivity finishes by itself after its token request, so its finishing is what the
        // test waits for.
        assertTrue(await(pay::isFinishing));
        // The pay_id=p-1 parameter shows that the payId from the cashier answer is carried forward
        // into the Alipay step.
        assertTrue(requests.subList(requestsBefore, requests.size()).stream()
                .anyMatch(r -> r.startsWith("/api/pay/thirdToken ") && r.contains("pay_id=p-1")));

        // Robolectric does not route a finished activity's result back, so the Alipay result code
        // and intent are handed to the payment page by hand.
        shadowOf(payment).receiveResult(alipay, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertFalse(payment.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(payment).getResultCode());
        // On failure the page sets RESULT_FIRST_USER naming the channel, but it stays open so
        // another channel can be tried.
        assertEquals("aliapppay", shadowOf(payment).getResultIntent().getStringExtra(PaymentActivity.INTENT_KEY_PAY_ACTION));
    }

    @Test
    public void aCashierListingWechatFirstPaysWithAlipayWhereWechatIsMissing() throws Exception {
        // Robolectric's device has no WeChat, so its row is shown dimmed and Alipay stays the chosen channel
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        // WeChat is listed first here, with Alipay second.
        backend.store("/api/cashier/auth", "{\"code\":0,\"msg\":\"\",\"data\":{\"orderInfo\":{\"payMoney\":\"990\","
                + "\"title\":\"数学直播课\",\"orderNumber\":\"o-10\",\"expireTime\":\"900\"},\"payList\":{\"list\":["
                + "{\"name\":\"微信\",\"icon\":\"\",\"action\":\"weixinapppay\",\"id\":\"2\"},"
                + "{\"name\":\"支付宝\",\"icon\":\"\",\"action\":\"aliapppay\",\"id\":\"1\"}]},"
                + "\"cashierAuthResult\":{\"payId\":\"p-2\",\"orderNumber\":\"o-10\"}}}");
        BJPay.init(RuntimeEnvironment.getApplication());
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CashierGetAuthParams params = new CashierGetAuthParams();
        params.orderNumber = "o-10";
        params.merchantId = "m-1";
        ThirdPay.newPayWithPaymentActivity(caller, params, 5);
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView product = payment.findViewById(R.id.tv_product_name);
        assertTrue(await(() -> "数学直播课".contentEquals(product.getText())));

        payment.findViewById(R.id.orderpay_activity_start_pay).performClick();
        Intent next = shadowOf(payment).getNextStartedActivity();
        // The started activity is AlipayActivity and not WeixinPayActivity, so the missing WeChat
        // app caused its listed-first row to be passed over.
        assertEquals(AlipayActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Checks the condition before each wait, so a condition that is already true returns at once.
     * At most 200 rounds of 50 ms give about ten seconds, after which the last check is returned,
     * so a timeout fails the caller's assertTrue instead of hanging.
     */
    private static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Runs the tasks posted to the main looper, which is where background responses are
            // delivered to the activities.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }
}
