package com.valravia.android.zenberix_basesdk.util;

import android.os.SystemClock;

import java.util.HashMap;

/**
 * 按名字记录开始时间, 之后取从开始到现在的毫秒数(统计加载耗时)
 */
public class TimeStampManager {

    private static final TimeStampManager INSTANCE = new TimeStampManager();

    private final HashMap<String, Long> times = new HashMap<>();

    private TimeStampManager() {
    }

    public static TimeStampManager getInstance() {
        return INSTANCE;
    }

    public synchronized void saveTime(String name) {
        times.put(name, SystemClock.elapsedRealtime());
    }

    /**
     * 从 saveTime(name) 到现在的毫秒数; 没有记录时为 0
     */
    public synchronized long getTimeMillisOffset(String name) {
        Long start = times.get(name);
        return start == null ? 0 : SystemClock.elapsedRealtime() - start;
    }

    public synchronized void clear() {
        times.clear();
    }
}
