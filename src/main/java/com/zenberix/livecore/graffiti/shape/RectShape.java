/*
 * Draws a rectangle by dragging, kept as a start point from the base class plus a signed width and
 * height set by appendPoint. onDraw maps both corners through zoom and offset and strokes the
 * outline with the constructor's paint, which is forced to STROKE style. When a fill colour string
 * is set, each draw builds a fill paint and fills the rectangle inset by half of fillPadding on
 * each side, with optional alpha. calculateRect mirrors the same box in model coordinates for hit
 * testing.
 */
package com.zenberix.livecore.graffiti.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

public class RectShape extends Shape {

    private int width;
    private int height;
    private Paint fillPaint;
    /**
     * Colour string handed to Color.parseColor, which throws IllegalArgumentException on a format
     * it cannot parse.
     */
    private String fillStyle;
    /**
     * Opacity in the 0..1 range; null keeps the alpha given by the colour string.
     */
    private Float fillAlpha;
    /**
     * Total inset of the fill, in screen pixels, split evenly between opposite sides.
     */
    private float fillPadding;

    public RectShape(Paint paint) {
        super(paint);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public RectShape(Paint paint, float fillPadding, String fillStyle, Float alpha) {
        super(paint);
        this.fillPadding = fillPadding;
        this.fillStyle = fillStyle;
        this.fillAlpha = alpha;
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void copyShape(Shape what) {
        RectShape rect = (RectShape) what;
        width = rect.getWidth();
        height = rect.getHeight();
    }

    @Override
    protected void calculateRect() {
        // 保存的矩形区域
        rect.left = mSourcePoint.x;
        rect.right = rect.left + width;
        rect.top = mSourcePoint.y;
        rect.bottom = rect.top + height;
        rect.sort();
    }

    @Override
    public void appendPoint(Point pointF) {
        width = pointF.x - mSourcePoint.x;
        // Signed values: dragging left or up from the source point gives a negative width or
        // height.
        height = pointF.y - mSourcePoint.y;
    }

    @Override
    public void onDraw(Canvas canvas, float zoomFactor, float offsetX, float offsetY) {
        // 显示的矩形区域
        int x1 = (int) (mSourcePoint.x * zoomFactor + offsetX);
        int x2 = (int) ((mSourcePoint.x + width) * zoomFactor + offsetX);
        int y1 = (int) (mSourcePoint.y * zoomFactor + offsetY);
        int y2 = (int) ((mSourcePoint.y + height) * zoomFactor + offsetY);
        canvas.drawRect(x1, y1, x2, y2, mPaint);
        if (fillStyle != null) {
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setDither(true);
            fillPaint.setColor(Color.parseColor(fillStyle));
            fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

            if (fillAlpha != null) {
                // Scales 0..1 to the 0..255 alpha range, truncating, so 0.5 gives 127.
                fillPaint.setAlpha((int) (fillAlpha * 255));
            }
            // min and max normalise a negative width or height before the inset; source x 10,
            // width -4, zoom 2, offset 5 and fillPadding 4 give a fill from 19 to 23 inside
            // outline edges 17 and 25.
            int rect_circle_x = (int) (Math.min(mSourcePoint.x, mSourcePoint.x + width) * zoomFactor + offsetX + fillPadding / 2);
            int rect_circle_r = (int) (Math.max(mSourcePoint.x, mSourcePoint.x + width) * zoomFactor + offsetX - fillPadding / 2);
            int rect_circle_y = (int) (Math.min(mSourcePoint.y, mSourcePoint.y + height) * zoomFactor + offsetY + fillPadding / 2);
            int rect_circle_R = (int) (Math.max(mSourcePoint.y, mSourcePoint.y + height) * zoomFactor + offsetY - fillPadding / 2);
            canvas.drawRect(rect_circle_x, rect_circle_y, rect_circle_r, rect_circle_R, fillPaint);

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

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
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
        // A tap with no drag leaves a zero side, so the shape is reported invalid.
        return width != 0 && height != 0;
    }
}
