/*
 * Opens the web view screen with the intent its companion builds for a URL. It checks that the
 * screen loads that URL and registers a bridge of its own type under the name syrabex. It also
 * checks that back steps through the page history while there is one, and finishes the screen only
 * when there isn't.
 */
package com.ixtavan.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;


import com.ixtavan.common_library.app.StartedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Opened as the login notice's links open it (WebViewActivity.getIntent with the terms' URL). */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsTheLinkedPageAndBackStepsThroughItsHistoryFirst() {
        // App-wide setup is done before the screen is built.
        StartedApp.init();
        // the login notice's terms link (LoginConfigUtils.USE_TERMS_URL: the API host's /policyprotocol)
        String terms = "https://gx.service.example/policyprotocol";
        Intent intent = WebViewActivity.Companion.getIntent(RuntimeEnvironment.getApplication(), terms);
        // The companion's intent targets this activity.
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Runs what setup posted, so the load has been recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = screen.findViewById(R.id.webView);
        assertEquals(terms, shadowOf(webView).getLastLoadedUrl());
        // The page reaches the bridge by this name.
        assertTrue(shadowOf(webView).getJavascriptInterface("syrabex") instanceof WebViewActivity.BaseJsBridge);

        // The shadow lets the test set the history. With history present, back steps the page once
        // and keeps the screen open.
        shadowOf(webView).setCanGoBack(true);
        screen.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(screen.isFinishing());

        // With no history left, back finishes the activity instead.
        shadowOf(webView).setCanGoBack(false);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
