/*
 * Checks that a React page shown in landscape, when it follows a react_native deep link to another
 * React page, starts the landscape host activity, and that this host then shows the named page in
 * its fragment container. start() builds a fresh SuperclassTestEnv before each test and stop()
 * closes it, so one test's backend, routes and sign-in state don't carry into the next.
 */
package com.callaria.superclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import androidx.fragment.app.Fragment;

import com.callaria.superclass.base.runtime.rn.RNPageTypeKt;
import com.callaria.superclass.schema.deeplink.DeepLinkActionConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RNMainActivityLandscapeTest {

    /**
     * Made anew in start() and shut in stop(). The test reads env.app from it to build the
     * caller's intent.
     */
    private SuperclassTestEnv env;

    @Before
    public void start() throws Exception {
        env = new SuperclassTestEnv();
    }

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void aLandscapeCallersReactPageIsRedirectedToTheLandscapeHost() throws Exception {
        // a React page shown in landscape (screenType "1") follows the react_native deep link to another React page
        RNMainActivity caller = Robolectric.buildActivity(RNMainActivity.class,
                new Intent(env.app, RNMainActivity.class).putExtra("screenType", "1")).setup().get();
        // Precondition: the caller really is landscape before the link is followed, so the
        // redirect checked below comes from the orientation and not from the route alone.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, caller.getRequestedOrientation());
        new DeepLinkActionConfig().react_native(caller, "liveReplay", "live", null, null);

        // ARouter's interceptor chain hands the portrait route to RNInterceptor, which opens the landscape host instead
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(RNMainActivityLandscape.class.getName(), intent.getComponent().getClassName());
        assertEquals("live", intent.getStringExtra("from"));
        // Only a positive start time is required, since its exact value depends on the clock.
        assertTrue(intent.getLongExtra("startTime", 0) > 0);
        RNMainActivityLandscape activity = Robolectric.buildActivity(RNMainActivityLandscape.class, intent).setup().get();

        // The target name is held in a static value read back through RNPageTypeKt. It shows which
        // page the host set up, taken from the "liveReplay" argument given to react_native.
        assertEquals("liveReplay", RNPageTypeKt.getRN_PAGE_TARGET_NAME());
        // A null or different fragment in the reactNativeFragment container fails the instanceof
        // check.
        Fragment page = activity.getSupportFragmentManager().findFragmentById(com.superclass.rn.R.id.reactNativeFragment);
        assertTrue(page instanceof RNMainFragment);
    }
}
