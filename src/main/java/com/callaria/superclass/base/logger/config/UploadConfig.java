/*
 * Holds three public upload settings (interval, days, daily maximum) with a string key for each;
 * the no-argument constructor sets interval 0, days 1 and dailyMax 0.
 */
package com.callaria.superclass.base.logger.config;

public class UploadConfig {
    public static final String DAILYMAX = "daily_max";
    public static final String DAYS = "days";
    public static final String INTERVAL = "interval_sec";

    public long interval;

    public int days;

    public int dailyMax;

    public UploadConfig() {
        this.interval = 0L;
        this.days = 1;
        this.dailyMax = 0;
    }

    public UploadConfig(long interval, int days, int dailyMax) {
        this.interval = interval;
        this.days = days;
        this.dailyMax = dailyMax;
    }
}
