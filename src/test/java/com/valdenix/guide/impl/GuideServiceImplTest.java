package com.valdenix.guide.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.router.service.IGuideService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The guide's service (route /guide/service), found by ARouter under IGuideService as its callers find it: when
 * the subject stage finishes it ends the guide stage and opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideServiceImplTest {

    @Test
    public void subjectFinishOpensTheMainScreen() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            IGuideService service = ARouter.getInstance().navigation(IGuideService.class);
            assertTrue(service instanceof GuideServiceImpl);
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            service.subjectFinish(caller);
            Intent next = shadowOf(caller).getNextStartedActivity();
            assertEquals("MainActivity", next.getComponent().getShortClassName()
                    .substring(next.getComponent().getShortClassName().lastIndexOf('.') + 1));
        } finally {
            env.close();
        }
    }
}
