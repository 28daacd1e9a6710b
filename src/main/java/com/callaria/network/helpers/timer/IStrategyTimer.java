package com.callaria.network.helpers.timer;

/**
 * A timer counted in the one-second ticks of StrategyTimerHelper.
 */
public interface IStrategyTimer {
    void start();

    void cancel();

    void resetTime();

    void resetInterval(Integer interval);

    TimerState getTimerState();

    Integer getCurrentCount();
}
