package com.zenberix.wzzbvideoplayer.event;

/**
 * Ticks of the player's internal timer: each tick, and each full second.
 */
public interface OnCounterListener {
    void onCounterUpdated();

    void onSecondUpdated();
}
