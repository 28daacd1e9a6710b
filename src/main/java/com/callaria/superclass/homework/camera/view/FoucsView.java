/*
 * Draws a square focus marker whose side is a third of the screen width, with a short tick from
 * the middle of each edge toward the centre. The constructor fixes the size, onMeasure derives the
 * square's centre and half-side from it, and onDraw uses those values.
 */
package com.callaria.superclass.homework.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.callaria.superclass.homework.camera.util.ScreenUtils;

public class FoucsView extends View {
    private Paint mPaint;
    private int size;
    private int center_x;
    private int center_y;
    private int length;

    public FoucsView(Context context) {
        this(context, null);
    }

    public FoucsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoucsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        size = ScreenUtils.getScreenWidth(context) / 3;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(0xee16ae16);
        mPaint.setStrokeWidth(4);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a 1080 px wide screen size is 360, so the square runs from 2 to 358 and each tick is
        // 36 px long.
        canvas.drawRect(center_x - length, center_y - length, center_x + length, center_y + length, mPaint);
        canvas.drawLine(2, getHeight() / 2f, size / 10f, getHeight() / 2f, mPaint);
        canvas.drawLine(getWidth() - 2, getHeight() / 2f, getWidth() - size / 10f, getHeight() / 2f, mPaint);
        canvas.drawLine(getWidth() / 2f, 2, getWidth() / 2f, size / 10f, mPaint);
        canvas.drawLine(getWidth() / 2f, getHeight() - 2, getWidth() / 2f, getHeight() - size / 10f, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        center_x = (int) (size / 2.0);
        center_y = (int) (size / 2.0);
        // The half-side is 2 px short of size / 2, half of the 4 px stroke, so the square's edge
        // stays inside the view.
        length = (int) (size / 2.0) - 2;
        setMeasuredDimension(size, size);
    }
}
