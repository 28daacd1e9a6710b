package com.ixtavan.syrabex.confucianism.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixtavan.user.SignedIn;
import com.ixtavan.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Opened by its route as a page's openPortraitWebview asks (url, needBackBtn): it loads the page with the app's and the
 * user's parameters added; back on a pay page with no retain offer configured closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PayWebActivityTest {

    @Test
    public void loadsThePageForTheUserAndBackCloses() throws Exception {
        UserInfo user = SignedIn.user(RuntimeEnvironment.getApplication(), "13800000155");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "https://h5.example/pay/productDetails?productId=3";
        ARouter.getInstance().build("/webView/PayWebActivity").withBoolean("needBackBtn", false).withString("url", url).navigation(page);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(PayWebActivity.class.getName(), intent.getComponent().getClassName());

        PayWebActivity screen = Robolectric.buildActivity(PayWebActivity.class, intent).setup().get();
        WebView web = screen.findViewById(com.ixtavan.pay.R.id.webView);
        // no channel is stamped into this build (Walle reads none)
        assertEquals(url + "&appVersion=1.23.10&channel=null&isSH=0&uid=" + user.getUid() + "&isVisitor=" + user.getIdType(),
                shadowOf(web).getLastLoadedUrl());

        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
