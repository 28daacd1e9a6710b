/*
 * Opens the live-sale screen through its router route, or through the live_sell_course deep-link
 * action, and checks what it shows from a test backend. Without live data, the screen shows the
 * live-sale view, loads the course card's animation and fills an ad spot from the ad-search
 * answer. The second test sends more displayable type-1 ads than there are spots, plus one type-2
 * ad, and checks that the type-2 icon and the second spot still show. With live data, the screen
 * fetches the share page and shows that answer's subject as the introduction title.
 */
package com.valdenix.course.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.schema.deeplink.DeepLinkActionConfig;
import com.zenberix.live_lesson_sale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The live-sale room, opened by its route /course/ui/activity/LiveSellCourseActivity (no live data given, so no room
 * is entered): it shows the live-sale view and puts the backend's live ad into the control layer's first ad spot.
 * Opened by the live_sell_course deep link with a live, it shows that live's introduction from the backend's share page.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveSellCourseActivityTest {

    @Test
    public void showsTheLiveSaleViewWithTheBackendsAd() throws Exception {
        // One displayable type-1 ad with an icon, enough to fill the first spot.
        SuperclassTestEnv env = new SuperclassTestEnv("yg/activity-ad/c/live/adsearch",
                "{\"code\":0,\"data\":{\"adList\":[{\"adId\":\"a1\",\"liveAdsenseType\":1,\"displayable\":true,"
                        + "\"material\":{\"icon\":\"https://cdn.example/ad1.png\"}}]}}");
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            ARouter.getInstance().build("/course/ui/activity/LiveSellCourseActivity").navigation(caller);
            Intent route = shadowOf(caller).getNextStartedActivity();
            // Built from the intent the router started, so the screen sees the same extras (here
            // none) that the route gives.
            LiveSellCourseActivity screen = Robolectric.buildActivity(LiveSellCourseActivity.class, route).setup().get();
            // The live-sale view's id comes from the course module's R, while the other ids here
            // come from the live-sale library's R.
            assertEquals(View.VISIBLE, screen.findViewById(com.valdenix.course.R.id.live_sale__view).getVisibility());
            // the pushed course card's "now explaining" animation is loaded from its asset
            assertNotNull(((ImageView) screen.findViewById(R.id.course_push_cur_iv)).getDrawable());
            View adSpot = screen.findViewById(R.id.ad_spot1);
            // Polled because the spot turns visible only once the ad answer has arrived.
            assertTrue(SuperclassTestEnv.await(() -> adSpot.getVisibility() == View.VISIBLE));
            assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/yg/activity-ad/c/live/adsearch")));
        } finally {
            env.close();
        }
    }

    @Test
    public void moreShownAdsThanSpotsStillShowTheCustomServiceIcon() throws Exception {
        // Template for a type-1 ad; both placeholders take the same number, so format(normalAd, 2,
        // 2) gives ad a2 with icon ad2.png.
        String normalAd = "{\"adId\":\"a%d\",\"liveAdsenseType\":1,\"displayable\":true,"
                + "\"material\":{\"icon\":\"https://cdn.example/ad%d.png\"}}";
        // Three type-1 ads, then one type-2 ad, c1, which carries no material.
        SuperclassTestEnv env = new SuperclassTestEnv("yg/activity-ad/c/live/adsearch",
                "{\"code\":0,\"data\":{\"adList\":[" + String.format(normalAd, 1, 1) + "," + String.format(normalAd, 2, 2) + ","
                        + String.format(normalAd, 3, 3) + ",{\"adId\":\"c1\",\"liveAdsenseType\":2,\"displayable\":true}]}}");
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            ARouter.getInstance().build("/course/ui/activity/LiveSellCourseActivity").navigation(caller);
            LiveSellCourseActivity screen = Robolectric.buildActivity(LiveSellCourseActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            // the third shown ad has no spot left; the ads after it are still laid out
            View customService = screen.findViewById(R.id.live_ad_custom_service_iv);
            // Polled, as the icon turns visible only once the answer has been applied.
            assertTrue(SuperclassTestEnv.await(() -> customService.getVisibility() == View.VISIBLE));
            // The second spot, filled by the second type-1 ad, stays visible alongside the icon.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.ad_spot2).getVisibility());
        } finally {
            env.close();
        }
    }

    @Test
    public void withLiveDataItShowsTheLivesIntroductionFromTheBackend() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv("activity-ad/c/live/sharePage",
                "{\"code\":0,\"data\":{\"subject\":\"三年级数学直播\",\"subheading\":\"名师带学\"}}");
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            // Goes through the deep-link action itself rather than the router; of its arguments,
            // the checks below use only the last one, 77, which must appear in the share-page
            // request.
            new DeepLinkActionConfig().live_sell_course(caller, "R77", "A1", "数学直播", "王老师", "3", "", "0", "广告位", "home",
                    "home_card", "1", "1", "1", "", "77");
            LiveSellCourseActivity screen = Robolectric.buildActivity(LiveSellCourseActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            TextView title = screen.findViewById(R.id.tv_live_sale_introduction_title);
            // Polled until the share page's subject field has filled the introduction title.
            assertTrue(SuperclassTestEnv.await(() -> "三年级数学直播".contentEquals(title.getText())));
            // The request must hit the share page and carry the 77 passed to the deep-link action.
            assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/activity-ad/c/live/sharePage") && r.contains("77")));
        } finally {
            env.close();
        }
    }
}
