/*
 * Opens a web page as the message center does, through the WebService found at the "/web/provider"
 * route, and builds NoahWebViewV2Activity from the intent that call starts. With a session id set,
 * the test waits for the WebView to load and checks that the loaded URL keeps the page's host and
 * its own query while adding the session id and the OS. find searches the window's views for the
 * WebView because no id is used. stop clears the session and closes the env.
 */
package com.callaria.superclass.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.router.service.WebService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoahWebViewV2ActivityTest {

    /**
     * Assigned in the test and closed by stop.
     */
    private SuperclassTestEnv env;

    @After
    public void stop() {
        SignInUser.getInstance().setSessionId(null);
        env.close();
    }

    @Test
    public void thePageLoadsWithTheAppsParameters() throws Exception {
        env = new SuperclassTestEnv();
        // The session id set here is expected back as the sid query parameter of the loaded URL.
        SignInUser.getInstance().setSessionId("SID1");
        // as the message center opens a web message, through the web provider
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ((WebService) ARouter.getInstance().build("/web/provider").navigation())
                .openWeb(caller, "https://example.org/service?x=1", new WebService.ControlParams("互动消息", false), null);
        // The intent openWeb started from the caller is recorded by Robolectric and used to build
        // the screen.
        NoahWebViewV2Activity screen = Robolectric.buildActivity(NoahWebViewV2Activity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

        // The WebView is found by searching the whole window, so the test does not depend on its
        // id.
        WebView web = find(screen.getWindow().getDecorView());
        // The load may happen after setup returns, so the test polls until a URL has been
        // recorded.
        assertTrue(SuperclassTestEnv.await(() -> shadowOf(web).getLastLoadedUrl() != null));
        // Parsing the URL lets each parameter be checked on its own, whatever order the parameters
        // were appended in.
        Uri loaded = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("example.org", loaded.getHost());
        assertEquals("1", loaded.getQueryParameter("x"));
        // Alongside the original x=1, the screen adds sid from the session and os=Android.
        assertEquals("SID1", loaded.getQueryParameter("sid"));
        assertEquals("Android", loaded.getQueryParameter("os"));
    }

    /**
     * Depth-first search in child order; returns the first WebView found, the view itself if it is
     * one, or null if there is none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
