/*
 * Counts each event id passing through process and, while the local-interceptor switch is on, puts
 * ids that fire too often into the shared LimitBlacklist. Every event is then handed on to the
 * wrapped RealInterceptor, whose result is returned. A per-id Counter keeps a window start, a hit
 * count, the limits read from config and a silence delay. On each call, calculate increments the
 * counter, sweeps expired blacklist entries, then applies the count rule and the time rule.
 * calculate and checkExpired both lock the interceptor, which guards the plain HashMap of
 * counters.
 */
package com.valravia.hubble.sdk.filter.intercept;

import com.valravia.hubble.sdk.utils.CrashHandler;
import com.valravia.hubble.sdk.utils.Logger;
import com.valravia.hubble.sdk.utils.SwitchConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * local check
 * 【限流】
 */

public class LocalInterceptor implements IInterceptor {
    private final RealInterceptor mInterceptor;
    /**
     * One Counter per event id ever seen; entries are only added, never removed.
     */
    private final Map<String, Counter> mEventCounter;
    /**
     * 高频率事件的黑名单
     */
    private final LimitBlacklist mLimitBlacklist;

    LocalInterceptor(RealInterceptor interceptor) {
        mInterceptor = interceptor;
        mLimitBlacklist = LimitBlacklist.getInstance();
        mEventCounter = new HashMap<>();
    }


    /**
     * Example with limitCount 5 and limitTime 1000: a sixth hit within 1000 ms of startTime passes
     * both rules, so the id is blacklisted and reported, and the count drops to 0. If that sixth
     * hit instead comes later and the id is not listed, reset clears both count and startTime, and
     * the next hit opens a fresh window.
     */
    private synchronized void calculate(String eventId) {
        Counter counter = mEventCounter.get(eventId);
        if (counter == null) {
            counter = new Counter(System.currentTimeMillis(), eventId);
            mEventCounter.put(eventId, counter);
        }
        counter.increase();//每个事件点增加计数
        // Expiry is only noticed here, so a listed id stays listed until some event arrives after
        // its deadline.
        checkExpired();//刷新已经过期的黑名单
        //如果没有匹配到次数规则，返回
        if (!counter.isMatchCountRule()) {
            return;
        }
        //如果匹配到次数规则，计算是否在时间范围内
        boolean contains = mLimitBlacklist.contains(eventId);
        //没有匹配到时间规则
        if (!counter.isMatchTimeRule()) {
            // For a listed id only the count is cleared; startTime is kept, so its expiry deadline
            // of startTime + delayTime does not move.
            if (contains) {
                counter.resetCount();//重置命中次数
            } else {
                counter.reset();//重置计算数据
            }
            return;
        }
        if (!contains) {
            mLimitBlacklist.add(eventId);
            // If randomDelayTimeRange is 0 or less, delayTime stays 0, and the id expires at the
            // first sweep after startTime.
            counter.randomDelayTime();
            Logger.d("CrashHandler", eventId + ":add in blacklist size =" + mLimitBlacklist.get().size());
            reportLimitEvent(eventId, counter.getStartTime(), counter.getDelayTime(),
                    counter.limitCount, counter.limitTime);
        }
        // startTime is deliberately left alone here because isExpired measures the silence period
        // from it.
        counter.resetCount();//重置命中次数
    }

    /**
     * Ids with no counter, for example ones set through LimitBlacklist.update, are never removed
     * by this sweep.
     */
    private synchronized void checkExpired() {
        List<String> list = mLimitBlacklist.get();
        if (null == list || list.size() <= 0) {
            return;
        }
        for (String eventId : list) {
            Counter counter = mEventCounter.get(eventId);
            if (counter != null) {
                if (counter.isExpired()) {
                    // The delay and the window are cleared before removal, so the id starts
                    // counting from scratch on its next hit.
                    counter.resetDelayTime();
                    counter.reset();
                    mLimitBlacklist.remove(eventId);
                }
            }
        }
    }

    /**
     * All values are sent as strings under fixed keys; limitTime is in ms.
     */
    private void reportLimitEvent(String eventId, long startTime, long time,
                                  int limitCount, int limitTime) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("action", "event_id_limit");
        parameters.put("limitEventId", eventId);
        parameters.put("startTime", String.valueOf(startTime));
        parameters.put("randomDelayTime", String.valueOf(time));
        parameters.put("limitCount", String.valueOf(limitCount));
        parameters.put("limitTime", String.valueOf(limitTime));
        CrashHandler.report(parameters);
    }

    @Override
    public boolean process(String eventId, Map<String, String> params, int from) {
        // With the switch off, nothing is counted but the event is still delegated.
        if (SwitchConfig.opt(SwitchConfig.Config.LOCAL_INTERCEPTOR)) {
            //用于监控高频率事件
            calculate(eventId);
        }
        if (mInterceptor != null) {
            return mInterceptor.process(eventId, params, from);
        }
        // Without a delegate, the event is always reported as not intercepted.
        return false;
    }

    /**
     * The limits are read from SwitchConfig once, at construction, so config changes only affect
     * ids first seen afterwards.
     */
    private static class Counter {
        private static final int DEFAULT_DELAY_TIME = 10000;//10S
        /**
         * 限流次数
         */
        int limitCount;
        /**
         * 限流时间 单位(ms)
         */
        int limitTime;
        /**
         * 随机延迟，静默时间 单位(ms)
         */
        int randomDelayTimeRange;
        /**
         * 随机延迟，静默实际时间
         */
        long delayTime;
        /**
         * 0 means no window is open; increase fills it in on the next hit.
         */
        long startTime;
        AtomicInteger count;
        String eventId;

        public Counter(long startTime, String eventId) {
            this.count = new AtomicInteger();
            this.randomDelayTimeRange = SwitchConfig.optInt(SwitchConfig.Config.LOCAL_INTERCEPTOR_DELAY_TIME_RANGE);
            this.limitCount = SwitchConfig.optInt(SwitchConfig.Config.LOCAL_INTERCEPTOR_LIMIT_COUNT);
            this.limitTime = SwitchConfig.optInt(SwitchConfig.Config.LOCAL_INTERCEPTOR_LIMIT_TIME);
            this.startTime = startTime;
            this.eventId = eventId;
        }

        int getCount() {
            return count.get();
        }

        long getDelayTime() {
            return delayTime;
        }

        long getStartTime() {
            return startTime;
        }

        void increase() {
            count.incrementAndGet();
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            }
            Logger.d("CrashHandler", "increase startTime:"+ startTime + ",count=" + count.get());
        }

        /**
         * Expired strictly after startTime + delayTime; for example, startTime 1000 with delayTime
         * 12000 is expired only once the clock passes 13000.
         */
        boolean isExpired() {
            long currentTime = System.currentTimeMillis();
            long diff = currentTime - (getStartTime() + getDelayTime());
            boolean isExpired = diff > 0;
            Logger.d("CrashHandler",  "eventId=" + eventId +", isExpired currentTime=" + currentTime
                    + ",startTime=" + startTime
                    + ",delayTime=" + delayTime
                    + ",diff=" + diff
                    + ",isExpired=" + isExpired);
            return isExpired;
        }

        /**
         * 检测是否达到触发规则限流次数
         */
        boolean isMatchCountRule() {
            // Strictly greater, so a limitCount of 5 needs 6 hits.
            boolean isMatch = getCount() > limitCount;
            if (!isMatch) {
                return false;
            }
            return isMatch;
        }

        /**
         * 检测是否达到触发规则限流时间间隔
         */
        boolean isMatchTimeRule() {
            // Inclusive: a hit exactly limitTime ms after startTime still matches.
            return System.currentTimeMillis() - getStartTime() <= limitTime;
        }

        /**
         * 静默时间 = 默认延迟 + [0, randomDelayTimeRange) 内的随机值
         */
        void randomDelayTime() {
            if (randomDelayTimeRange > 0) {
                // The guard keeps nextInt from getting a bound of 0 or less. Example: a range of
                // 5000 gives a delay from 10000 to 14999 ms.
                delayTime = new Random().nextInt(randomDelayTimeRange) + DEFAULT_DELAY_TIME;
            }
        }

        void reset() {
            startTime = 0;
            count.set(0);
            Logger.d("CrashHandler", "reset startTime:"+ startTime + ",count=" + count.get());
        }

        void resetCount() {
            count.set(0);
        }
        void resetDelayTime() {
            delayTime = 0;
        }
    }
}
