/*
 * Holds one crash description, a cause name and a detail message, plus the devices it applies to;
 * each setter returns the same object so calls chain while it is built.
 */
package com.callaria.superclass.base.runtime.crash;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CrashInfo {
    private String cause;
    private List<DeviceInfo> deviceInfo;
    private String detailMessage;

    public CrashInfo addDeviceInfo(DeviceInfo deviceInfo) {
        // The list is created on the first add, so getDeviceInfo returns null until at least one
        // device has been added.
        if (null == this.deviceInfo) {
            this.deviceInfo = new CopyOnWriteArrayList<>();
        }
        this.deviceInfo.add(deviceInfo);
        return this;
    }

    public String getCause() {
        return cause;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    public List<DeviceInfo> getDeviceInfo() {
        return deviceInfo;
    }

    public CrashInfo setCause(String cause) {
        this.cause = cause;
        return this;
    }

    public CrashInfo setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
        return this;
    }
}
