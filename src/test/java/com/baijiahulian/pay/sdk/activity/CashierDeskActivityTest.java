package com.baijiahulian.pay.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.baijiahulian.pay.sdk.BJPay;
import com.baijiahulian.pay.sdk.R;
import com.baijiahulian.pay.sdk.third.alipay.AlipayActivity;
import com.ixtavan.user.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.LocalBackend;

/**
 * The cashier desk, opened as BJPay opens it for its caller, against the backend's stand-in (the app's host setting
 * points the pay SDK at it): it shows the order the desk API answers; paying with Alipay answers unpaid (there is no
 * Alipay app: the payment is cancelled), which the desk shows, staying for another try.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierDeskActivityTest {

    private LocalBackend backend;

    @Before
    public void initPay() throws Exception {
        backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        backend.store("/api/auth/login", "{\"code\":0,\"msg\":\"\",\"data\":{\"token\":\"pay-token-1\"}}");
        backend.store("/api/cashier/desk", "{\"code\":0,\"msg\":\"\",\"data\":{\"order_info\":{\"order_number\":\"1001\","
                + "\"purchase_id\":\"P-1001\",\"pay_money\":\"99.00\",\"title\":\"语文直播课\",\"expire_time\":\"900\"},"
                + "\"pay_list\":[{\"name\":\"支付宝\",\"icon\":\"\",\"action\":\"alipay\"},"
                + "{\"name\":\"微信\",\"icon\":\"\",\"action\":\"weixinpay\"}]}}");
        backend.store("/api/pay/third", "{\"code\":0,\"msg\":\"\",\"data\":{\"query\":\"order_number=1001&sign=s\"}}");
        BJPay.init(RuntimeEnvironment.getApplication());
        BJPay.registerAppType(BJPay.AppType.APP_SYRABEX, "key");
    }

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    /** Opens the desk the way BJPay does and waits until it shows the backend's order. */
    private CashierDeskActivity openDesk(String order) throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BJPay.gotoCashierDesk(caller, order, 7);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(CashierDeskActivity.class.getName(), intent.getComponent().getClassName());
        CashierDeskActivity desk = Robolectric.buildActivity(CashierDeskActivity.class, intent).setup().get();
        TextView title = desk.findViewById(R.id.cashier_desk_order_name_tv);
        assertTrue(ShadowToast.getTextOfLatestToast(), await(() -> "语文直播课".contentEquals(title.getText())));
        return desk;
    }

    @Test
    public void showsTheOrderAndAnAlipayPaymentAnswersUnpaid() throws Exception {
        CashierDeskActivity desk = openDesk("1001");
        assertEquals("99.00", ((TextView) desk.findViewById(R.id.cashier_desk_pay_order_money_tv)).getText().toString());
        assertEquals("P-1001", ((TextView) desk.findViewById(R.id.cashier_desk_order_number_tv)).getText().toString());
        assertTrue(backend.requests().toString(), backend.requests().stream()
                .anyMatch(r -> r.startsWith("/api/cashier/desk") && r.contains("1001")));

        // Alipay, the first channel, is chosen: pay opens the Alipay page, which asks for the order string
        desk.findViewById(R.id.layout_pay_sdk_pay_ok).performClick();
        Intent alipay = shadowOf(desk).getNextStartedActivity();
        assertEquals(AlipayActivity.class.getName(), alipay.getComponent().getClassName());
        AlipayActivity pay = Robolectric.buildActivity(AlipayActivity.class, alipay).setup().get();
        assertTrue(await(pay::isFinishing));
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("/api/pay/third")));

        // the failure is shown and the desk stays for another try; back then hands the caller a cancel
        shadowOf(desk).receiveResult(alipay, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertFalse(desk.isFinishing());
        assertEquals(desk.getString(R.string.pay_sdk_pay_result_fail), ShadowToast.getTextOfLatestToast());
        desk.onBackPressed();
        assertTrue(desk.isFinishing());
        assertEquals(BJPay.PayResultCode.CODE_PAY_RESULT_CANCEL, shadowOf(desk).getResultCode());
    }

    @Test
    public void aThirdPartyCancelIsHandedBack() throws Exception {
        CashierDeskActivity cancelled = openDesk("1001");
        cancelled.onActivityResult(401, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertEquals(BJPay.PayResultCode.CODE_PAY_RESULT_CANCEL, shadowOf(cancelled).getResultCode());
    }

    @Test
    public void aCancelWithAMessageOnlyShowsIt() throws Exception {
        CashierDeskActivity desk = openDesk("1001");
        desk.onActivityResult(401, 1, new Intent().putExtra("msg", "wx not installed"));
        assertFalse(desk.isFinishing());
        assertEquals("wx not installed", ShadowToast.getTextOfLatestToast());
        // A result for a request code the desk never used is ignored.
        desk.onActivityResult(9, Activity.RESULT_CANCELED, null);
        assertFalse(desk.isFinishing());
    }
}
