package com.valravia.android.zenberix.common.discuss.chat.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Draws its drawable vertically centred on the text line. getSize sets isSmallImage and draw reads
 * it, so draw relies on getSize having run for the current layout.
 */
public class CenterImageSpan extends ImageSpan {
    boolean isSmallImage = false;

    public CenterImageSpan(@NonNull Drawable b) {
        super(b);
    }


    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // A small image is centred between top and bottom using integer halves. With top=0,
        // bottom=40 and a 20px-high image it is drawn at 10. A large image is drawn from top.
        float paintHeight = isSmallImage ? top + (bottom - top) / 2 - b.getBounds().height() / 2 : top;
        canvas.translate(x, paintHeight);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {

        Rect bounds = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int imageHeight = bounds.bottom - bounds.top;
            // A taller image grows the line evenly above and below. For example, with ascent -32,
            // descent 8 (font 40) and image 60, add=10, so ascent becomes -42 and descent 18.
            if (imageHeight > fontHeight) {
                isSmallImage = false;
                int add = (imageHeight - fontHeight) / 2;
                fm.ascent = fmPaint.ascent - add;
                fm.top = fmPaint.ascent - add;
                fm.bottom = fmPaint.bottom + add;
                fm.descent = fmPaint.descent + add;
            } else {
                isSmallImage = true;
                // image fits in the line: place it entirely above the baseline
                fm.ascent = -bounds.bottom;
                fm.descent = 0;
                fm.top = fm.ascent;
                fm.bottom = 0;
            }
        }
        // The span's width is bounds.right, so any left offset in the bounds adds leading space.
        return bounds.right;
    }
}
