/*
 * Draws an image inside text with extra horizontal space around it, centred on the middle of the
 * text line rather than resting on the baseline. getSize reserves the image width plus both
 * paddings, while draw shifts the image right by the left padding only, leaving the right padding
 * as empty space.
 */
package com.valdenix.coursecard.ui.textspan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class CenterSpaceImageSpan extends ImageSpan {
    private final int leftSpace;
    /**
     * Only widens the measured size; draw never reads it.
     */
    private final int rightSpace;
    private WeakReference<Drawable> cachedDrawable;

    public CenterSpaceImageSpan(@NonNull Drawable drawable) {
        this(drawable, 0, 0);
    }

    /**
     * The last argument becomes the right padding.
     */
    public CenterSpaceImageSpan(@NonNull Drawable drawable, int leftSpace, int space) {
        super(drawable);
        this.leftSpace = leftSpace;
        this.rightSpace = space;
    }

    public CenterSpaceImageSpan(@NonNull Context context, @NonNull Bitmap b, int leftSpace, int space) {
        super(context, b);
        this.leftSpace = leftSpace;
        this.rightSpace = space;
    }

    // Returns the weakly cached drawable, reloading it once it has been collected.
    private Drawable resolveCachedDrawable() {
        Drawable d = null;

        if (this.cachedDrawable != null) {
            d = this.cachedDrawable.get();
        }

        if (d == null) {
            d = this.getDrawable();
            this.cachedDrawable = new WeakReference<>(d);
        }

        return d;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable d = this.getDrawable();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        x = x + (float) this.leftSpace;
        // Center the drawable vertically on the middle of the text line around the baseline y.
        int transY = (fontMetricsInt.descent + y + y + fontMetricsInt.ascent) / 2 - d.getBounds().bottom / 2;
        // Save and restore keep this translation from shifting anything drawn later on the canvas.
        canvas.save();
        canvas.translate(x, (float) transY);
        d.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fontMetricsInt) {
        return this.leftSpace + super.getSize(paint, text, start, end, fontMetricsInt) + this.rightSpace;
    }
}
