/*
 * Smooths a polyline by repeatedly replacing each interior point with two points one third of the
 * way along its neighbouring segments. interpolate also moves the end points inward, while
 * interpolateAll keeps them. Both recurse count times, and each pass turns n points into 2n - 2.
 * interpolateOnePoint converts integer points, runs three passes of interpolate and trims the
 * outermost two results.
 */
package com.zenberix.livecore.graffiti.util;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;

/**
 * 插值法
 *
 * ~^~~^~~^~^
 * | | 3 | |    0
 * | | 2 | |   / \
 * | | | | | | 1   2
 * | | | | | | \ /
 * ~^~^~~^~^~~~    3
 *
 * 原始点为0，1，2，3
 * 先从中间两个点取两个控制点
 */
public class Interpolator {
    /**
     * Split ratio: new points sit at 1/N and (N-1)/N along a segment.
     */
    private static final float N = 3f;
    public static final int DEFAULT_INTERPOLATE_COUNT = 3;

    /**
     * 对点集进行插值，每四个点会补两个点
     */
    public static ArrayList<PointF> interpolate(ArrayList<PointF> pointFS, int count) {
        // Each pass needs at least two points, since index 1 and index size - 2 are read.
        if (count == 0) {
            return pointFS;
        }
        ArrayList<PointF> cps = new ArrayList<>();
        for (int i = 1; i < pointFS.size() - 1; i++) {
            // For points (0,0), (3,0), (6,0) and i = 1, cp1 gives x = 2 and cp2 gives x = 4.
            float cp1x = pointFS.get(i - 1).x * (1 / N) + pointFS.get(i).x * ((N - 1) / N);
            float cp1y = pointFS.get(i - 1).y * (1 / N) + pointFS.get(i).y * ((N - 1) / N);
            float cp2x = pointFS.get(i).x + (pointFS.get(i + 1).x - pointFS.get(i).x) * (1 / N);
            float cp2y = pointFS.get(i).y + (pointFS.get(i + 1).y - pointFS.get(i).y) * (1 / N);
            cps.add(new PointF(cp1x, cp1y));
            cps.add(new PointF(cp2x, cp2y));
        }
        // 把第一个元素的显示行不没有的点补上
        cps.add(0, new PointF(pointFS.get(0).x * ((N - 1) / N) + pointFS.get(1).x * (1 / N), pointFS.get(0).y * ((N - 1) / N) + pointFS.get(1).y * (1 / N)));
        PointF lp = pointFS.get(pointFS.size() - 1);
        PointF slp = pointFS.get(pointFS.size() - 2);
        cps.add(new PointF(slp.x * (1 / N) + lp.x * ((N - 1) / N), slp.y * (1 / N) + lp.y * ((N - 1) / N)));
        return interpolate(cps, count - 1);
    }

    /**
     * 三次贝塞尔插值，每一个点都生成一个控制点
     */
    public static ArrayList<PointF> interpolateAll(ArrayList<PointF> pointFS, int count) {
        if (count == 0) {
            return pointFS;
        }
        ArrayList<PointF> cps = new ArrayList<>();
        // End points are copied unchanged, so (0,0), (3,0), (6,0) becomes x = 0, 2, 4, 6.
        cps.add(pointFS.get(0));
        for (int i = 1; i < pointFS.size() - 1; i++) {
            float cp1x = pointFS.get(i - 1).x + (pointFS.get(i).x - pointFS.get(i - 1).x) * ((N - 1) / N);
            float cp1y = pointFS.get(i - 1).y + (pointFS.get(i).y - pointFS.get(i - 1).y) * ((N - 1) / N);
            float cp2x = pointFS.get(i).x + (pointFS.get(i + 1).x - pointFS.get(i).x) * (1 / N);
            float cp2y = pointFS.get(i).y + (pointFS.get(i + 1).y - pointFS.get(i).y) * (1 / N);
            cps.add(new PointF(cp1x, cp1y));
            cps.add(new PointF(cp2x, cp2y));
        }
        cps.add(pointFS.get(pointFS.size() - 1));
        return interpolateAll(cps, count - 1);
    }

    /**
     * 单个点的三次贝塞尔插值
     */
    public static ArrayList<PointF> interpolateOnePoint(Point ...pointF) {
        ArrayList<PointF> pointFS = new ArrayList<>();
        for (Point point : pointF) {
            pointFS.add(new PointF(point.x, point.y));
        }
        // Fewer than three points come back converted but unsmoothed.
        if (pointF.length < 3) {
            return pointFS;
        }
        ArrayList<PointF> cps;
        // Three passes grow three points to 4, then 6, then 10, and the two removals below leave
        // 8.
        cps = interpolate(pointFS, DEFAULT_INTERPOLATE_COUNT);
        // remove first extra point
        cps.remove(0);
        // remove last extra point
        cps.remove(cps.size() - 1);
        return cps;
    }

}
