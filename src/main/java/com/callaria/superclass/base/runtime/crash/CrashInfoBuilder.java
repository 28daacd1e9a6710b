package com.callaria.superclass.base.runtime.crash;

import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the known crashes that CrashHandler may swallow on white-listed devices. catchCrash and
 * setCustomInfo only stage; inject makes the staged crashes the active list, keeping those whose
 * device entries match this device (or that name no device). The custom info is attached to each
 * matching device entry.
 */
public class CrashInfoBuilder {

    private static final CrashInfoBuilder INSTANCE = new CrashInfoBuilder();

    private final List<CrashInfo> pending = new ArrayList<>();
    private Map<String, String> customInfo = new HashMap<>();
    private volatile List<CrashInfo> crashList = Collections.emptyList();

    private CrashInfoBuilder() {
    }

    public static CrashInfoBuilder get() {
        return INSTANCE;
    }

    public synchronized CrashInfoBuilder catchCrash(CrashInfo crashInfo) {
        if (crashInfo != null) {
            pending.add(crashInfo);
        }
        return this;
    }

    public synchronized CrashInfoBuilder setCustomInfo(Map<String, String> customInfo) {
        this.customInfo = customInfo == null ? new HashMap<>() : customInfo;
        return this;
    }

    public synchronized void inject() {
        List<CrashInfo> active = new ArrayList<>();
        for (CrashInfo info : pending) {
            List<DeviceInfo> devices = info.getDeviceInfo();
            if (devices == null || devices.isEmpty()) {
                active.add(info);
                continue;
            }
            for (DeviceInfo device : devices) {
                if (matchesThisDevice(device)) {
                    device.setCustomInfo(customInfo);
                    active.add(info);
                    break;
                }
            }
        }
        pending.clear();
        crashList = Collections.unmodifiableList(active);
    }

    private static boolean matchesThisDevice(DeviceInfo device) {
        String name = device.getDeviceName();
        if (name == null || !name.equalsIgnoreCase(Build.MODEL)) {
            return false;
        }
        List<String> versions = device.getBuildVersion();
        return versions == null || versions.isEmpty() || versions.contains(CrashInfoUtils.getBuildVersion());
    }

    public List<CrashInfo> getCrashList() {
        return crashList;
    }

    public synchronized Map<String, String> getCustomInfo() {
        return customInfo;
    }
}
