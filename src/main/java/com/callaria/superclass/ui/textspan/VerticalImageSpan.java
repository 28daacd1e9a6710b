/*
 * An ImageSpan loaded from a resource that centers its drawable in the full line box, from top to
 * bottom, rather than on the text metrics. getSize sets the line metrics around the drawable the
 * same way SuperImageSpan does.
 */
package com.callaria.superclass.ui.textspan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 垂直居中的 ImageSpan
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end,
                     float x, int top, int baseline, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // 获取文字内容的高度，计算偏移量
        int height = bottom - top - drawable.getBounds().bottom;
        // ImageSpan 距离开头的高度
        int yOffset = height / 2 + top;
        // With top 0, bottom 50 and a drawable 20 px tall, height is 30 and the drawable is drawn
        // from 15 to 35.
        canvas.translate(x, yOffset);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // Spreads a quarter of the font height on each side of the drawable's middle: a font
            // of 40 and a drawable of 24 give ascent -22 and descent 2.
            int centerY = fontHeight / 4;

            int top = drHeight / 2 - centerY;
            int bottom =  drHeight / 2 + centerY;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }

        return rect.right;
    }
}
