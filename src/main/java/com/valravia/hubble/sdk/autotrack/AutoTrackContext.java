/*
 * Static holder for the application Context, the options and the network engine, filled by init
 * and read anywhere in the SDK through static getters.
 */
package com.valravia.hubble.sdk.autotrack;

import android.content.Context;

import com.valravia.hubble.sdk.autotrack.net.INetEngine;
import com.valravia.hubble.sdk.autotrack.util.Logger;

/**
 * Description: 全局上下文管理类，存储 SDK 中使用到的全局变量
 */
public class AutoTrackContext {

    private static AutoTrackOptions sOptions;

    private static String serverUrl; // Hubble 服务上报地址
    private static Context appContext; // 应用程序 Context

    private static INetEngine netEngine;

    public static Context getAppContext() {
        return appContext;
    }

    public static INetEngine getNetEngine() {
        return netEngine;
    }

    public static AutoTrackOptions getOptions(){
        // Falls back to a default AutoTrackOptions when none was set, including after init was
        // called with null, and keeps that instance for later calls.
        if (sOptions == null){
            sOptions = new AutoTrackOptions();
        }
        return sOptions;
    }

    public static void init(Context context, AutoTrackOptions options) {
        setAppContext(context);

        sOptions = options;

        // With null options the log switch and the network engine keep their previous values.
        if (sOptions != null){
            Logger.setEnableLog(sOptions.debug);
            setNetEngine(sOptions.netEngine);
        }
    }

    public static void setAppContext(Context applicationContext) {
        AutoTrackContext.appContext = applicationContext;
    }

    public static void setNetEngine(INetEngine engine) {
        AutoTrackContext.netEngine = engine;
    }

}
