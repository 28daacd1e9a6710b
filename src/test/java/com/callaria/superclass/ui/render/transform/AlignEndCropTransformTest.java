package com.callaria.superclass.ui.render.transform;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The end-aligned crop that the course tiles' pictures take: it keeps the picture's end and fills the output size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlignEndCropTransformTest {

    @Test
    public void aSmallerPictureIsCroppedAtItsEndAndScaledUpToTheOutput() {
        // 300 x 50: red on the left 200 columns, blue on the right 100
        Bitmap picture = Bitmap.createBitmap(300, 50, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(picture).drawRect(200, 0, 300, 50, blue);

        Bitmap shown = new AlignEndCropTransform().transform(picture, 400, 100);

        // twice as high, so the last 200 columns fill it: half red, half blue
        assertEquals(400, shown.getWidth());
        assertEquals(100, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(100, 50));
        assertEquals(Color.BLUE, shown.getPixel(300, 50));
        assertEquals(Color.BLUE, shown.getPixel(399, 99));
    }
}
