package com.ixtavan.valdenix.network;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide network quality that the weak-network check keeps: 1 is good, 2 weak, 3 very weak
 * (no probe got through); 0 until a probe has run. The quality is weak while it is 2 or 3.
 */
public class NetworkQuality {
    public static final int QUALITY_UNKNOWN = 0;
    public static final int QUALITY_GOOD = 1;
    public static final int QUALITY_WEAK = 2;
    public static final int QUALITY_BAD = 3;

    private static volatile WeakNetCheckConfig weakNetCheckConfig = new WeakNetCheckConfig(590, 1000, 1000, null, true, true);
    private static volatile int networkQuality = QUALITY_UNKNOWN;
    private static volatile int lastSource;
    private static volatile String lastSdtProbeErrorCode;

    public static WeakNetCheckConfig getWeakNetCheckConfig() {
        return weakNetCheckConfig;
    }

    public static void setWeakNetCheckConfig(WeakNetCheckConfig config) {
        if (config != null) {
            weakNetCheckConfig = config;
        }
    }

    public static boolean isWeakNet() {
        return networkQuality == QUALITY_WEAK || networkQuality == QUALITY_BAD;
    }

    public static int getNetworkQuality() {
        return networkQuality;
    }

    /**
     * @param quality a probe's result; QUALITY_UNKNOWN (no probe ran) leaves the quality as it is
     * @param source  who measured it (1: the probes of the weak-network event listener)
     */
    public static synchronized void updateNetworkQuality(int quality, int source) {
        if (quality == QUALITY_UNKNOWN) {
            return;
        }
        if (NetCheckConfig.DEBUG && quality != networkQuality) {
            Log.d(NetCheckConfig.TAG, "quality " + networkQuality + " -> " + quality + " (source " + source + ")");
        }
        networkQuality = quality;
        lastSource = source;
    }

    public static int getLastSource() {
        return lastSource;
    }

    /**
     * The error codes of the last probe round that failed, joined by commas; null when none failed.
     */
    public static String getLastSdtProbeErrorCode() {
        return lastSdtProbeErrorCode;
    }

    static void setLastSdtProbeErrorCode(String errorCode) {
        lastSdtProbeErrorCode = errorCode;
    }

    /**
     * Thresholds in milliseconds of time to first byte: at or above weakTtfbThresholdMillis a call
     * counts as slow, at or below goodTtfbThresholdMillis as fast; probeErrorThresholdMillis is the
     * time a probe may take before it counts as failed. sdtProbeDomains are the hosts probed.
     */
    public static class WeakNetCheckConfig {
        public final long goodTtfbThresholdMillis;
        public final long weakTtfbThresholdMillis;
        public final long probeErrorThresholdMillis;
        public final List<String> sdtProbeDomains;
        public final boolean ttfbCheckEnable;
        public final boolean continuousCallCheckEnable;

        public WeakNetCheckConfig(long goodTtfbThresholdMillis, long weakTtfbThresholdMillis, long probeErrorThresholdMillis,
                                  List<String> sdtProbeDomains, boolean ttfbCheckEnable, boolean continuousCallCheckEnable) {
            this.goodTtfbThresholdMillis = goodTtfbThresholdMillis;
            this.weakTtfbThresholdMillis = weakTtfbThresholdMillis;
            this.probeErrorThresholdMillis = probeErrorThresholdMillis;
            this.sdtProbeDomains = sdtProbeDomains == null ? new ArrayList<String>() : new ArrayList<>(sdtProbeDomains);
            this.ttfbCheckEnable = ttfbCheckEnable;
            this.continuousCallCheckEnable = continuousCallCheckEnable;
        }
    }
}
