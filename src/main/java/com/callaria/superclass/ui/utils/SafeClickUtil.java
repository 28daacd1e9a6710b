/*
 * Rate-limits actions by name: a static map holds the last call time per name, and a call passes
 * only if it is the first for that name or comes more than the interval after the previous call.
 */
package com.callaria.superclass.ui.utils;

import java.util.HashMap;

/**
 * 防抖点击拦截
 */
public class SafeClickUtil {

    private static final int defaultIntervalMillis = 1000;
    private static HashMap<String, Long> lastClickTimes = new HashMap<>();

    /**
     * Every call records its time, passing or not, so rapid taps keep extending the block; with
     * 1000 ms, calls at 0, 500 and 1400 return true, false, false.
     */
    public static boolean isSafeClick(String name, int intervalMillis) {
        boolean needOpt = true;
        long curClickTime = System.currentTimeMillis();
        Long lastClickTime = lastClickTimes.get(name);
        if (lastClickTime == null) {
            lastClickTimes.put(name, curClickTime);
        } else {
            needOpt = (curClickTime - lastClickTime) > intervalMillis;
            lastClickTimes.put(name, curClickTime);
        }
        return needOpt;
    }

    public static boolean isSafeClick(String name) {
        return isSafeClick(name, defaultIntervalMillis);
    }
}
