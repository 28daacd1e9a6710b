/*
 * Base for drawable shapes. The constructor copies the given paint and assigns a running shapeId
 * and a random number string. Subclasses supply point collection, drawing and the box built by
 * calculateRect. measureRect must run after a subclass has its size, since it builds the box and
 * then widens it to a minimum touch area. copy takes identity, paint and start point from another
 * shape of the same subclass, then lets copyShape copy the size before measuring.
 */
package com.zenberix.livecore.graffiti.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import com.zenberix.livecore.graffiti.util.ShapeUtils;

public abstract class Shape {
    /**
     * Static counter shared by all shapes, bumped in each constructor, so successive shapes get
     * shapeId 1, 2, 3 and so on.
     */
    public static int selfIncreasingId = 0;

    public String id;
    // 画笔
    Paint mPaint;
    // 形状外接矩形
    protected Rect rect;
    Point mSourcePoint;

    protected Path mPath;
    //形状标示
    public String shapeId;
    public String number;
    /**
     * Minimum width and height, in model units, of the hit rectangle after enlargeRect.
     */
    private static final int MIN_TOUCH_AREA = 40;

    public Shape(Paint paint) {
        selfIncreasingId++;
        if (paint == null) {
            mPaint = new Paint();
        } else {
            // Copying the paint means later changes to the caller's paint do not reach this shape.
            mPaint = new Paint(paint);
        }
        rect = new Rect();
        mPath = new Path();
        shapeId = String.valueOf(selfIncreasingId);
        number = ShapeUtils.generateNonceStr();
    }

    // 添加点
    public abstract void appendPoint(Point pointF);

    // 绘制
    public abstract boolean isEraseSelected(Rect selectRect);
    public abstract void onDraw(Canvas canvas);

    public abstract void onDraw(Canvas canvas, float zoomFactor, float offsetX, float offsetY);

    // 当前形状是否有效(过滤绘制的点过少)
    public abstract boolean isValid();

    protected abstract void calculateRect();

    public void measureRect() {
        calculateRect();
        enlargeRect();
    }

    @Deprecated
    protected boolean isRefreshCanvasPerDraw() {
        return false;
    }

    /**
     * 扩大矩形触摸区域
     */
    private void enlargeRect() {
        // x方向
        int w = rect.right - rect.left;
        if (w < MIN_TOUCH_AREA) {
            // Half the shortfall goes to each side, so a width of 10 grows by 15 per side to 40;
            // integer division drops one unit on an odd shortfall, so a width of 5 ends at 39.
            int d = (MIN_TOUCH_AREA - w) / 2;
            rect.left -= d;
            rect.right += d;
        }

        // y方向
        int h = rect.bottom - rect.top;
        if (h < MIN_TOUCH_AREA) {
            int d = (MIN_TOUCH_AREA - h) / 2;
            rect.top -= d;
            rect.bottom += d;
        }
    }

    // 映射图形
    public abstract void copyShape(Shape what);

    public void copy(Shape what) {
        this.id = what.id;
        this.number = what.number;
        // The paint and source point are taken by reference, so this shape shares those objects
        // with what.
        this.mPaint = what.getPaint();
        this.mSourcePoint = what.getSourcePoint();
        // copyShape has to run before measureRect, because calculateRect reads the width and
        // height that it copies.
        copyShape(what);
        measureRect();
    }

    public void setPaint(Paint paint) {
        mPaint = new Paint(paint);
    }

    public Paint getPaint() {
        return mPaint;
    }

    public Path getPath() {
        return mPath;
    }

    public Rect getRect() {
        if (rect != null) {
            return rect;
        } else {
            return new Rect(0, 0, 0, 0);
        }
    }

    public Point getSourcePoint() {
        return mSourcePoint;
    }

    public void setSourcePoint(Point mSourcePoint) {
        this.mSourcePoint = mSourcePoint;
    }
}
