/*
 * Draws a 3-by-3 guide grid over the view: two vertical and two horizontal lines at one third and
 * two thirds of the width and height. It uses an anti-aliased grey paint 2 pixels wide, whose
 * colour and width can be changed.
 */
package com.callaria.superclass.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public class CameraLine extends View {

    private Paint paint;

    public CameraLine(Context context) {
        super(context);
        initPaint();
    }

    public CameraLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CameraLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#cccccc"));
        paint.setStrokeWidth(2);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Integer division: a view 300 wide gives widthPer 100, so lines fall at x=100 and x=200.
        int widthPer = width / 3;
        int heightPer = height / 3;
        int i = widthPer;
        int index = 0;
        // The index cap keeps the count to two lines and ends the loop for sizes under 3: a width
        // of 2 gives widthPer 0, so i stays 0 and only the counter stops the loop.
        while (i < width && index < 2) {
            canvas.drawLine(i, 0, i, getHeight(), paint);
            i += widthPer;
            index++;
        }
        int j = heightPer;
        index = 0;
        while (j < height && index < 2) {
            canvas.drawLine(0, j, getWidth(), j, paint);
            j += heightPer;
            index++;
        }
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it through ContextCompat.
     */
    public void setLineColor(@ColorRes int color) {
        paint.setColor(ContextCompat.getColor(getContext(), color));
    }

    public void setLineWidth(int width) {
        // Stroke width is in pixels; neither setter redraws, so a change shows on the next onDraw.
        paint.setStrokeWidth(width);
    }
}
