/*
 * Debounces taps with static timestamps. Both isAllowClick overloads share lastClickTime, while
 * isLoginClick keeps its own lastLoginTime. Each call records its time even when it returns false,
 * so taps at 0, 800 and 1600 ms against the 1000 ms default give true, false, false. Because the
 * test is a strict greater-than, a gap of exactly the interval is rejected.
 */
package com.callaria.superclass.base.utils;

public class SingleClickUtils {
    private static int spaceTime = 1000;
    private static long lastClickTime;
    private static long lastLoginTime;

    public static boolean isAllowClick() {
        long now = System.currentTimeMillis();
        boolean DValue = now - lastClickTime > spaceTime;
        lastClickTime = now;
        return DValue;
    }

    public static boolean isLoginClick(int interval) {
        long now = System.currentTimeMillis();
        boolean DValue = now - lastLoginTime > interval;
        lastLoginTime = now;
        return DValue;
    }

    public static boolean isAllowClick(int spaceTime) {
        long now = System.currentTimeMillis();
        boolean DValue = now - lastClickTime > spaceTime;
        lastClickTime = now;
        return DValue;
    }
}
