/*
 * Checks the gift success screen, opened through its /cart/GiftCourseSuccessActivity route from a
 * blank caller. Tapping the look-course view must start MainActivity with a forward extra of main.
 * The env is built with no canned answers because the test relies on no server reply.
 */
package com.callaria.superclass.order.cart.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.order.R;
import com.ixtavan.syrabex.confucianism.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GiftCourseSuccessActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void lookCourseGoesToTheHomesStudyTab() throws Exception {
        env = new SuperclassTestEnv();
        // as the gift list opens it once the presents are chosen
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // This route is given no extras.
        ARouter.getInstance().build("/cart/GiftCourseSuccessActivity").navigation(caller);
        GiftCourseSuccessActivity screen = Robolectric.buildActivity(GiftCourseSuccessActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        screen.findViewById(R.id.tv_look_course).performClick();

        // The click starts the home activity from the success screen, so the intent is read from
        // the screen's shadow, not the caller's.
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("main", home.getStringExtra("forward"));
    }
}
