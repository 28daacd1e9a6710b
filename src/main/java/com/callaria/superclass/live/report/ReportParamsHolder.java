/*
 * Pools event parameter maps so reporting can reuse them instead of allocating new ones.
 * getReportHolder takes a holder from a singleton manager's free list, or creates one when the
 * list is empty; callers fill it with put and, after the event is sent, recycle returns it.
 * Recycling clears the map and pushes the holder back only while fewer than five are pooled;
 * otherwise the holder is simply dropped. A static lock guards the free list and its count.
 */
package com.callaria.superclass.live.report;

import java.util.HashMap;

public class ReportParamsHolder {
    private static final String TAG = "ReportHolder";

    private ReportParamsHolder() {
    }

    public static ReportParamsHolder getReportHolder() {
        return ReportHolderManager.acquireHolder(ReportHolderManager.getManager());
    }

    /**
     * Package-private so LiveHubbleReporter can send the map directly without copying it.
     */
    HashMap<String, String> mMap = new HashMap<>();

    public void put(String key, String value) {
        mMap.put(key, value);
    }

    public void recycle() {
        ReportHolderManager.releaseHolder(ReportHolderManager.getManager(), this);
    }

    private static class ReportHolderManager {

        /**
         * The instance is created on first use of Holder, and class initialization makes that
         * creation thread-safe.
         */
        private static final class Holder {
            private static final ReportHolderManager INSTANCE = new ReportHolderManager();
        }

        /**
         * Node of a singly linked stack of idle holders; recycle allocates a new node each time a
         * holder is pooled.
         */
        private static class Cache {
            ReportParamsHolder mHolder;

            Cache(ReportParamsHolder holder) {
                mHolder = holder;
            }

            static ReportParamsHolder getHolder(Cache cache) {
                return cache.mHolder;
            }

            Cache mNext;

            static Cache getNext(Cache cache) {
                return cache.mNext;
            }

            static void setNext(Cache cache, Cache next) {
                cache.mNext = next;
            }
        }


        private static final int DEF_CACHE_SIZE = 5;

        /**
         * Number of nodes in mPools, kept in step under sPoolSync.
         */
        private int mCount = 0;

        private Cache mPools;

        private static final Object sPoolSync = new Object();

        static ReportParamsHolder acquireHolder(ReportHolderManager asynTaskManager) {
            return asynTaskManager.getReportHolder();
        }

        static void releaseHolder(ReportHolderManager asynTaskManager, ReportParamsHolder task) {
            asynTaskManager.recycle(task);
        }

        static ReportHolderManager getManager() {
            return getInstance();
        }

        private static ReportHolderManager getInstance() {
            return Holder.INSTANCE;
        }

        private ReportParamsHolder getReportHolder() {
            ReportParamsHolder holder = obtainCacheHolder();
            if (holder != null) {
                return holder;
            }
            return new ReportParamsHolder();
        }

        /**
         * Pops the head node, so the most recently recycled holder is reused first; returns null
         * when the pool is empty.
         */
        private ReportParamsHolder obtainCacheHolder() {
            synchronized (sPoolSync) {
                ReportParamsHolder holder = null;
                if (mPools != null) {
                    Cache cache = mPools;
                    holder = Cache.getHolder(cache);
                    mPools = Cache.getNext(cache);
                    // Detaches the popped node so it no longer references the rest of the stack.
                    Cache.setNext(cache, null);
                    mCount--;
                }
                return holder;
            }
        }

        private void recycle(final ReportParamsHolder holder) {
            synchronized (sPoolSync) {
                // With DEF_CACHE_SIZE 5 and five holders pooled, a sixth recycled holder is
                // neither cleared nor kept, and its map keeps its entries.
                if (mCount < DEF_CACHE_SIZE) {
                    holder.mMap.clear();
                    Cache cache = new Cache(holder);
                    if (mPools != null) {
                        Cache.setNext(cache, mPools);
                    }
                    mPools = cache;
                    mCount++;
                    return;
                }
            }
        }
    }
}
