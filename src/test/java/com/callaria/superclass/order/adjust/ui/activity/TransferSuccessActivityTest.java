/*
 * Covers the screen shown after a class change is made, started as the change flow starts it with
 * O-1 and PAY-1. When the success-order answer loads, its subTitle must fill a visible refund tip.
 * When the answer carries code 1 and null data, the error view must show an error and back must
 * finish the screen.
 */
package com.callaria.superclass.order.adjust.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.order.R;
import com.callaria.superclass.ui.view.BaseErrorView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TransferSuccessActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void showsTheRefundTipOfTheDoneChange() throws Exception {
        // Only subTitle is checked; courseId K-2 is served but not asserted.
        env = new SuperclassTestEnv("transfer/success/order", "{\"code\":0,\"msg\":\"\",\"data\":{\"courseId\":\"K-2\","
                + "\"subTitle\":\"差价10元将原路退回\"}}");
        // As the class-change flow opens it once the change is made.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Both tests pass null and 0 as the trailing arguments.
        TransferSuccessActivity.start(caller, "O-1", "PAY-1", null, 0);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        TransferSuccessActivity screen = Robolectric.buildActivity(TransferSuccessActivity.class, intent).setup().get();

        TextView tip = screen.findViewById(R.id.text_view_refund_tip);
        assertTrue(SuperclassTestEnv.await(() -> "差价10元将原路退回".equals(tip.getText().toString())));
        // Setting the text is not enough on its own: the tip must also be visible.
        assertEquals(View.VISIBLE, tip.getVisibility());
    }

    @Test
    public void backLeavesTheScreenWhenTheOrderDoesNotLoad() throws Exception {
        // A non-zero code with null data is the failed load.
        env = new SuperclassTestEnv("transfer/success/order", "{\"code\":1,\"msg\":\"订单不存在\",\"data\":null}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TransferSuccessActivity.start(caller, "O-1", "PAY-1", null, 0);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        TransferSuccessActivity screen = Robolectric.buildActivity(TransferSuccessActivity.class, intent).setup().get();
        // errorView is read by reflection from a private field, so renaming that field breaks this
        // test only when it runs.
        BaseErrorView error = ReflectionHelpers.getField(screen, "errorView");
        // the order was asked for and its refusal is shown
        assertTrue(SuperclassTestEnv.await(() -> env.backend.requests().stream().anyMatch(r -> r.contains("transfer/success/order"))
                && error.getErrorType() == BaseErrorView.ErrorType.Error));

        // Back is pressed after the error is shown; the screen must finish even though no order
        // loaded.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
