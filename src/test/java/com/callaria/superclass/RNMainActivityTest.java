/*
 * Routes to "/react_native/mainActivity" through ARouter with a target name and a screen type. It
 * then builds the activity that was started and checks that it shows the named React page, in
 * landscape, in its fragment container. Unlike the other tests, it sets up only the app context,
 * Env and ARouter itself, and starts no local backend.
 */
package com.callaria.superclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.runtime.rn.RNPageTypeKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RNMainActivityTest {

    @Test
    public void routeOpensTheReactPageNamedByTargetName() {
        Application app = RuntimeEnvironment.getApplication();
        IAppContext.Companion.init(app);
        // Where SuperclassTestEnv passes the backend's URL, an empty string is given here, because
        // no backend runs in this test.
        Env.init(app, false, "", "", "", "1.0", app.getPackageName(), "test", "device", false, null, null, null);
        ARouter.init(app);
        ARouter.getInstance().build("/react_native/mainActivity")
                .withString("targetName", "courseList").withString("screenType", "1").navigation(app);
        // navigation(app) starts from the application context, so the started intent is read from
        // the application's shadow rather than from an activity's.
        Intent intent = shadowOf(app).getNextStartedActivity();

        RNMainActivity activity = Robolectric.buildActivity(RNMainActivity.class, intent).setup().get();

        assertEquals("courseList", RNPageTypeKt.getRN_PAGE_TARGET_NAME());
        // The screen type "1" carried by the route gives the sensor-landscape orientation, as it
        // does for the landscape test's caller.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        Fragment page = activity.getSupportFragmentManager().findFragmentById(com.superclass.rn.R.id.reactNativeFragment);
        assertTrue(page instanceof RNMainFragment);
    }
}
