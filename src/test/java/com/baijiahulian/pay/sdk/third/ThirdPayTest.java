/*
 * Covers the unsupported-channel paths of ThirdPay and the default message of ThirdPayActivity's
 * error result. newPay with an unknown action handles the failure itself: it starts nothing, shows
 * a toast and passes an UnsupportedOperationException to BJPay's tracker. pay with PAY_UNION
 * throws that exception to its caller. setErrorResult with a null message finishes with the SDK's
 * generic failure text.
 */
package com.baijiahulian.pay.sdk.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baijiahulian.pay.sdk.BJPay;
import com.baijiahulian.pay.sdk.R;
import com.baijiahulian.pay.sdk.api.model.ThirdQueryParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThirdPayTest {

    @Test
    public void unsupportedPayWaysStartNothing() {
        final List<Throwable> caught = new ArrayList<>();
        // Only handleCatchException is recorded, which is how the test sees the exception that
        // newPay does not throw.
        BJPay.setTracker(new BJPay.ITracker() {
            @Override public void handleCatchException(Throwable throwable) { caught.add(throwable); }
            @Override public void trackD(String message, HashMap<String, String> params, String tag) { }
            @Override public void trackE(Throwable throwable, HashMap<String, String> params, String tag) { }
        });
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        // Nothing is thrown here: the failure shows up only as no started activity, the toast, and
        // the tracker's entry.
        ThirdPay.newPay(caller, 3, "unionapppay", new ThirdQueryParams());
        assertNull(shadowOf(caller).getNextStartedActivity());
        assertEquals("支付方式暂不支持", ShadowToast.getTextOfLatestToast());
        assertTrue(caught.get(0) instanceof UnsupportedOperationException);

        try {
            // Unlike newPay, pay lets the exception reach the caller, and it still starts nothing
            // before throwing.
            ThirdPay.pay(caller, 1L, 1f, ThirdPay.PayType.PAY_UNION, 3);
            fail("union pay has no channel");
        } catch (UnsupportedOperationException expected) {
            assertNull(shadowOf(caller).getNextStartedActivity());
        }
        // Unset so the capturing tracker is not left in BJPay for the tests that follow.
        BJPay.setTracker(null);
    }

    @Test
    public void anErrorWithoutAMessageGetsTheGenericFailureText() {
        // Built with no intent, since setErrorResult needs nothing from the launch.
        ThirdPayActivity pay = Robolectric.buildActivity(ThirdPayActivity.class).setup().get();
        // Code 42 is passed back unchanged under RESULT_INT_CODE, and the null message is replaced
        // by the pay_sdk_pay_result_fail string.
        pay.setErrorResult(42, null);
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(pay).getResultCode());
        Intent data = shadowOf(pay).getResultIntent();
        assertEquals(42, data.getIntExtra(ThirdPay.RESULT_INT_CODE, 0));
        assertEquals(pay.getString(R.string.pay_sdk_pay_result_fail), data.getStringExtra(ThirdPay.RESULT_STR_MSG));
    }
}
