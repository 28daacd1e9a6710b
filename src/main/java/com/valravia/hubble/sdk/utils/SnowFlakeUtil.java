/*
 * Builds a 64-bit id. The milliseconds since a fixed epoch are shifted left 22 bits, and a random
 * value from 0 to 2^22 - 2 fills the low bits.
 */
package com.valravia.hubble.sdk.utils;

import java.util.Random;

public class SnowFlakeUtil {

    private static final String TAG = SnowFlakeUtil.class.getSimpleName();

    private static final int CUSTOM_BIT = 22;
    private static final int TIMESTAMP_BIT = 41;
    private static final int TIMESTAMP_SHL = 22;

    private static final long START_TIMESTAMP = 1577808000000L;//2020-01-01 00:00:00 (UTC+8)
    private static final long MAX_CUSTOM = Double.valueOf(Math.pow(2, CUSTOM_BIT) - 1).longValue();
    private static final long MAX_TIMESTAMP = Double.valueOf(Math.pow(2, TIMESTAMP_BIT) - 1).longValue();

    public static long createId() {
        // Masked to 41 bits; 1000 ms past the epoch gives 1000 << 22 = 4,194,304,000 before the
        // random bits are added.
        long timestamp = (System.currentTimeMillis() - START_TIMESTAMP) & MAX_TIMESTAMP;
        int random = new Random().nextInt((int) MAX_CUSTOM);
        Logger.d(TAG,"timestamp = "+timestamp+" custom = "+random);
        return (timestamp << TIMESTAMP_SHL) | random;
    }
}
