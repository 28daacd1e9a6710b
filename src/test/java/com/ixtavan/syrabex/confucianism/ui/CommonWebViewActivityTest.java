/*
 * Checks CommonWebViewActivity built straight from an intent carrying the url, top type and
 * go-back extras: it stays open and loads the url with the user's query parameters appended. With
 * no extras at all it must finish during setup.
 */
package com.ixtavan.syrabex.confucianism.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.user.SignedIn;
import com.ixtavan.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Opened by the intent its route /ui/CommonWebViewActivity gives (the group's table can't join yet) with the extras
 * CommonWebViewActivityJumpHelper.jumpReservation gives: it loads the page with the user's parameters; with no url it
 * closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {

    @Test
    public void loadsThePageForTheUser() throws Exception {
        UserInfo user = SignedIn.user(RuntimeEnvironment.getApplication(), "13800000161");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra("common_webview_url_key", "https://h5.example/book")
                .putExtra("activity_top_type", "BELOW_ACTION_BAR")
                .putExtra("common_webview_go_back_if_could", true);
        CommonWebViewActivity screen = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        assertFalse(screen.isFinishing());
        // The WebView is the first child added to webContainer rather than a view with its own id,
        // so it is found by position.
        WebView web = (WebView) ((ViewGroup) screen.findViewById(R.id.webContainer)).getChildAt(0);
        String loaded = shadowOf(web).getLastLoadedUrl();
        // The expected shape is the page url, then '?&channel=' and the channel, then further
        // pairs including '&uid=<uid>&phone=<phone>' taken from the signed-in UserInfo.
        assertTrue(loaded, loaded.startsWith("https://h5.example/book?&channel="));
        assertTrue(loaded, loaded.contains("&uid=" + user.getUid() + "&phone=" + user.getPhone()));
    }

    @Test
    public void withoutAPageItCloses() throws Exception {
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000162");
        // The intent carries no extras, so the url is missing and the screen is expected to finish
        // within setup().
        CommonWebViewActivity screen = Robolectric.buildActivity(CommonWebViewActivity.class).setup().get();
        assertTrue(screen.isFinishing());
    }
}
