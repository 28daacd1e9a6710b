/*
 * Builds crash descriptions for a fixed set of device models and registers them with
 * CrashInfoBuilder, but only when the running device's model is a key of the map. init is the
 * entry point: it checks the model, attaches every listed device and its version to one
 * null-pointer description, adds a second description tied to the current device, then passes a
 * brand entry as custom info before calling inject.
 */
package com.callaria.superclass.base.runtime.crash;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class CrashWhiteList {

    private static final String DEVICE_OPPO_A33M = "OPPO A33M";
    private static final String DEVICE_OPPO_R7PLUSM = "OPPO R7PLUSM";
    private static final String DEVICE_OPPO_R7S = "OPPO R7S";
    private static final String DEVICE_OPPO_R7SM = "OPPO R7SM";
    private static final String DEVICE_OPPO_R7SPLUS = "OPPO R7SPLUS";
    private static final String DEVICE_OPPO_R9_PLUSM_A = "OPPO R9 PLUSM A";
    private static final String DEVICE_OPPO_R9_PLUSTM_A = "OPPO R9 PLUSTM A";
    private static final String DEVICE_SMARTISAN = "smartisan/OD105";

    private static final String INFO_BRAND = "BRAND";

    /**
     * Maps a model name to the one build version recorded for it; init looks up Build.MODEL in
     * upper case against these keys, and since the map is public and mutable, entries added before
     * init count too.
     */
    public static Map<String, String> DEVICE_WHITE_LIST = new HashMap<>();

    static {
        DEVICE_WHITE_LIST.put(DEVICE_OPPO_R9_PLUSM_A, "5.1.1");
        DEVICE_WHITE_LIST.put(DEVICE_OPPO_R9_PLUSTM_A, "5.1.1");
        DEVICE_WHITE_LIST.put(DEVICE_OPPO_R7SM, "5.1.1");
        DEVICE_WHITE_LIST.put(DEVICE_OPPO_R7PLUSM, "5.1.1");
        DEVICE_WHITE_LIST.put(DEVICE_OPPO_R7SPLUS, "5.1.1");
        DEVICE_WHITE_LIST.put(DEVICE_OPPO_A33M, "5.1.1");
        DEVICE_WHITE_LIST.put(DEVICE_OPPO_R7S, "4.4.4");

        DEVICE_WHITE_LIST.put(DEVICE_SMARTISAN, "7.1.1");
    }

    private static CrashInfo getNullPointerExceptionMessage() {
        return new CrashInfo()
                .setCause("NullPointerException")
                .setDetailMessage("Attempt to invoke virtual method 'java.lang.Class java.lang.Object.getClass()' on a null object reference");
    }

    private static CrashInfo getTestException() {
        return new CrashInfo()
                .setCause(RuntimeException.class.getSimpleName())
                .setDetailMessage("Unable to create application com.callaria.superclass.CourserApplication: java.lang.NullPointerException: Attempt to invoke virtual method 'java.lang.String java.lang.String.toString()' on a null object reference");
    }

    public static void init() {
        // 仅白名单内的设备拦截Crash
        if (!DEVICE_WHITE_LIST.containsKey(Build.MODEL.toUpperCase())) {
            return;
        }
        Map<String, String> customInfo = new HashMap<>();
        customInfo.put(INFO_BRAND, Build.BRAND);
        CrashInfoBuilder builder = CrashInfoBuilder.get();
        CrashInfo nullPointerException = getNullPointerExceptionMessage();
        // Every entry is attached, not only the running model, so one description carries all
        // pairs, for example a DeviceInfo named by its key with build version "5.1.1".
        for (String deviceName : DEVICE_WHITE_LIST.keySet()) {
            String buildVersion = DEVICE_WHITE_LIST.get(deviceName);
            nullPointerException.addDeviceInfo(new DeviceInfo()
                    .setDeviceName(deviceName)
                    .addBuildVersion(buildVersion));
        }
        builder
                .catchCrash(nullPointerException)
                .catchCrash(
                        // 测试异常
                        getTestException().addDeviceInfo(new DeviceInfo()
                                .setDeviceName(Build.MODEL)
                                .addBuildVersion(CrashInfoUtils.getBuildVersion()))
                )
                .setCustomInfo(customInfo)
                .inject();
    }
}
