/*
 * Draws an oval by dragging. The start point comes from the base class, and appendPoint turns each
 * later touch point into a signed width and height. onDraw maps that box through the zoom and
 * offset, then draws the outline with the stroke paint. When a fill paint is given, a second oval,
 * inset by half the padding on every side, is drawn over it. calculateRect stores the same box in
 * model coordinates for the base class's hit rectangle.
 */
package com.zenberix.livecore.graffiti.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

public class OvalShape extends Shape {
    private Paint fillPaint;
    private float padding;
    public int width;
    public int height;

    public OvalShape(Paint paint) {
        this(paint, null, 0);
    }

    /**
     * fillPaint may be null, in which case only the outline is drawn; padding is the total inset
     * across both sides.
     */
    public OvalShape(Paint paint, Paint fillPaint, float padding) {
        super(paint);
        this.fillPaint = fillPaint;
        this.padding = padding;
    }

    @Override
    public void copyShape(Shape what) {
        OvalShape oval = (OvalShape) what;
        width = oval.getWidth();
        height = oval.getHeight();
    }

    @Override
    protected void calculateRect() {
        // 保存的矩形区域
        rect.left = mSourcePoint.x;
        rect.right = rect.left + width;
        rect.top = mSourcePoint.y;
        rect.bottom = rect.top + height;
        // sort swaps edges so that a negative width or height still yields left <= right and top
        // <= bottom.
        rect.sort();
    }

    @Override
    public void appendPoint(Point pointF) {
        // Width and height stay signed, so dragging left or up gives negative values; mSourcePoint
        // must be set before the first call.
        width = pointF.x - mSourcePoint.x;
        height = pointF.y - mSourcePoint.y;
    }

    @Override
    public void onDraw(Canvas canvas, float zoomFactor, float offsetX, float offsetY) {
        // 显示的矩形区域
        int x1 = (int) (mSourcePoint.x * zoomFactor + offsetX);
        int x2 = (int) ((mSourcePoint.x + width) * zoomFactor + offsetX);
        int y1 = (int) (mSourcePoint.y * zoomFactor + offsetY);
        int y2 = (int) ((mSourcePoint.y + height) * zoomFactor + offsetY);
        RectF rectF = new RectF();
        rectF.left = x1;
        rectF.top = y1;
        rectF.right = x2;
        rectF.bottom = y2;

        canvas.drawOval(rectF, mPaint);
        if (fillPaint != null) {
            RectF rectF2 = new RectF();
            // Sorting first keeps the inset inward: with source x 10, width -4, zoom 2 and offset
            // 5 the edges are 25 and 17, sorted to 17..25, and a padding of 4 gives an inner oval
            // from 19 to 23.
            rectF.sort();
            rectF2.left = rectF.left + padding / 2;
            rectF2.top = rectF.top + padding / 2;
            rectF2.right = rectF.right - padding / 2;
            rectF2.bottom = rectF.bottom - padding / 2;
            canvas.drawOval(rectF2, fillPaint);
        }
    }

    @Override
    public boolean isEraseSelected(Rect selectRect) {
        return false;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public void onDraw(Canvas canvas) {

    }

    @Override
    protected boolean isRefreshCanvasPerDraw() {
        return true;
    }

    @Override
    public boolean isValid() {
        // A tap with no drag leaves width or height at zero, which marks the shape invalid.
        return width != 0 && height != 0;
    }
}
