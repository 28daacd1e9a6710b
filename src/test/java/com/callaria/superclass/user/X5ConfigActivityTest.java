package com.callaria.superclass.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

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
        // what the route /user/X5ConfigActivity starts (the user group has no table in the build)
        X5ConfigActivity screen = Robolectric.buildActivity(X5ConfigActivity.class,
                new Intent(env.app, X5ConfigActivity.class)).setup().get();

        com.tencent.smtt.sdk.WebView web = ActivityX5ConfigBinding.bind(
                ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).webView;
        assertEquals(X5ConfigActivity.TBS_DEBUG_URL, web.getUrl());
    }
}
