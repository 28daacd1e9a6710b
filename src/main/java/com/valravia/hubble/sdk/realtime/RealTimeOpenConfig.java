package com.valravia.hubble.sdk.realtime;

import com.valravia.hubble.sdk.realtime.log.RealTimeLogger;

/**
 * The switch of real-time reporting, kept in each process (the app and the hubble process are told
 * separately).
 */
public class RealTimeOpenConfig {
    private static volatile boolean sEnableRealTimeOpen;

    public static void updateRealTimeOpenConfig(boolean enable, String from) {
        sEnableRealTimeOpen = enable;
        RealTimeLogger.log("updateRealTimeOpenConfig-> " + from + " : " + enable);
    }

    /** from names the caller, for the callers' own logs. */
    public static boolean getEnableRealTimeOpen(String from) {
        return sEnableRealTimeOpen;
    }
}
