package com.baijiahulian.pay.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.baijiahulian.pay.sdk.BJPay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CashierDeskActivityTest {

    @Before
    public void initPay() {
        BJPay.init(RuntimeEnvironment.getApplication());
        BJPay.registerAppType(BJPay.AppType.APP_SYRABEX, "key");
    }

    /** Opens the desk the way BJPay does and waits until its (offline) order request has failed. */
    private CashierDeskActivity openDesk(String order) throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BJPay.gotoCashierDesk(caller, order, 7);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(CashierDeskActivity.class.getName(), intent.getComponent().getClassName());
        CashierDeskActivity desk = Robolectric.buildActivity(CashierDeskActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return desk;
    }

    @Test
    public void showsTheFailedOrderRequestAndBackCancels() throws Exception {
        CashierDeskActivity desk = openDesk("order-1");
        assertEquals("order-1", desk.getIntent().getStringExtra("order_number"));
        // No backend here: the pay login queued before the order request fails, and the desk shows
        // "<code>:<reason>" and closes its loading dialog.
        String toast = ShadowToast.getTextOfLatestToast();
        assertNotNull(toast);
        assertTrue(toast, toast.matches("-?\\d+:.*"));
        assertFalse(desk.mDialog.isAdded());

        desk.onBackPressed();
        assertTrue(desk.isFinishing());
        assertEquals(BJPay.PayResultCode.CODE_PAY_RESULT_CANCEL, shadowOf(desk).getResultCode());
    }

    @Test
    public void thirdPartyCancelAndErrorAreHandedBack() throws Exception {
        CashierDeskActivity cancelled = openDesk("order-2");
        cancelled.onActivityResult(401, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertEquals(BJPay.PayResultCode.CODE_PAY_RESULT_CANCEL, shadowOf(cancelled).getResultCode());

        CashierDeskActivity failed = openDesk("order-3");
        failed.onActivityResult(402, 5, new Intent().putExtra("code", 77).putExtra("msg", "declined"));
        assertTrue(failed.isFinishing());
        assertEquals(BJPay.PayResultCode.CODE_PAY_RESULT_ERROR, shadowOf(failed).getResultCode());
        Intent data = shadowOf(failed).getResultIntent();
        assertEquals(77, data.getIntExtra(BJPay.INTENT_OUT_INT_CODE, 0));
        assertEquals("declined", data.getStringExtra(BJPay.INTENT_OUT_STR_MSG));
    }

    @Test
    public void aCancelWithAMessageOnlyShowsIt() throws Exception {
        CashierDeskActivity desk = openDesk("order-4");
        desk.onActivityResult(401, 1, new Intent().putExtra("msg", "wx not installed"));
        assertFalse(desk.isFinishing());
        assertEquals("wx not installed", ShadowToast.getTextOfLatestToast());
        // A result for a request code the desk never used is ignored.
        desk.onActivityResult(9, Activity.RESULT_CANCELED, null);
        assertFalse(desk.isFinishing());
    }
}
