/*
 * An ImageSpan that can also center its drawable on the text: the extra ALIGN_FONT_CENTER mode
 * places the image midway between the font's ascent and descent around the baseline. getSize
 * rewrites the line's font metrics to a band centered on the image's midline, and the span's width
 * is the drawable's right bound.
 */
package com.callaria.superclass.common.question.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * 支持与文字居中对齐的ImageSpan
 */

public class CenterImageSpan extends ImageSpan {

    /**
     * The platform's ALIGN_BOTTOM and ALIGN_BASELINE are 0 and 1, so 2 does not clash with them,
     * and draw handles it here.
     */
    public static final int ALIGN_FONT_CENTER = 2;

    public CenterImageSpan(Context context, @NonNull Bitmap b) {
        super(context, b);
    }

    public CenterImageSpan(@NonNull Drawable d) {
        super(d);
    }

    public CenterImageSpan(Context context, @NonNull Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    public CenterImageSpan(@NonNull Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
        // Default placement puts the image's bottom on the line's bottom.
        int transY = (bottom - b.getBounds().bottom);
        if (mVerticalAlignment == ALIGN_BASELINE) {  //基线对齐
            transY -= metricsInt.descent;
        } else if (mVerticalAlignment == ALIGN_FONT_CENTER) {
           // E.g. baseline y 100, ascent -28, descent 7: text middle (107 + 72) / 2 = 89, and a 20
           // px image is drawn from 79 to 99.
           transY = (y + metricsInt.descent + y + metricsInt.ascent) / 2 - b.getBounds().bottom / 2; //与文字居中对齐
        }
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        // Metrics are only rewritten when the layout passes an object to fill.
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;  //这里只是个假设的文字高度
            int drHeight = rect.bottom - rect.top;               //这是图片的高度

            // E.g. image 40 tall, font height 32: top 20 - 8 = 12 and bottom 28, giving ascent -28
            // and descent 12.
            int top = drHeight / 2 - fontHeight / 4;        //以图片中线为准，偏移文字高度的四分之一
            int bottom = drHeight / 2 + fontHeight / 4;

            fontMetricsInt.ascent = -bottom;
            fontMetricsInt.top = -bottom;
            fontMetricsInt.bottom = top;
            fontMetricsInt.descent = top;
        }
        return rect.right;
    }
}
