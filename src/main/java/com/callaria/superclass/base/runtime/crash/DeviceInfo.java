/*
 * Describes one device a crash applies to: its name, the build versions it covers and extra
 * key-value info. Chained setters build it, and identity depends on the name alone.
 */
package com.callaria.superclass.base.runtime.crash;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceInfo {
    /**
     * Starts empty and grows through addBuildVersion; being a list, it keeps duplicates.
     */
    private List<String> buildVersion = new CopyOnWriteArrayList<>();
    private Map<String, String> customInfo = new ConcurrentHashMap<>();
    private String deviceName;

    public DeviceInfo addBuildVersion(String buildVersion) {
        this.buildVersion.add(buildVersion);
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof DeviceInfo) {
            return TextUtils.equals(deviceName, ((DeviceInfo) obj).getDeviceName());
        }
        return false;
    }

    public List<String> getBuildVersion() {
        return buildVersion;
    }

    public Map<String, String> getCustomInfo() {
        return customInfo;
    }

    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public int hashCode() {
        if (deviceName == null) {
            return 0;
        }
        return deviceName.hashCode();
    }

    public DeviceInfo setCustomInfo(Map<String, String> customInfo) {
        this.customInfo = customInfo;
        return this;
    }

    public DeviceInfo setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }
}
