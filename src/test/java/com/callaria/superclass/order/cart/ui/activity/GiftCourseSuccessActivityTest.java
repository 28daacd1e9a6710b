package com.callaria.superclass.order.cart.ui.activity;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.order.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GiftCourseSuccessActivityTest {

    @Test
    public void lookCourseButtonIsWiredToTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        IAppContext.Companion.init(app);
        ARouter.init(app);
        // Route /cart/GiftCourseSuccessActivity carries no extras.
        GiftCourseSuccessActivity activity = Robolectric.buildActivity(GiftCourseSuccessActivity.class,
                new Intent(app, GiftCourseSuccessActivity.class)).setup().get();
        assertSame(activity, shadowOf((android.view.View) activity.findViewById(R.id.tv_look_course)).getOnClickListener());
    }
}
