package com.callaria.network.helpers.timer;

/**
 * Runs when a timer reaches its interval.
 */
public interface IStrategyTimerListener {
    void timeAction();
}
