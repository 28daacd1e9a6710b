/*
 * Static holder for app-wide settings such as URLs, channel, device id and version, and for the
 * ActivityLifecycleCallbacks instance that tracks the current activity and the foreground state.
 * init must run first: it stores the values, registers the callbacks with the application and
 * attaches the event, background and foreground listeners. The remaining methods read or update
 * the static fields. The two reporting switches kept here are read by the callbacks on every
 * lifecycle event.
 */
package com.callaria.superclass.base.runtime;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.callaria.superclass.base.runtime.listener.EventReportListener;
import com.callaria.superclass.base.runtime.listener.OnAppBackgroundListener;
import com.callaria.superclass.base.runtime.listener.OnAppForegroundListener;

public class Env {

    private static Application application;
    private static Context applicationContext;
    private static ActivityLifecycleCallbacks mActivityLifecycleCallbacks;
    private static String baseUrl;
    private static String channel;

    /**
     * Public and mutable, and overwritten by init.
     */
    public static boolean isDebug = false;

    private static String deviceId;
    private static String version;
    private static String applicationId;
    private static String baseServerMUrl;
    private static String webSocketUrl;
    private static boolean isFirstOpen;
    private static boolean isAgreePrivacyPolicy;
    /**
     * Master switch for lifecycle reporting, on by default. otherLifecycleReportHubble also allows
     * events other than onCreate and is off by default.
     */
    private static boolean isLifeCycleReportHubble = true;
    private static boolean otherLifecycleReportHubble = false;


    /**
     * Each call creates and registers a new callbacks object, and the static field then points to
     * the newest one. Null listener arguments are ignored by the add methods.
     */
    public static void init(Application application, boolean isDebug, String baseUrl,
                            String baseServerMUrl, String webSocketUrl, String version, String applicationId, String channel,
                            String deviceId, boolean isFirstOpen, OnAppBackgroundListener listener, OnAppForegroundListener onAppForegroundListener,
                            EventReportListener eventReportListener) {
        Env.application = application;
        Env.applicationContext = application.getApplicationContext();
        Env.baseUrl = baseUrl;
        Env.channel = channel;
        Env.isDebug = isDebug;
        Env.deviceId = deviceId;
        Env.version = version;
        Env.applicationId = applicationId;
        Env.baseServerMUrl = baseServerMUrl;
        Env.webSocketUrl = webSocketUrl;
        Env.isFirstOpen = isFirstOpen;
        mActivityLifecycleCallbacks = new ActivityLifecycleCallbacks();
        application.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        mActivityLifecycleCallbacks.setOnEventReportListener(eventReportListener);
        mActivityLifecycleCallbacks.addOnAppEnterBackgroundListener(listener);
        mActivityLifecycleCallbacks.addOnAppEnterForegroundListener(onAppForegroundListener);
    }

    @Deprecated
    public static Application getApplication() {
        return application;
    }

    @Deprecated
    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static String getBaseUrl() {
        return Env.baseUrl;
    }

    public static String getWebSocketUrl() {
        return Env.webSocketUrl;
    }

    public static String getBaseServerMUrl() {
        return Env.baseServerMUrl;
    }

    public static String getChannel() {
        return Env.channel;
    }

    public static String getDeviceId() {
        return Env.deviceId;
    }

    public static String getVersion() {
        return Env.version;
    }

    public static String getApplicationId() {
        return Env.applicationId;
    }

    public static boolean getIsFirstOpen() {
        return isFirstOpen;
    }

    public static void setIsAgreePrivacyPolicy(boolean isAgreePrivacyPolicy) {
        Env.isAgreePrivacyPolicy = isAgreePrivacyPolicy;
    }

    public static boolean isAgreePrivacyPolicy() {
        return isAgreePrivacyPolicy;
    }

    /**
     * @return true 应用在前台, false 应用在后台
     */
    public static boolean isAppInForeground() {
        // Calls into the callbacks object with no null check, so init must have run first.
        return mActivityLifecycleCallbacks.isInForeground();
    }

    /**
     * @return current activity
     */
    public static Activity getCurrentActivity() {
        // Returns null when init has not run yet.
        if (mActivityLifecycleCallbacks == null) {
            return null;
        }

        return mActivityLifecycleCallbacks.getCurrentActivity();
    }

    /**
     * 动态更新URL
     */
    public static void updateUrl(String baseUrl, String webSocketUrl, String baseServerMUrl) {
        Env.baseUrl = baseUrl;
        Env.webSocketUrl = webSocketUrl;
        Env.baseServerMUrl = baseServerMUrl;
    }

    /**
     * 动态更新生命周期hubble事件上报开关
     *
     * @param reportHubble true 上报 events ,false 不上报event
     */
    public static void setLifeCycleReportHubble(boolean reportHubble,
                                                boolean otherLifecycleReportHubble) {
        isLifeCycleReportHubble = reportHubble;
        Env.otherLifecycleReportHubble = otherLifecycleReportHubble;
    }

    public static boolean isLifeCycleReportHubble() {
        return isLifeCycleReportHubble;
    }

    public static boolean isOtherLifecycleReportHubble(){
        return otherLifecycleReportHubble;
    }

    /**
     * Does nothing before init, so a listener passed in earlier is not kept.
     */
    public static void addOnAppEnterBackgroundListener(OnAppBackgroundListener listener) {
        if (mActivityLifecycleCallbacks != null) {
            mActivityLifecycleCallbacks.addOnAppEnterBackgroundListener(listener);
        }
    }

}
