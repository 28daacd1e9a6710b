package com.callaria.superclass.ui.monitor.time;

/**
 * 使用时间统计
 */
public final class UsedTimeState {
}
