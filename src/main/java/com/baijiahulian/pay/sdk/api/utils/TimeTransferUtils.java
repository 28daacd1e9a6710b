/*
 * Formats a millisecond duration as zero-padded minutes and seconds.
 */
package com.baijiahulian.pay.sdk.api.utils;

import androidx.annotation.NonNull;

/**
 * 毫秒数转换成 mm:ss 的形式
 */

public class TimeTransferUtils {
    private static final long ONE_S = 1000;
    private static final long ONE_M = 1000 * 60;
    private static final long ONE_H = ONE_M * 60;
    private static final long ONE_D = ONE_H * 24;

    /**
     * Minutes are not capped at 59, and leftover milliseconds are dropped. For example, 3,725,000
     * ms gives 62 minutes and (3,725,000 − 3,720,000) / 1000 = 5 seconds, so the result is
     * "62:05".
     */
    @NonNull
    public static String getTimeInMS(long MS) {
        long minutes = MS / ONE_S / 60;
        long seconds = (MS - minutes * 60 * ONE_S) / ONE_S;

        StringBuilder time = new StringBuilder();
        if (minutes < 10) {
            time.append(0);
        }
        time.append(minutes).append(":");
        if (seconds < 10) {
            time.append(0);
        }
        time.append(seconds);
        return time.toString();
    }

}
