/*
 * Checks that a MagicWhirlView in a wrap_content frame first lays out at 200 pixels wide, then at
 * 300 by 300 after setSize(300), with the main looper idled after each step.
 */
package com.baijiahulian.live.ui.viewsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The whirling ring in a layout, as a screen holds it. */
@RunWith(RobolectricTestRunner.class)
public class MagicWhirlViewTest {

    @Test
    public void aRingGivenANewSizeAfterItsLayoutTakesThatSize() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(screen);
        MagicWhirlView whirl = new MagicWhirlView(screen, null);
        // Wrap_content lets the ring's own measurement set its size.
        frame.addView(whirl, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        screen.setContentView(frame);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // its default size
        assertEquals(200, whirl.getWidth());

        whirl.setSize(300);
        // Idling runs the layout pass after setSize, so the sizes read next come from it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(300, whirl.getWidth());
        assertEquals(300, whirl.getHeight());
    }
}
