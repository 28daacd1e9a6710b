/*
 * Tests a TransitionViewManager move inside a Robolectric activity. One manager records an origin
 * view under a tag, and a second manager bound to that tag animates another view onto it. The test
 * checks that the finish listener runs and that the moving view ends at the origin's layout size.
 * The views are laid out before the origin is recorded.
 */
package com.callaria.superclass.ui.utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * A view's move onto a recorded origin view: where and how large it ends.
 */
@RunWith(RobolectricTestRunner.class)
public class TransitionViewManagerTest {

    @Test
    public void aTransitionTowardsTheOriginEndsAtTheOriginsSize() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout root = new RelativeLayout(page);
        View origin = new View(page);
        root.addView(origin, new RelativeLayout.LayoutParams(100, 50));
        View moving = new View(page);
        root.addView(moving, new RelativeLayout.LayoutParams(300, 150));
        page.setContentView(root);
        // Idling the main looper runs the layout pass, so both views have their size before the
        // origin is recorded.
        shadowOf(getMainLooper()).idle();
        new TransitionViewManager().addOriginView(origin, "transition_test_origin");
        boolean[] finished = new boolean[1];

        // The scale values 300 and 150 equal the moving view's starting layout size, alpha stays
        // at 1 throughout, and the play lasts 300 ms.
        new TransitionViewManager(page, false)
                .bindTag("transition_test_origin")
                .bindChildViewTypeByFillScreen(moving)
                .addAlpha(1f, 1f)
                .addScaleX(300)
                .addScaleY(150)
                .playTogether(300, new TransitionViewManager.AnimationListener() {
                    @Override
                    public void onFinish() {
                        finished[0] = true;
                    }
                });
        // 400 ms of simulated main-looper time runs past the 300 ms duration, so the animation
        // completes and onFinish runs within it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));

        assertTrue(finished[0]);
        // The end size is the origin's 100 x 50, not the moving view's 300 x 150.
        assertEquals(100, moving.getLayoutParams().width);
        assertEquals(50, moving.getLayoutParams().height);
    }
}
