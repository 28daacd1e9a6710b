package com.callaria.superclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.callaria.superclass.base.runtime.rn.RNPageTypeKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RNMainActivityLandscapeTest {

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
    public void theLandscapeRedirectOpensTheReactPageItWasGiven() {
        // what RNInterceptor's redirect to /react_native/mainActivityLandscape starts: the portrait route's extras
        Intent intent = new Intent(env.app, RNMainActivityLandscape.class)
                .putExtra("targetName", "liveReplay").putExtra("startTime", 1000L);

        RNMainActivityLandscape activity = Robolectric.buildActivity(RNMainActivityLandscape.class, intent).setup().get();

        assertEquals("liveReplay", RNPageTypeKt.getRN_PAGE_TARGET_NAME());
        Fragment page = activity.getSupportFragmentManager().findFragmentById(com.superclass.rn.R.id.reactNativeFragment);
        assertTrue(page instanceof RNMainFragment);
    }
}
