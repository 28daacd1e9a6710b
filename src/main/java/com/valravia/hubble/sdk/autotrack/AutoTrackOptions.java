/*
 * Plain mutable set of SDK settings whose public fields are read directly; the defaults leave
 * debug logging and every auto-trigger event switch off.
 */
package com.valravia.hubble.sdk.autotrack;

import com.valravia.hubble.sdk.autotrack.net.INetEngine;

/**
 * Description: SDK 参数
 */
public class AutoTrackOptions {

    public boolean debug = false; // 是否开启调试 Log

    /**
     * When left null, AutoTrackContext.init stores null as the network engine.
     */
    public INetEngine netEngine = null; // 自定义网络请求引擎

    // 远程配置
    public int autoFetchConfigInterval = 300; // 自动拉取配置间隔，单位：秒，默认：300秒

    public int retryFetchTimes = 2; // 拉取接口失败重试次数

    // 自动触发上报参数
    public boolean autoTrackSwitch = false; // 自动触发上报事件的开关
    public boolean pageViewEnable = false; // 界面访问事件的开关
    public boolean pageLeaveEnable = false; // 界面关闭事件的开关
    public boolean appLeaveEnable = false; // 退出事件的开关
    public int appSessionInterval = 10000; // 退出后再进入的界面停留时长判断阈值，单位：毫秒
    public boolean appSessionActivityCountReset = true; // 退出后重置界面关联变量

    /**
     * Lists every field on one line, and AutoTrackAPI.init writes this to the debug log; the
     * network engine appears through its own toString, or as null.
     */
    @Override
    public String toString() {
        return "AutoTrackOptions{" +
                "debug=" + debug +
                ", netEngine=" + netEngine +
                ", autoFetchConfigInterval=" + autoFetchConfigInterval +
                ", retryFetchTimes=" + retryFetchTimes +
                ", autoTrackSwitch=" + autoTrackSwitch +
                ", pageViewEnable=" + pageViewEnable +
                ", pageLeaveEnable=" + pageLeaveEnable +
                ", appLeaveEnable=" + appLeaveEnable +
                ", appSessionInterval=" + appSessionInterval +
                ", appSessionActivityCountReset=" + appSessionActivityCountReset +
                '}';
    }
}
