/*
 * Interpolates linearly between start and end; for example, fraction 0.25 from x 0 to 100 gives
 * 25. Each call overwrites and returns one shared Point, so a caller must copy it to keep it.
 */
package com.callaria.superclass.live.view.model;

import android.animation.TypeEvaluator;

/**
 * 线性{@link TypeEvaluator}
 */
public class PointLineTypeEvaluator implements TypeEvaluator<Point> {

    private Point mPoint;

    public PointLineTypeEvaluator() {
        mPoint = new Point();
    }

    @Override
    public Point evaluate(float fraction, Point startValue, Point endValue) {
        Point point = mPoint;
        point.x = startValue.x + fraction * (endValue.x - startValue.x);
        point.y = startValue.y + fraction * (endValue.y - startValue.y);
        return point;
    }
}
