/*
 * Evaluates a quadratic Bezier curve from the start to the end point, shaped by a control point
 * copied at construction; at fraction 0.5 the result is 0.25·start + 0.5·control + 0.25·end. Every
 * call overwrites and returns the same Point.
 */
package com.callaria.superclass.live.view.model;

import android.animation.TypeEvaluator;

/**
 * 小于三阶贝塞尔曲线{@link TypeEvaluator}(共享内存，使用时需要注意 Point 更新)
 */
public class PointBezierTypeEvaluation implements TypeEvaluator<Point> {

    private Point mPoint;

    private Point mControllerPoint;

    public PointBezierTypeEvaluation(Point p) {
        mPoint = new Point();
        mControllerPoint = new Point();
        // With a null argument, the control point keeps whatever coordinates a new Point() has.
        if (p != null) {
            mControllerPoint.x = p.x;
            mControllerPoint.y = p.y;
        }
    }

    @Override
    public Point evaluate(float fraction, Point startValue, Point endValue) {
        Point point = mPoint;
        point.x = startValue.x * (1 - fraction) * (1 - fraction) + 2 * fraction * (1 - fraction) * mControllerPoint.x + fraction * fraction * endValue.x;
        point.y = (1 - fraction) * (1 - fraction) * startValue.y + 2 * fraction * (1 - fraction) * mControllerPoint.y + fraction * fraction * endValue.y;
        return point;
    }
}
