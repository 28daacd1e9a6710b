/*
 * Single entry point that wires the SDK together: init stores the application and options
 * globally, installs the exception handler, registers the event tracker and builds the
 * MonitorManager. requestConfig and starAutoTrackConfig hand off to the two config singletons.
 * init must run before a config session connects, because the upload manager reaches the
 * MonitorManager through getMonitorManager.
 */
package com.valravia.hubble.sdk.autotrack;

import android.app.Application;

import com.valravia.hubble.sdk.autotrack.config.AutoTrackConfigManager;
import com.valravia.hubble.sdk.autotrack.config.AutoTrackConfigUploadManager;
import com.valravia.hubble.sdk.autotrack.event.EventTrackerManager;
import com.valravia.hubble.sdk.autotrack.event.IEventTracker;
import com.valravia.hubble.sdk.autotrack.monitor.MonitorManager;
import com.valravia.hubble.sdk.autotrack.monitor.exceptions.AutoTrackExceptionHandler;
import com.valravia.hubble.sdk.autotrack.util.Logger;

/**
 * Description: AutoTrack 自动埋点 SDK 总入口
 */
public class AutoTrackAPI {

    /**
     * Null until init runs; callers such as the config upload manager use it without a null check.
     */
    private MonitorManager monitorManager;

    private static final AutoTrackAPI instance = new AutoTrackAPI();

    private AutoTrackAPI() {
    }

    public static AutoTrackAPI getInstance() {
        return instance;
    }

    public MonitorManager getMonitorManager() {
        return monitorManager;
    }

    /**
     * SDK 初始化，请在 Application 的 onCreate 方法中尽早初始化。
     *
     * @param application 应用程序的 Application 实例
     * @param options     SDK配置参数
     * @param tracker     事件上报管理器
     */
    public void init(Application application, AutoTrackOptions options, IEventTracker tracker) {
        // Runs first so the options, log switch and network engine are already stored when the
        // following steps run.
        AutoTrackContext.init(application, options); // 初始化 Context
        AutoTrackExceptionHandler.init();

        EventTrackerManager.init(tracker); // 初始化 EventTrackerManager
        monitorManager = new MonitorManager();
        monitorManager.init(application); // 初始化 MonitorManager

        Logger.d("===================Hubble AutoTrack Init===============================");
        // options must not be null here, because toString is called on it directly.
        Logger.d(options.toString());
        Logger.d("=======================================================================");
    }

    /**
     * 请求自动埋点任务配置
     */
    public void requestConfig() {
        AutoTrackConfigManager.getInstance().fetchConfig();
    }

    /**
     * 自动埋点配置开始
     */
    public void starAutoTrackConfig(String user) {
        AutoTrackConfigUploadManager.getInstance().startAutoTrackConfig(user);
    }

}
