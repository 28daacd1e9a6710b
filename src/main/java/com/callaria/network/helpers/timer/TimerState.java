package com.callaria.network.helpers.timer;

public enum TimerState {
    NONE,
    RUNNING,
    CANCEL
}
