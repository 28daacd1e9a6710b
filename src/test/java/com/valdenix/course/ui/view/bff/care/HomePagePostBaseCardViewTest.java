/*
 * Checks that a second tap on a post card's collect button sends no second request while the first
 * is still pending. A signed-in session is set, the card is bound to an empty module info, and the
 * collect path answers code 0. The test waits until the count reads "1" and then counts the
 * collect requests the backend saw. The finally block clears the session and closes the
 * environment, so later tests start signed out.
 */
package com.valdenix.course.ui.view.bff.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.valdenix.course.R;
import com.valdenix.course.api.model.HomeModuleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** A post card of the home's follow tab, signed in, as the feed binds it. */
@RunWith(RobolectricTestRunner.class)
public class HomePagePostBaseCardViewTest {

    @Test
    public void aSecondCollectTapWhileTheFirstIsPendingSendsNoSecondRequest() throws Exception {
        // The environment's backend answers requests on the collect path with this JSON, which is
        // enough for the card to count the collect as done.
        SuperclassTestEnv env = new SuperclassTestEnv("linglong-api/moment/collectV2", "{\"code\":0,\"data\":{}}");
        // A session id makes the card act for a signed-in user, so the tap sends a request instead
        // of turning away.
        SignInUser.getInstance().setSessionId("SID-card");
        try {
            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            HomePagePostBaseCardView card = new HomePagePostBaseCardView(screen, null);
            card.bind(new HomeModuleInfo(), false, false);
            TextView collect = card.findViewById(R.id.tv_collect);

            // two taps past the buttons' 600 ms throttle, the second before the first answer reaches the main thread
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            collect.performClick();
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            // No looper idle runs between the two taps, so the first reply can't have reached the
            // main thread when the second tap lands.
            collect.performClick();

            assertTrue(SuperclassTestEnv.await(() -> "1".contentEquals(collect.getText())));
            // Only paths that start with the collect route are counted, so other requests the card
            // makes don't change the total; a count of 2 would mean the second tap sent its own
            // request.
            assertEquals(1, env.backend.requests().stream().filter(r -> r.startsWith("/linglong-api/moment/collectV2")).count());
        } finally {
            // The session lives on a process-wide singleton, so it has to be reset here or the
            // next test would start signed in.
            SignInUser.getInstance().setSessionId(null);
            env.close();
        }
    }
}
