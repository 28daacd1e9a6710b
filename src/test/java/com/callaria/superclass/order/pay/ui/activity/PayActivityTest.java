/*
 * Robolectric test that opens PayActivity the way a caller would, through navigateToWebPay, with
 * the purchase endpoint answering a fixed purchase. It then taps pay and checks three things: an
 * Alipay screen is started for result with the purchase number, the request carried the order id,
 * and a cancelled result leaves the page open under a toast. The env is built inside the test, so
 * it stays null until then.
 */
package com.callaria.superclass.order.pay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.baijiahulian.pay.sdk.api.Constants;
import com.baijiahulian.pay.sdk.third.alipay.AlipayActivity;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.order.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void theOrdersPurchaseIsHandedToAlipayAndAnUnpaidAnswerKeepsThePage() throws Exception {
        // the purchase answers flat: its fields at the top
        env = new SuperclassTestEnv("pay/v2/create_gsx_purchase",
                "{\"status\":0,\"pay_order_number\":\"770001\",\"user_token\":\"token-770001\",\"user_token_key\":\"k\"}");
        env.useToggles("pay", null);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The price "99.5" is expected through goods_pay_price_format as "99.50": one decimal is
        // padded to two.
        PayActivity.navigateToWebPay(caller, "T-1", "C-1", "99.5", false, false, false);
        PayActivity screen = Robolectric.buildActivity(PayActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals(screen.getString(R.string.goods_pay_price_format, "99.50"),
                ((TextView) screen.findViewById(R.id.orderpay_activity_price)).getText().toString());
        // The purchase answer's user_token lands in the pay SDK's static Constants.APP_TOKEN.
        // Polling for it makes sure the purchase was answered before the pay button is tapped.
        assertTrue(SuperclassTestEnv.await(() -> "token-770001".equals(Constants.APP_TOKEN)));
        // Drains the shadow's record of starts for result, so the first read after the click is
        // the Alipay start.
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // this screen's own start, as the record of starts keeps it
        }

        screen.findViewById(R.id.orderpay_activity_start_pay).performClick();

        ShadowActivity.IntentForResult alipay = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AlipayActivity.class.getName(), alipay.intent.getComponent().getClassName());
        // With a default of 0, a missing extra fails the check. The string pay_order_number
        // "770001" is expected as the long 770001.
        assertEquals(770001L, alipay.intent.getLongExtra("purchase_id", 0));
        assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/pay/v2/create_gsx_purchase ") && r.contains("order_id=T-1")));
        // Alipay answers unpaid (cancelled)
        shadowOf(screen).receiveResult(alipay.intent, Activity.RESULT_CANCELED, null);
        assertEquals("支付取消", ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.callaria.superclass.ui.R.id.toast_tip_text)).getText().toString());
        // A cancelled Alipay result only toasts; the pay page is not finished.
        assertFalse(screen.isFinishing());
    }
}
