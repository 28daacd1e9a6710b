/*
 * Checks that the coupon instructions text names the app by looking for the app_name string
 * resource in the tv_1 view. No env or backend is used, so IAppContext is initialised directly
 * with the Robolectric application before the activity is built.
 */
package com.callaria.superclass.order.discount.ui.activity;

import static org.junit.Assert.assertTrue;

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
public class CouponInstructActivityTest {

    @Test
    public void instructionsNameTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // Done before setup, which runs the activity's create step at once.
        IAppContext.Companion.init(app);
        // As CouponListActivity opens it.
        CouponInstructActivity activity = Robolectric.buildActivity(CouponInstructActivity.class,
                new Intent(app, CouponInstructActivity.class)).setup().get();
        String text = ((TextView) activity.findViewById(R.id.tv_1)).getText().toString();
        // The drawn text is the failure message, so a miss shows what was actually shown.
        assertTrue(text, text.contains(app.getString(R.string.app_name)));
    }
}
