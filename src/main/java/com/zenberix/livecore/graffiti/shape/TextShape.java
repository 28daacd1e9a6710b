/*
 * Places a text annotation at the base-class source point. onDraw lays out the text with a
 * StaticLayout as wide as the canvas, translates to the zoomed and offset source point, and draws
 * it. Zoom moves the text but does not scale its size. calculateRect and appendPoint do nothing,
 * so the box keeps whatever the base class gives it.
 */
package com.zenberix.livecore.graffiti.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextShape extends Shape {

    private String mText;
    private TextPaint textPaint;

    public TextShape(Paint paint) {
        super(paint);
        // The layout uses a TextPaint built from the given paint, separate from mPaint.
        textPaint = new TextPaint(paint);
    }

    @Override
    public void copyShape(Shape what) {
        TextShape textShape = (TextShape) what;
        mText = textShape.getText();
    }

    @Override
    protected void calculateRect() {
    }

    @Override
    public void appendPoint(Point pointF) {
    }

    @Override
    public void onDraw(Canvas canvas) {

    }

    @Override
    public void onDraw(Canvas canvas, float zoomFactor, float offsetX, float offsetY) {
        int width = canvas.getWidth();
        Layout layout = new StaticLayout(mText, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        // save and restore keep the translation from leaking into later drawing on the same
        // canvas.
        canvas.save();
        canvas.translate(mSourcePoint.x * zoomFactor + offsetX, mSourcePoint.y * zoomFactor + offsetY);
        layout.draw(canvas);
        canvas.restore();
    }

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }

    @Override
    public boolean isEraseSelected(Rect selectRect) {
        return false;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
