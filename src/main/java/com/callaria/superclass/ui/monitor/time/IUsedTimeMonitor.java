package com.callaria.superclass.ui.monitor.time;

import android.app.Application;
import android.content.Context;

/**
 * Usage-time monitor. It counts foreground time and shows a hint once that time reaches the hint
 * time. The implementation defaults to 40 minutes.
 */
public interface IUsedTimeMonitor {
    /**
     * SDK初始化
     *
     * @param application 实际使用的application instance
     * @param isOpened    是否开启监控。true=开启；false=默认关闭，setMonitorSwitch 可以手动开启；
     */
    void init(Application application, boolean isOpened);

    /**
     * 是否开启监控
     *
     * @return true=开启；false=关闭；
     */
    boolean isOpened();

    /**
     * 重置使用时间统计器
     */
    void resetTime();

    /**
     * 设置弹窗提示时间
     *
     * @param timeMillis 毫秒
     */
    void setHintTime(long timeMillis);

    /**
     * 设置监控总开关
     *
     * @param isOpen true=开启；false=关闭；
     */
    void setMonitorSwitch(boolean isOpen);

    /**
     * 尝试显示提示
     *
     * @param context 使用自定义Context，避免传入AppContext
     */
    void showHint(Context context);

}
