/*
 * Returns the one shared UsedTimeMonitorImpl through its interface, so every caller acts on the
 * same counter and settings.
 */
package com.callaria.superclass.ui.monitor.time;

public class UsedTimeMonitorFactory {
    /**
     * 获取实例
     *
     * @return UsedTimeMonitor 使用时间统计器
     */
    public static IUsedTimeMonitor getUserTimeMonitor() {
        return UsedTimeMonitorImpl.getInstance();
    }
}
