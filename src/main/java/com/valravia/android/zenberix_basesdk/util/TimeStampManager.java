/*
 * A process-wide set of named stopwatches: one map keyed by name uses the monotonic
 * elapsed-since-boot clock, a second keyed by name and tag uses wall-clock milliseconds that
 * callers may also supply. Every method locks on the single instance, so starts and reads from
 * different threads do not interleave within a map.
 */
package com.valravia.android.zenberix_basesdk.util;

import android.os.SystemClock;

import java.util.HashMap;

/**
 * 按名字记录开始时间, 之后取从开始到现在的毫秒数(统计加载耗时)
 */
public class TimeStampManager {

    private static final TimeStampManager INSTANCE = new TimeStampManager();

    private final HashMap<String, Long> times = new HashMap<>();
    private final HashMap<String, Long> tagTimes = new HashMap<>();

    private TimeStampManager() {
    }

    public static TimeStampManager getInstance() {
        return INSTANCE;
    }

    public synchronized void saveTime(String name) {
        // Saving the same name again restarts its stopwatch.
        times.put(name, SystemClock.elapsedRealtime());
    }

    /**
     * 从 saveTime(name) 到现在的毫秒数; 没有记录时为 0
     */
    public synchronized long getTimeMillisOffset(String name) {
        Long start = times.get(name);
        return start == null ? 0 : SystemClock.elapsedRealtime() - start;
    }

    /**
     * 按名字和标记(如题目 id)记录开始时间(墙上时间), 同一名字的不同题目各自计时
     */
    public synchronized void saveTimeByTag(String name, String tag) {
        saveTimeByTag(name, tag, System.currentTimeMillis());
    }

    public synchronized void saveTimeByTag(String name, String tag, long time) {
        // Keys join name and tag with an underscore, so ("a_b", "c") and ("a", "b_c") share the
        // key "a_b_c".
        tagTimes.put(name + "_" + tag, time);
    }

    /**
     * 从 saveTimeByTag(name, tag) 到现在(或到 now)的毫秒数; 没有记录时为 0
     */
    public synchronized long getTimeMillisOffsetByTag(String name, String tag) {
        return getTimeMillisOffsetByTag(name, tag, System.currentTimeMillis());
    }

    public synchronized long getTimeMillisOffsetByTag(String name, String tag, long now) {
        Long start = tagTimes.get(name + "_" + tag);
        return start == null ? 0 : now - start;
    }

    public synchronized void clear() {
        times.clear();
        tagTimes.clear();
    }
}
