/*
 * Decides per event id whether to drop an event under a sampling rate, letting one in every
 * floor(1 / rate) occurrences through, and records the rate into the params. Rates of 0 or less
 * drop everything; rates above 0.5 drop nothing. process only logs and always returns false; it
 * does not call isAbandonedEvent. Counts are kept per event id in a plain HashMap.
 */
package com.valravia.hubble.sdk.filter.intercept;

import com.valravia.hubble.sdk.filter.ConfigHolder;
import com.valravia.hubble.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 采样率过滤器
 */
public class SamplingInterceptor implements IInterceptor {
    private static final String TAG = "SamplingInterceptor";
    private final Map<String, Integer> mEventCounts = new HashMap<>();

    private static final int MIN_INTERCEPT_STEP = 2; // samplingRate <= 0.5f 允许存在阻拦
    private static final int MAX_COUNT = 10000; // 计数的最大值
    private static final int COUNT_RESTART_VALUE = 1; // 计数重置值

    protected boolean isAbandonedEvent(ConfigHolder holder, Map<String, String> params) {
        if (holder == null) {
            return false;
        }

        if (null == params) {
            // A null params is replaced by a local map, so the rate written below is not visible
            // to the caller.
            params = new HashMap<>();
        }

        //拿到指定事件id的采样率
        float sampleValue = holder.getSamplingRate();
        params.put("samplingRate", String.valueOf(sampleValue));
        if (sampleValue <= 0) {
            return true;
        }

        // Example: a rate of 0.3 gives floor(3.33) = 3, while a rate of 0.6 gives floor(1.67) = 1,
        // which passes everything.
        int step = (int) Math.floor(1 / sampleValue);
        //采样率大于 0.5 时不阻拦，默认采集
        if (step < MIN_INTERCEPT_STEP) {
            return false;
        }

        // With step 3: the first call stores 1 and passes. Later calls read counts 1 and 2 and are
        // dropped, then read 3 and pass. So one call in every three gets through.
        boolean shouldIntercept = false;
        if (mEventCounts.containsKey(holder.getEventId())) {
            Integer count = mEventCounts.get(holder.getEventId());
            if (count == null) {
                count = 0;
            }

            if (count % step != 0) {
                shouldIntercept = true;
            }

            // 放行且次数超过最大值时，重新计数
            if (!shouldIntercept && count >= MAX_COUNT) {
                count = COUNT_RESTART_VALUE;
            } else {
                ++count;
            }

            mEventCounts.put(holder.getEventId(), count);

        } else {
            //次计数从1开始
            mEventCounts.put(holder.getEventId(), 1);
        }

        return shouldIntercept;
    }

    @Override
    public boolean process(String eventId, Map<String, String> params, int codeFrom) {
        Logger.d(TAG, eventId + " sampling is " + "not filter" + ": ");
        return false;
    }
}
