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
import com.baijiahulian.pay.sdk.api.Constants;
import com.baijiahulian.pay.sdk.third.alipay.AlipayActivity;
import com.ixtavan.user.SignedIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import backend.LocalBackend;

/**
 * The cashier desk, opened as BJPay opens it for its caller, against the backend's stand-in (the app's host setting,
 * which the pay SDK's hosts follow, points at it): it shows the order the desk API answers, or the desk API's
 * refusal; paying with Alipay answers unpaid (there is no Alipay app), which the desk shows, staying for another try.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierDeskActivityTest {

    private static final String ORDER = "{\"code\":0,\"msg\":\"\",\"data\":{\"order_info\":{\"order_number\":\"1001\","
            + "\"purchase_id\":\"P-1001\",\"pay_money\":\"99.00\",\"title\":\"语文直播课\",\"expire_time\":\"900\"},"
            + "\"pay_list\":[{\"name\":\"支付宝\",\"icon\":\"\",\"action\":\"alipay\"},"
            + "{\"name\":\"微信\",\"icon\":\"\",\"action\":\"weixinpay\"}]}}";

    private LocalBackend backend;
    private int requestsBefore;
    private CashierDeskActivity opened;

    @After
    public void leaveTheDesk() {
        // back stops the desk's countdown, which would go on ticking into later tests
        opened.onBackPressed();
    }

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    private List<String> requests() {
        return backend.requests().subList(requestsBefore, backend.requests().size());
    }

    /**
     * Points the app's host setting at the backend, which answers the desk API with this document, sets the pay
     * SDK up as the app does (signed in: its pay token kept) and opens the desk the way BJPay does, until the
     * desk shows the order or a toast.
     */
    private CashierDeskActivity openDesk(String order, String deskAnswer) throws Exception {
        backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        requestsBefore = backend.requests().size();
        backend.store("/api/cashier/desk", deskAnswer);
        BJPay.init(RuntimeEnvironment.getApplication());
        BJPay.registerAppType(BJPay.AppType.APP_SYRABEX, "key");
        Constants.PAY_TOKEN = "pay-token-1";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BJPay.gotoCashierDesk(caller, order, 7);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(CashierDeskActivity.class.getName(), intent.getComponent().getClassName());
        opened = Robolectric.buildActivity(CashierDeskActivity.class, intent).setup().get();
        TextView title = opened.findViewById(R.id.cashier_desk_order_name_tv);
        assertTrue(await(() -> title.getText().length() > 0 || ShadowToast.getLatestToast() != null));
        return opened;
    }

    @Test
    public void showsTheOrderAndAnAlipayPaymentAnswersUnpaid() throws Exception {
        CashierDeskActivity desk = openDesk("1001", ORDER);
        assertEquals("语文直播课", ((TextView) desk.findViewById(R.id.cashier_desk_order_name_tv)).getText().toString());
        assertEquals("99.00", ((TextView) desk.findViewById(R.id.cashier_desk_pay_order_money_tv)).getText().toString());
        assertEquals("P-1001", ((TextView) desk.findViewById(R.id.cashier_desk_order_number_tv)).getText().toString());
        assertTrue(requests().toString(), requests().stream()
                .anyMatch(r -> r.startsWith("/api/cashier/desk ") && r.contains("order_number=1001")));

        // Alipay, the first channel, is chosen: pay opens the Alipay page, which asks for the order string
        backend.store("/api/pay/third", "{\"code\":0,\"msg\":\"\",\"data\":{\"query\":\"order_number=1001&sign=s\"}}");
        desk.findViewById(R.id.layout_pay_sdk_pay_ok).performClick();
        Intent alipay = shadowOf(desk).getNextStartedActivity();
        assertEquals(AlipayActivity.class.getName(), alipay.getComponent().getClassName());
        AlipayActivity pay = Robolectric.buildActivity(AlipayActivity.class, alipay).setup().get();
        assertTrue(await(pay::isFinishing));
        assertTrue(requests().toString(), requests().stream()
                .anyMatch(r -> r.startsWith("/api/pay/third ") && r.contains("purchase_id=1001")));

        // unpaid: the failure is shown and the desk stays for another try
        shadowOf(desk).receiveResult(alipay, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertFalse(desk.isFinishing());
        assertEquals(desk.getString(R.string.pay_sdk_pay_result_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheFailedOrderRequestAndBackCancels() throws Exception {
        CashierDeskActivity desk = openDesk("order-1", "{\"code\":20003,\"msg\":\"订单不存在\",\"data\":null}");
        // the desk shows the backend's "<code>:<reason>" and closes its loading dialog
        assertEquals("20003:订单不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(desk.mDialog.isAdded());
        assertTrue(requests().stream().anyMatch(r -> r.startsWith("/api/cashier/desk ") && r.contains("order_number=order-1")));

        desk.onBackPressed();
        assertTrue(desk.isFinishing());
        assertEquals(BJPay.PayResultCode.CODE_PAY_RESULT_CANCEL, shadowOf(desk).getResultCode());
    }

    @Test
    public void thirdPartyCancelAndErrorAreHandedBack() throws Exception {
        CashierDeskActivity cancelled = openDesk("1001", ORDER);
        cancelled.onActivityResult(401, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertEquals(BJPay.PayResultCode.CODE_PAY_RESULT_CANCEL, shadowOf(cancelled).getResultCode());

        CashierDeskActivity failed = openDesk("1001", ORDER);
        failed.onActivityResult(402, 5, new Intent().putExtra("code", 77).putExtra("msg", "declined"));
        assertTrue(failed.isFinishing());
        assertEquals(BJPay.PayResultCode.CODE_PAY_RESULT_ERROR, shadowOf(failed).getResultCode());
        Intent data = shadowOf(failed).getResultIntent();
        assertEquals(77, data.getIntExtra(BJPay.INTENT_OUT_INT_CODE, 0));
        assertEquals("declined", data.getStringExtra(BJPay.INTENT_OUT_STR_MSG));
    }

    @Test
    public void aCancelWithAMessageOnlyShowsIt() throws Exception {
        CashierDeskActivity desk = openDesk("1001", ORDER);
        desk.onActivityResult(401, 1, new Intent().putExtra("msg", "wx not installed"));
        assertFalse(desk.isFinishing());
        assertEquals("wx not installed", ShadowToast.getTextOfLatestToast());
        // A result for a request code the desk never used is ignored.
        desk.onActivityResult(9, Activity.RESULT_CANCELED, null);
        assertFalse(desk.isFinishing());
    }
}
