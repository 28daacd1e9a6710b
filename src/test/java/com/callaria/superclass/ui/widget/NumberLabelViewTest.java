package com.callaria.superclass.ui.widget;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The number label as a page shows it: a new number is drawn in place of the old one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NumberLabelViewTest {

    @Test
    public void aNewNumberOnAShownLabelIsDrawnAgain() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        NumberLabelView label = new NumberLabelView(page, null);
        page.setContentView(label);
        shadowOf(Looper.getMainLooper()).idle();
        // the window draws the label once, showing 0
        label.draw(new Canvas(Bitmap.createBitmap(label.getWidth(), label.getHeight(), Bitmap.Config.ARGB_8888)));

        label.setNumber(5);

        assertTrue(label.isDirty());
    }
}
