/*
 * Draws a GuideClipStepDetector's cover into a bitmap, using native graphics so that real pixels
 * can be read back. The IGuideClipStep stub only hands over the cover view. The detector is
 * attached with one hole whose top corners are rounded, and the test then reads pixel alpha in the
 * middle of the hole, in the rounded top-left corner and in the square bottom-left corner.
 */
package com.valdenix.ui.view.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import com.callaria.superclass.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.List;

/** A step guide's dimmed cover over the window, with a hole cut around the step's target. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuideClipStepDetectorTest {

    @Test
    public void aHoleWithRoundedTopCornersKeepsItsBottomCornersSquare() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View cover = new View(activity);
        // The stub's other callbacks are empty or return false; provideGuideView gives the
        // detector the cover it draws on.
        GuideClipStepDetector detector = new GuideClipStepDetector(new IGuideClipStep() {
            @Override public View provideGuideView() { return cover; }
            @Override public void adjustStepGuide(int position, ClipInfo clipInfo) { }
            @Override public boolean preAdjustStepGuide(int position, ClipInfo clipInfo) { return false; }
            @Override public void onOutSideClick(int position) { }
            @Override public void onDismiss(int position) { }
            @Override public boolean attachGuide(Window window, List<ClipOption> clipOptions) { return false; }
        }, "", R.color.share_transment_black_60);
        // The hole spans 10 to 90 on both axes, and its top corners have a radius of 40.
        detector.attachGuide(activity.getWindow(), Collections.singletonList(
                new ClipOption.Builder(new RectF(10, 10, 90, 90)).topRoundCorners(40f).build()));
        // Idling lets the cover be laid out; Bitmap.createBitmap below throws if the width or
        // height is still 0.
        shadowOf(Looper.getMainLooper()).idle();

        // ARGB_8888 keeps an alpha channel, which the assertions read.
        Bitmap drawn = Bitmap.createBitmap(cover.getWidth(), cover.getHeight(), Bitmap.Config.ARGB_8888);
        detector.onDraw(new Canvas(drawn));
        // The point (50, 50) lies well inside the hole, so nothing covers it.
        assertEquals(0, Color.alpha(drawn.getPixel(50, 50)));
        // the cover reaches into the rounded top-left corner; the bottom-left corner is cut out to its tip
        assertNotEquals(0, Color.alpha(drawn.getPixel(12, 12)));
        // The point (12, 88) is 2 in from the left and bottom edges. Because the bottom corners
        // are square, it stays inside the hole.
        assertEquals(0, Color.alpha(drawn.getPixel(12, 88)));
    }
}
