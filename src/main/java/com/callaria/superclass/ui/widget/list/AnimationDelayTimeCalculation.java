package com.callaria.superclass.ui.widget.list;

import android.os.SystemClock;

/**
 * Keeps the refresh header's loading animation on screen for at least one full round: begin()
 * marks its start, calculate() gives the time still to wait before finishing the refresh.
 */
public class AnimationDelayTimeCalculation {

    /** One round of the loading animation, in ms. */
    public static final int MIN_ANIMATION_TIME_MS = 1000;

    private long beginTime = 0L;

    public void begin() {
        beginTime = SystemClock.elapsedRealtime();
    }

    /**
     * The rest of the round in ms, 0 once it has passed or when begin() was never called. Example:
     * a result 300 ms after begin() waits 700 ms more.
     */
    public int calculate() {
        if (beginTime == 0L) {
            return 0;
        }
        long elapsed = SystemClock.elapsedRealtime() - beginTime;
        return (int) Math.max(0L, MIN_ANIMATION_TIME_MS - elapsed);
    }
}
