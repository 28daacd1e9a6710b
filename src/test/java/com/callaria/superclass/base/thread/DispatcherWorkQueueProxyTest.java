/*
 * Checks that the dispatcher's work queue keeps only one of two equal refresh tasks offered back
 * to back, so the work runs a single time.
 */
package com.callaria.superclass.base.thread;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DispatcherWorkQueueProxyTest {

    /** The same refresh (tag and priority id) is posted again while the first still waits: it runs once. */
    @Test
    public void aTaskOfferedAgainWhileItsCopyWaitsRunsOnce() {
        DispatcherWorkQueueProxy queue = new DispatcherWorkQueueProxy();
        AtomicInteger runs = new AtomicInteger();
        queue.offer(refresh(runs));
        queue.offer(refresh(runs));

        // Two offers leave one entry, so the second task was not queued beside the first.
        assertEquals(1, queue.size());
        // The counter only moves when the task's callable runs, so a count of 1 shows the kept
        // entry is the real work.
        queue.poll().run();
        assertEquals(1, runs.get());
    }

    /**
     * Each call builds a separate task object around the shared counter with identical arguments,
     * so the two offers differ only in identity.
     */
    private static ThreadManager.CustomFutureTask<Object> refresh(AtomicInteger runs) {
        return new ThreadManager.CustomFutureTask<>(() -> {
            runs.incrementAndGet();
            return null;
        }, "refresh", ThreadManager.ThreadType.BACKGROUND, 0, "1");
    }
}
