/*
 * Follows a policy link into the web page screen. The link span's onClick is given a plain View
 * whose context is a caller activity; the intent it starts is recorded and then used to build
 * NativeWebViewActivity. One test checks the URL the WebView last loaded, the other the title
 * shown in the head bar. Both tests first initialise IAppContext with the Robolectric application
 * and use no test env.
 */
package com.callaria.superclass.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.callaria.superclass.base.IAppContext;
import com.callaria.minimalism.R;
import com.callaria.superclass.base.activity.ui.NativeWebClickableSpan;
import com.callaria.superclass.ui.header.HeadBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeWebViewActivityTest {

    @Test
    public void aPolicyLinkOpensItsPageInTheWebView() {
        // IAppContext is initialised with the Robolectric application before the span or the page
        // is used.
        IAppContext.Companion.init(RuntimeEnvironment.getApplication());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        View link = new View(caller);
        // onClick starts the page through the view's context, which is the caller, so the started
        // intent can be read from the caller's shadow.
        new NativeWebClickableSpan("https://example.com/policy.html", "隐私政策").onClick(link);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        NativeWebViewActivity page = Robolectric.buildActivity(NativeWebViewActivity.class, intent).setup().get();

        WebView web = page.findViewById(R.id.custom_webview);
        // The WebView's shadow records the last URL passed to it, which must be the span's URL
        // unchanged.
        assertEquals("https://example.com/policy.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aPolicyPageShowsItsTitleInTheHeadBar() {
        IAppContext.Companion.init(RuntimeEnvironment.getApplication());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new NativeWebClickableSpan("https://example.com/policy.html", "隐私政策").onClick(new View(caller));

        NativeWebViewActivity page = Robolectric.buildActivity(NativeWebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

        // Views come from the com.callaria.minimalism R class imported above.
        HeadBar head = page.findViewById(R.id.custom_webview_headbar);
        assertTrue(head.isShown());
        assertEquals("隐私政策", head.getTitleTextView().getText().toString());
    }
}
