/*
 * Lets a finger draw freehand strokes, or erase them, over an optional bitmap. onTouchEvent routes
 * each event by mode. In ERASE, down and move points test a square against every stored shape, and
 * the hits are removed and reported together through shapeDelete. In GRAFFITI, a StrokeShape grows
 * from down through move to up or cancel, then is measured, stored and announced through shapeAdd.
 * onDraw paints the background, then the stored shapes in the order added, then the stroke still
 * being drawn.
 */
package com.zenberix.livecore.graffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.graffiti.shape.Shape;
import com.zenberix.livecore.listener.OnShapeChangeCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * A drawing board over a background picture: in GRAFFITI mode a finger draws free strokes with the
 * current colour and width, in ERASE mode it removes the strokes it touches. Finished and erased
 * strokes go to the shape callbacks.
 */
public class WzzbGraffitiView extends View {

    /**
     * Half the side of the erase square in pixels: a touch at (100, 100) tests the rect 80..120 on
     * both axes.
     */
    private static final int ERASE_HALF_SIZE = 20;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Finished strokes in draw order; the stroke in progress lives in current until the finger
     * lifts.
     */
    private final List<Shape> shapes = new ArrayList<>();
    private final List<OnShapeChangeCallBack> callbacks = new ArrayList<>();
    private LPConstants.GraffitiMode mode = LPConstants.GraffitiMode.GRAFFITI;
    private Bitmap background;
    private StrokeShape current;

    public WzzbGraffitiView(Context context) {
        this(context, null);
    }

    public WzzbGraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setBackGround(Bitmap bitmap) {
        background = bitmap;
        invalidate();
    }

    public void changePaintColor(int color) {
        paint.setColor(color);
    }

    public void changeStrokeWidth(int width) {
        paint.setStrokeWidth(width);
    }

    public void changeGraffitiMode(LPConstants.GraffitiMode mode) {
        this.mode = mode;
    }

    public void addShapeChangeCallback(OnShapeChangeCallBack callback) {
        // Null and already registered callbacks are skipped, so each listener hears each change
        // once.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public int getViewWidth() {
        return getWidth();
    }

    public int getViewHeight() {
        return getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Point point = new Point((int) event.getX(), (int) event.getY());
        if (mode == LPConstants.GraffitiMode.ERASE) {
            // Only down and move erase; returning true keeps the gesture's later events coming to
            // this view.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                erase(point);
            }
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down while an earlier stroke is still open replaces it without announcing it.
                current = new StrokeShape(paint);
                current.setSourcePoint(point);
                current.appendPoint(point);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.appendPoint(point);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    // The lift point is appended too, so a tap with no movement already has two
                    // points, e.g. down and up at (5, 5), and is kept as a zero-length stroke.
                    current.appendPoint(point);
                    if (current.isValid()) {
                        // Bounds are computed once the stroke is complete, before any listener
                        // sees it.
                        current.measureRect();
                        shapes.add(current);
                        for (OnShapeChangeCallBack callback : callbacks) {
                            callback.shapeAdd(current);
                        }
                    }
                    current = null;
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void erase(Point point) {
        Rect touch = new Rect(point.x - ERASE_HALF_SIZE, point.y - ERASE_HALF_SIZE, point.x + ERASE_HALF_SIZE, point.y + ERASE_HALF_SIZE);
        // Hits are gathered first and removed afterwards so that shapes is not changed while it is
        // being iterated.
        List<Shape> erased = new ArrayList<>();
        for (Shape shape : shapes) {
            if (shape.isEraseSelected(touch)) {
                erased.add(shape);
            }
        }
        // When nothing is hit there is no callback and no redraw.
        if (erased.isEmpty()) {
            return;
        }
        shapes.removeAll(erased);
        for (OnShapeChangeCallBack callback : callbacks) {
            callback.shapeDelete(erased);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (background != null) {
            // A null source rect draws the whole bitmap, stretched to the view's size without
            // keeping its aspect ratio.
            canvas.drawBitmap(background, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
        for (Shape shape : shapes) {
            shape.onDraw(canvas);
        }
        if (current != null) {
            current.onDraw(canvas);
        }
    }

    /**
     * A free stroke: the path through the touched points.
     */
    private static class StrokeShape extends Shape {
        private final List<Point> points = new ArrayList<>();

        StrokeShape(Paint paint) {
            super(paint);
            getPaint().setStyle(Paint.Style.STROKE);
        }

        @Override
        public void appendPoint(Point point) {
            // The first point starts the path and each later one adds a straight segment, giving a
            // polyline through the touched points in order.
            if (points.isEmpty()) {
                mPath.moveTo(point.x, point.y);
            } else {
                mPath.lineTo(point.x, point.y);
            }
            points.add(point);
        }

        @Override
        public boolean isEraseSelected(Rect selectRect) {
            // Only the sampled points are tested, not the segments between them, so a quick stroke
            // with points 100 px apart can cross the erase square untouched.
            for (Point point : points) {
                if (selectRect.contains(point.x, point.y)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onDraw(Canvas canvas) {
            canvas.drawPath(mPath, getPaint());
        }

        @Override
        public void onDraw(Canvas canvas, float zoomFactor, float offsetX, float offsetY) {
            // Scale then translate: with zoom 2 and offset (5, 5), the point (10, 20) lands at
            // (25, 45); drawing the copy leaves mPath in view coordinates.
            Matrix matrix = new Matrix();
            matrix.setScale(zoomFactor, zoomFactor);
            matrix.postTranslate(offsetX, offsetY);
            Path path = new Path();
            mPath.transform(matrix, path);
            canvas.drawPath(path, getPaint());
        }

        @Override
        public boolean isValid() {
            return points.size() > 1;
        }

        @Override
        protected void calculateRect() {
            // Seeding with the first point keeps the origin out of the bounds, which a zeroed rect
            // would add on the first union; this needs at least one point.
            rect.set(points.get(0).x, points.get(0).y, points.get(0).x, points.get(0).y);
            for (Point point : points) {
                rect.union(point.x, point.y);
            }
        }

        @Override
        public void copyShape(Shape what) {
            // The argument must be a StrokeShape or the cast throws; going through appendPoint
            // rebuilds the path as well as the point list.
            for (Point point : ((StrokeShape) what).points) {
                appendPoint(point);
            }
        }
    }
}
