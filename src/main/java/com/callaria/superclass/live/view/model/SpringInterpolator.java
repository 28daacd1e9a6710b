/*
 * Maps input to a decaying sine around 1: output starts at 0, overshoots, and swings with a period
 * of 0.3 input units while the 2^(-10·input) envelope shrinks.
 */
package com.callaria.superclass.live.view.model;

import android.view.animation.Interpolator;

public class SpringInterpolator implements Interpolator {

    private static final double FACTOR = 0.3;

    @Override
    public float getInterpolation(float input) {
        int tension = 10;
        return (float) (Math.pow(2, -tension * input
        ) * Math.sin((input - FACTOR / 4) * (2 * Math.PI) / FACTOR) + 1);
    }
}
