/*
 * Checks the express detail web screen. The first test signs in with session s1. It checks that
 * the loaded URL is the given one with sid, os, client and version parameters appended in that
 * order. The second test checks that a link to another host is handed to the system as a view
 * intent while the web view stays on its page. The signed-in session lives on a shared SignInUser
 * instance, so stop clears it after each test.
 */
package com.callaria.superclass.order.order_list.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.order.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpressDetailActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
        // Without this, the s1 session set by the first test would carry into later tests run in
        // the same process.
        SignInUser.getInstance().setSessionId(null);
    }

    @Test
    public void loadsTheExpressPageWithTheClientsMarks() throws Exception {
        env = new SuperclassTestEnv();
        // signed in: the page gets the session too
        SignInUser.getInstance().setSessionId("s1");
        // The page URL already has a query, so the appended marks start with an ampersand.
        Intent intent = new Intent(env.app, ExpressDetailActivity.class)
                .putExtra(ExpressDetailActivity.BUNDLE_CUSTOM_WEBKIT_URL, env.backend.url() + "/express?no=SF1");
        ExpressDetailActivity screen = Robolectric.buildActivity(ExpressDetailActivity.class, intent).setup().get();

        WebView web = screen.findViewById(R.id.custom_webview);
        // The version mark is the app_version_name string, read from resources so the expected URL
        // follows it.
        assertEquals(env.backend.url() + "/express?no=SF1&sid=s1&os=Android&client=gaotuclass&version="
                + screen.getString(R.string.app_version_name), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void opensALinkToAnotherSiteInTheBrowserNotInThePage() throws Exception {
        // No session is set here; stop cleared any earlier one.
        env = new SuperclassTestEnv();
        Intent intent = new Intent(env.app, ExpressDetailActivity.class)
                .putExtra(ExpressDetailActivity.BUNDLE_CUSTOM_WEBKIT_URL, env.backend.url() + "/express?no=SF2");
        ExpressDetailActivity screen = Robolectric.buildActivity(ExpressDetailActivity.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.custom_webview);
        String page = shadowOf(web).getLastLoadedUrl();

        // the user follows the page's link to the courier's own site
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://courier.example/track?no=SF2"));

        // The last loaded URL is still the page captured earlier, so the link never went into the
        // web view.
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // The link is started as an activity from the screen instead.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://courier.example/track?no=SF2"), opened.getData());
    }
}
