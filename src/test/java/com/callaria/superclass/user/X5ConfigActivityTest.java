package com.callaria.superclass.user;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;


import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.user.databinding.ActivityX5ConfigBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class X5ConfigActivityTest {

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
    public void opensTheWebKernelsDebugPage() {
        // the route /user/X5ConfigActivity
        ARouter.getInstance().build("/user/X5ConfigActivity").navigation(env.app);
        X5ConfigActivity screen = Robolectric.buildActivity(X5ConfigActivity.class, shadowOf(env.app).getNextStartedActivity()).setup().get();

        com.tencent.smtt.sdk.WebView web = ActivityX5ConfigBinding.bind(
                ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).webView;
        assertEquals(X5ConfigActivity.TBS_DEBUG_URL, web.getUrl());
    }
}
