/*
 * Constant switches for GT log reporting: each method returns a fixed value with no toggle lookup,
 * and only isGTLogOpenEnable returns true, so changing behaviour means editing these returns.
 */
package com.callaria.superclass.common.rock;

public final class GTLogRockHelper {

    private static final String LOG_TAG = "GTLog";

    public static boolean isGTHomeWorkLogReport() {
        return false;
    }

    public static boolean isGTLogOtherAllEnable() {
        return false;
    }

    public static boolean isGTLogOpenEnable() {
        return true;
    }

    public static boolean isPreviewGTLogReport() {
        return false;
    }

    public static boolean isBoughtCourseLogReport() {
        return false;
    }

    public static boolean isStudyLogReport() {
        return false;
    }

}
