package com.callaria.superclass.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.hybrid.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoahWebViewV2ActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void theCustomServicePageLoadsItsUrlInTheWebPage() throws Exception {
        env = new SuperclassTestEnv();
        // as the customer service helper opens it
        Intent intent = new Intent(env.app, NoahWebViewV2Activity.class)
                .putExtra("BUNDLE_CUSTOM_WEBKIT_TITLE", "客服")
                .putExtra("BUNDLE_CUSTOM_WEBKIT_URL", "https://example.org/service?x=1")
                .putExtra("SHOW_RIGHT_BTN", false)
                .putExtra("BUNDLE_SHOW_NAVIGATION_BAR", true)
                .putExtra("BUNDLE_SHOW_STATUS_BAR", true);
        NoahWebViewV2Activity screen = Robolectric.buildActivity(NoahWebViewV2Activity.class, intent).setup().get();

        Fragment page = screen.getSupportFragmentManager().findFragmentById(R.id.webview_container);
        assertTrue("page: " + page, page instanceof com.callaria.superclass.base.fragment.NoahWebViewFragment);
        assertEquals("https://example.org/service?x=1", page.requireArguments().getString("BUNDLE_CUSTOM_WEBKIT_URL"));
    }
}
