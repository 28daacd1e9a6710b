/*
 * Holds three strings, set once in the constructor and read through getters. None is checked, so a
 * null app label, as ProbeUtils can pass, stays null.
 */
package com.ixtavan.valdenix.network.probe.bean;

/**
 * The app and device a network check runs on.
 */
public class AppBasicInfo {
    private final String appName;
    private final String deviceModel;
    private final String osVersion;

    public AppBasicInfo(String appName, String deviceModel, String osVersion) {
        this.appName = appName;
        this.deviceModel = deviceModel;
        this.osVersion = osVersion;
    }

    public String getAppName() {
        return appName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getOsVersion() {
        return osVersion;
    }
}
