/*
 * Checks that the route for the landscape Cocos web screen resolves to
 * CocosLandscapeWebViewActivity, and that the screen loads the url extra unchanged, hides its back
 * button for this page, and finishes when a CocosEvent is posted on the default EventBus. The test
 * navigates from a plain caller activity, takes the started intent off the caller's shadow and
 * builds the screen from that intent, so the screen sees exactly the extras the route produced.
 */
package com.ixtavan.syrabex.confucianism.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixtavan.syrabex.confucianism.CocosEvent;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.user.SignedIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Opened by its route /webView/CocosLandscapeWebViewActivity with the page's url: it loads it as given, a parents'
 * page has no back button, and the game's close event closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class CocosLandscapeWebViewActivityTest {

    @Test
    public void loadsThePageAndClosesOnTheGamesEvent() throws Exception {
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000160");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "https://h5.example/parents/center?uid=1";
        ARouter.getInstance().build("/webView/CocosLandscapeWebViewActivity").withString("url", url).navigation(caller);
        // Idling the main looper runs any start that ARouter queued there before the caller's
        // started intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(CocosLandscapeWebViewActivity.class.getName(), intent.getComponent().getClassName());

        CocosLandscapeWebViewActivity screen = Robolectric.buildActivity(CocosLandscapeWebViewActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) screen.findViewById(R.id.cocosWebView)).getLastLoadedUrl());
        assertEquals(View.GONE, screen.findViewById(R.id.goBackBtn).getVisibility());
        // The assertion right after the post relies on the screen handling the event before post
        // returns, since the looper is not idled in between.
        EventBus.getDefault().post(new CocosEvent(1));
        assertTrue(screen.isFinishing());
    }
}
