/*
 * Extends ImageSpan with an extra alignment that centers the drawable on the midpoint between the
 * ascent and descent of the surrounding text. getSize and draw both fetch the drawable through a
 * weakly held cache. getSize rewrites the line metrics around the drawable for every alignment.
 * draw uses the custom centering only for ALIGN_VERTICAL_CENTER and defers to ImageSpan otherwise.
 */
package com.callaria.superclass.ui.textspan;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * @description 支持垂直居中对齐的ImageSpan
 */
public class SuperImageSpan extends ImageSpan {

    private WeakReference<Drawable> drawableRef;

    /**
     * 自定义的垂直居中对齐方式，取值避免与系统对齐常量冲突
     */
    public static final int ALIGN_VERTICAL_CENTER = 10;

    public SuperImageSpan(@NonNull Drawable b) {
        super(b);
    }

    public SuperImageSpan(@NonNull Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public SuperImageSpan(@NonNull Drawable d, @NonNull String source) {
        super(d, source);
    }

    public SuperImageSpan(@NonNull Drawable d, @NonNull String source, int verticalAlignment) {
        super(d, source, verticalAlignment);
    }

    /**
     * Reuses the drawable until the weak reference is cleared, then calls getDrawable again and
     * caches the result.
     */
    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = drawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d =  getDrawable();
            drawableRef = new WeakReference<>(d);
        }

        return d;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (mVerticalAlignment != ALIGN_VERTICAL_CENTER) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        } else {
            Drawable b = getCachedDrawable();
            canvas.save();

            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            // With baseline 100, ascent -28 and descent 8, the text middle is 90, so a drawable 20
            // px tall is moved to 80 and spans 80 to 100.
            int transY = y + (metrics.descent + metrics.ascent) / 2 -
                    b.getBounds().bottom / 2;

            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // With a font height of 40 and a drawable height of 20, centerY is 10, so ascent and
            // top become -20 while descent and bottom become 0.
            int centerY = fontHeight / 4;

            int top = drHeight / 2 - centerY;
            int bottom =  drHeight / 2 + centerY;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }

        // The width is the right edge of the bounds, which equals the drawable width when the
        // bounds start at 0.
        return rect.right;
    }
}
