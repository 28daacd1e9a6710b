package com.callaria.superclass.live.view.model;

/**
 * A mutable point in view coordinates (px), moved along the live group animations' paths.
 */
public class Point {
    public float x;
    public float y;

    @Override
    public String toString() {
        return "Point{x=" + x + ", y=" + y + "}";
    }
}
