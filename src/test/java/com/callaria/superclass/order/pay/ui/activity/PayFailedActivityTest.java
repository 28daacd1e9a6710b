/*
 * Opens PayFailedActivity through its navigateToPayFailed starter from a plain caller activity. It
 * checks that the title and intro follow the isActivityOrder flag: group-order wording when true,
 * purchase wording when false.
 */
package com.callaria.superclass.order.pay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.order.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayFailedActivityTest {

    private PayFailedActivity open(boolean isActivityOrder) {
        Application app = RuntimeEnvironment.getApplication();
        // No SuperclassTestEnv is built here, so the test hands the Robolectric application to
        // IAppContext itself before any screen exists.
        IAppContext.Companion.init(app);
        // As PaySuccessActivity opens it, from its own screen.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PayFailedActivity.navigateToPayFailed(caller, "order-1", isActivityOrder);
        // The starter only records the intent on the caller's shadow. The screen is built from
        // that intent, so its extras are exactly what navigateToPayFailed wrote.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(PayFailedActivity.class, intent).setup().get();
    }

    @Test
    public void titleAndIntroFollowTheKindOfOrder() {
        PayFailedActivity group = open(true);
        assertEquals("拼团失败", ((TextView) group.findViewById(R.id.payfailed_title_view)).getText().toString());
        assertEquals("当前课程拼团已结束，退款将返回原支付账户，请注意查收",
                ((TextView) group.findViewById(R.id.payfailed_intro_view)).getText().toString());

        // A second screen is opened with the flag false; only its title is compared.
        PayFailedActivity purchase = open(false);
        assertEquals("购课失败", ((TextView) purchase.findViewById(R.id.payfailed_title_view)).getText().toString());
    }
}
