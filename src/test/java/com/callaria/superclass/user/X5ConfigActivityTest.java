/*
 * Tests the debug page screen opened by the route /user/X5ConfigActivity. On start, its web view
 * loads X5ConfigActivity.TBS_DEBUG_URL. A failed load followed by a tap on the version button
 * shows a toast. A fresh SuperclassTestEnv is made before each test and closed after it.
 */
package com.callaria.superclass.user;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;


import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.user.databinding.ActivityX5ConfigBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
        // ARouter only records the intent on the application; building the activity from it starts
        // the screen as the route would.
        X5ConfigActivity screen = Robolectric.buildActivity(X5ConfigActivity.class, shadowOf(env.app).getNextStartedActivity()).setup().get();

        // The content view's first child is the inflated layout root, so the generated binding is
        // bound to it to reach the web view.
        com.tencent.smtt.sdk.WebView web = ActivityX5ConfigBinding.bind(
                ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).webView;
        assertEquals(X5ConfigActivity.TBS_DEBUG_URL, web.getUrl());
    }

    @Test
    public void tellsTheUserWhenTheDebugPageFailedToLoad() {
        ARouter.getInstance().build("/user/X5ConfigActivity").navigation(env.app);
        X5ConfigActivity screen = Robolectric.buildActivity(X5ConfigActivity.class, shadowOf(env.app).getNextStartedActivity()).setup().get();
        ActivityX5ConfigBinding binding = ActivityX5ConfigBinding.bind(
                ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));

        // the page fails: the web view reports the error, then the finished load
        com.tencent.smtt.sdk.WebView web = binding.webView;
        // The client's callbacks are called directly, in the order a failed load reports them:
        // started, error, then finished.
        web.getWebViewClient().onPageStarted(web, X5ConfigActivity.TBS_DEBUG_URL, null);
        web.getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", X5ConfigActivity.TBS_DEBUG_URL);
        web.getWebViewClient().onPageFinished(web, X5ConfigActivity.TBS_DEBUG_URL);

        binding.btnViewVersion.performClick();
        // Only that some toast was shown is checked, not its text.
        assertNotNull(ShadowToast.getLatestToast());
    }
}
