package com.valdenix.course;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.callaria.shortvideo.ShortVideoActivity;
import com.callaria.superclass.SuperclassTestEnv;
import com.valdenix.course.ui.dialog.BrowsingRestrictionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The browsing-restriction service (/course/browsing_restriction) as the short-video page starts its timer on resume:
 * the page's non-recommend mode reaches the manager, and outside the new home-feed group no browsing check is asked.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowsingRestrictionServiceImplTest {

    @Test
    public void shortVideoPageStartsTheTimerInItsModeAndTheControlGroupAsksNothing() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        // the player reads the toggle service's flags when it is made
        try {
            env.useToggles("course", null);
            ConnectivityManager cm = env.app.getSystemService(ConnectivityManager.class);
            NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
            shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
            BrowsingRestrictionManager.INSTANCE.setRecommend(true);
            Intent intent = new Intent(env.app, ShortVideoActivity.class).putExtra("momentPageType", 3)
                    .putExtra("momentNumber", "9001").putExtra("pageFrom", "Noah");
            Robolectric.buildActivity(ShortVideoActivity.class, intent).setup();

            assertFalse(BrowsingRestrictionManager.INSTANCE.isRecommend());
            // the page's posts and answers come due
            SuperclassTestEnv.await(() -> false);
            assertTrue(env.backend.requests().stream().noneMatch(r -> r.startsWith("/linglong-api/teenager/v2/check")));
        } finally {
            env.close();
        }
    }
}
