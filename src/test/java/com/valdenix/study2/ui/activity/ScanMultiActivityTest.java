package com.valdenix.study2.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.activity.NoahWebViewV2Activity;
import com.callaria.superclass.router.Router;
import com.callaria.superclass.schema.deeplink.DeepLinkActionConfig;
import com.callaria.superclass.gtui.widget.dialog.GTUIDialog;
import com.callaria.superclass.scan.ui.fragment.ScanMultiFragment;
import com.valdenix.study2.R;
import com.valdenix.study2.Study2Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.LocalBackend;

/**
 * The multi-code scanner, opened by DeepLinkActionConfig's multi_scan without a type (its route /study2/multi). A
 * code its scanner reads (the scan engine is a stand-in that reads none, so the test hands the scanner's result on as
 * the scanner does) is turned into its destination by the backend and opened in the app's web page, and the scanner
 * closes; when the backend can't be reached it says so and stays.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanMultiActivityTest {

    private static ScanMultiActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new DeepLinkActionConfig().multi_scan(caller, null, null, null, null, null, null);
        return Robolectric.buildActivity(ScanMultiActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    private static ScanMultiFragment scanner(ScanMultiActivity screen) {
        return (ScanMultiFragment) screen.getSupportFragmentManager().findFragmentById(R.id.scan_multi_fragment);
    }

    @Test
    public void aScannedCodeIsFollowedToItsDestination() throws Exception {
        LocalBackend backend = Study2Backend.start("news-service/books/qrcodeToUrl",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"destLink\":\"https://m.example.com/book/7\"}}");
        // what the app's start (EnvTask) does for the links the screens open; put back afterwards
        boolean routerWasInit = Router.hasInit;
        Router.init(RuntimeEnvironment.getApplication());
        try {
            ScanMultiActivity screen = open();

            scanner(screen).getResultCallback().invoke("https://qr.example.com/c/42");

            assertTrue(SuperclassTestEnv.await(screen::isFinishing));
            assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("/news-service/books/qrcodeToUrl")));
            Intent destination = shadowOf(screen).getNextStartedActivity();
            assertEquals(NoahWebViewV2Activity.class.getName(), destination.getComponent().getClassName());
            assertEquals("https://m.example.com/book/7", destination.getStringExtra("BUNDLE_CUSTOM_WEBKIT_URL"));
        } finally {
            Router.hasInit = routerWasInit;
        }
    }

    @Test
    public void withoutTheBackendItSaysSoAndStays() throws Exception {
        Study2Backend.start("news-service/books/qrcodeToUrl", "{\"code\":500,\"msg\":\"服务繁忙\",\"data\":null}");
        ScanMultiActivity screen = open();
        ScanMultiFragment scanner = scanner(screen);

        scanner.getResultCallback().invoke("https://qr.example.com/c/43");

        assertTrue(SuperclassTestEnv.await(() -> scanner.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof GTUIDialog)));
        assertFalse(screen.isFinishing());
    }
}
