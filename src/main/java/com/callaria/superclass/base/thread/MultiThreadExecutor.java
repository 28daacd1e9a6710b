/*
 * Wraps a scheduled thread pool, by default sized to twice the processor count, whose threads come
 * from RxJava's RxThreadFactory with a fixed name prefix. Immediate execution is a schedule with
 * zero delay, so every task goes through the same pool.
 */
package com.callaria.superclass.base.thread;

import io.reactivex.internal.schedulers.RxThreadFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * MIX THREAD
 */

public class MultiThreadExecutor implements IExecutor {

    private ScheduledThreadPoolExecutor mExecutor;
    private static final int DEFAULT_CORE_POOL_SIZE = (Runtime.getRuntime().availableProcessors()) * 2;

    public MultiThreadExecutor() {
        this(DEFAULT_CORE_POOL_SIZE);
    }

    public MultiThreadExecutor(int corePoolSize) {
        // Negative sizes become 0, because the pool constructor rejects a negative core size.
        corePoolSize = corePoolSize >= 0 ? corePoolSize : 0;
        mExecutor = (ScheduledThreadPoolExecutor) Executors.newScheduledThreadPool(corePoolSize, new RxThreadFactory("gt_multiThread"));
    }

    @Override
    public void schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        mExecutor.schedule(runnable, delay, timeUnit);
    }

    @Override
    public void execute(Runnable runnable) {
        schedule(runnable, 0, TimeUnit.MILLISECONDS);
    }

    @Override
    public void cancelExecute(Runnable runnable) {

    }

    @Override
    public boolean isCurrentThread() {
        // Never reports being on a pool thread, so ThreadManager always submits tasks here rather
        // than running them inline.
        return false;
    }


}
