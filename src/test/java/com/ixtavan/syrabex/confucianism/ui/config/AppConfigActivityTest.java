package com.ixtavan.syrabex.confucianism.ui.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixtavan.common_library.app.StartedApp;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.config.framework.AppFrameworkConfigActivity;
import com.ixtavan.syrabex.confucianism.ui.config.live.LiveCourseConfigActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The config screens, opened by their routes as AppConfigJumpView and AppConfigActivity open them. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigActivityTest {

    private Activity caller;

    @Before
    public void setUp() {
        StartedApp.init();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Navigates the route from the caller and builds the activity ARouter started. */
    private <T extends Activity> T open(String path, Activity from, Class<T> expected) {
        ARouter.getInstance().build(path).navigation(from);
        return started(from, expected);
    }

    /** Builds the activity that the screen started last, checking its class. */
    private <T extends Activity> T started(Activity from, Class<T> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(expected.getSimpleName() + " was not started", started);
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    private static String title(com.ixtavan.common_library.activity.BaseActionBarActivity a) {
        return ((TextView) a.getMyActionbar().getTitleView()).getText().toString();
    }

    @Test
    public void rowsOpenTheFrameworkAndLiveCourseConfigScreens() {
        AppConfigActivity config = open("/ui/AppConfigActivity", caller, AppConfigActivity.class);
        assertEquals("应用配置", title(config));

        config.findViewById(R.id.framework_config).performClick();
        AppFrameworkConfigActivity framework = started(config, AppFrameworkConfigActivity.class);
        assertEquals("应用配置", title(framework));

        config.findViewById(R.id.live_course_config).performClick();
        LiveCourseConfigActivity live = started(config, LiveCourseConfigActivity.class);
        assertEquals("小班课配置", title(live));
    }
}
