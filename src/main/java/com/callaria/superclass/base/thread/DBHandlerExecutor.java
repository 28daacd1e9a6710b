/*
 * Runs database tasks one at a time on one pool thread shared by all instances. A handler on the
 * given Looper only holds delayed tasks until they are due. Immediate tasks go straight to the
 * pool, and scheduled tasks are handed to the pool when the handler dispatches them. When the
 * static switch is on, submitting a CustomFutureTask first removes and cancels one queued task
 * equal to it, so the newer duplicate takes a place at the tail. Cancelling clears a task from
 * both the pool queue and the handler.
 */
package com.callaria.superclass.base.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DBHandlerExecutor implements IExecutor {
    /**
     * 是否开启新DB队列控制功能开关
     */
    private static boolean useNewThread = true;
    private Handler mHandler;
    private BlockingQueue mQueue;
    /**
     * Id of the pool thread, -1 until the factory first creates one; the factory overwrites it for
     * each thread it makes.
     */
    private static long executorThreadID = -1;

    /**
     * DB任务统一交给单线程的线程池执行
     */
    private static ThreadPoolExecutor executor;

    /**
     * 功能开关
     *
     * @param newOpen 是否开启
     */
    public static void setUseNewStrategy(boolean newOpen) {
        Log.i("DBHandlerExecutor", "是否使用新版DB线程:" + newOpen);
        useNewThread = newOpen;
    }

    public DBHandlerExecutor(Looper looper) {
        mHandler = new DBHandler(looper);
        // One core thread, one max thread and an unbounded queue, so DB tasks run one at a time in
        // submission order. The static pool is created once and shared by every instance.
        if (executor == null) {
            executor = new ThreadPoolExecutor(1, 1,
                    0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(@NonNull Runnable r) {
                    Thread thread = new Thread(r, "DBHandlerExecutor");
                    executorThreadID = thread.getId();
                    return thread;
                }
            });
        }
        mQueue = executor.getQueue();
    }

    /**
     * 把消息回调转交给DB线程池执行
     */
    private static class DBHandler extends Handler {

        DBHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Only the message's Runnable is used, and it runs on the pool thread rather than the
            // looper thread.
            executor.execute(msg.getCallback());
        }
    }

    @Override
    public void cancelExecute(Runnable runnable) {
        mQueue.remove(runnable);
        mHandler.removeCallbacks(runnable);
    }

    @Override
    public void execute(Runnable runnable) {
        if (useNewThread) {
            if (runnable instanceof ThreadManager.CustomFutureTask) {
                for (Object queued : mQueue) {
                    // CustomFutureTask equality compares priority id and tag when both sides have
                    // them, otherwise identity; only the first match is removed.
                    if (queued instanceof ThreadManager.CustomFutureTask && queued.equals(runnable)) {
                        if (mQueue.remove(queued)) {
                            ((ThreadManager.CustomFutureTask) queued).cancel(false);
                            Log.i("DBHandlerExecutor", "移除重复任务");
                        }
                        break;
                    }
                }
            }
        }
        executor.execute(runnable);
    }

    @Override
    public boolean isCurrentThread() {
        // True on the looper thread as well as the pool thread, so ThreadManager runs zero-delay
        // DB tasks inline on either.
        return Thread.currentThread().getId() == mHandler.getLooper().getThread().getId() || Thread.currentThread().getId() == executorThreadID;
    }

    @Override
    public void schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        Log.i("DBHandlerExecutor", "延迟任务");
        mHandler.postDelayed(runnable, timeUnit.toMillis(delay));
    }
}
