package com.callaria.superclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.runtime.rn.RNPageTypeKt;
import com.callaria.superclass.interceptor.RNInterceptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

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
    public void aLandscapeCallersReactPageIsRedirectedToTheLandscapeHost() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        caller.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // the portrait route as a landscape screen asks for it, handed to RNInterceptor as ARouter's interceptor chain does
        Postcard portrait = ARouter.getInstance().build("/react_native/mainActivity").withString("targetName", "liveReplay");
        portrait.setContext(caller);
        List<String> outcome = new ArrayList<>();
        new RNInterceptor().process(portrait, new InterceptorCallback() {
            @Override
            public void onContinue(Postcard postcard) {
                outcome.add("continued");
            }

            @Override
            public void onInterrupt(Throwable exception) {
                outcome.add("interrupted");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("interrupted"), outcome);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(RNMainActivityLandscape.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getLongExtra("startTime", 0) > 0);
        RNMainActivityLandscape activity = Robolectric.buildActivity(RNMainActivityLandscape.class, intent).setup().get();

        assertEquals("liveReplay", RNPageTypeKt.getRN_PAGE_TARGET_NAME());
        Fragment page = activity.getSupportFragmentManager().findFragmentById(com.superclass.rn.R.id.reactNativeFragment);
        assertTrue(page instanceof RNMainFragment);
    }
}
