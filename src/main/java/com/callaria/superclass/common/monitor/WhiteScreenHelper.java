/*
 * Static settings for white-screen detection: a delay of 5000, a ratio of 0.5, and an enable check
 * that returns false in every case.
 */
package com.callaria.superclass.common.monitor;

public final class WhiteScreenHelper {

    private static long delayTime = 5000L;

    private static double whiteRate = 0.5;

    public static long getDelayTime() {
        return delayTime;
    }

    public static double getWhiteRate() {
        return whiteRate;
    }

    public static boolean isEnable() {
        return false;
    }
}
