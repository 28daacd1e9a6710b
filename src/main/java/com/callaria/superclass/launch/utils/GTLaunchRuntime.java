/*
 * Runs launch Task objects, either on a lazily created background pool or on the main thread,
 * depending on each task's isAsync(). It also holds process-wide static switches: one that stops
 * all further scheduling and one that gates the Log output. compareTask gives a priority
 * comparison that callers can use for ordering.
 */
package com.callaria.superclass.launch.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.callaria.superclass.launch.project.Task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用于管理 Task 的执行
 **/
public final class GTLaunchRuntime {

    public static final String TAG = "GTLaunch";

    /**
     * A fixed count that is not read from the device. It gives 8 core threads and a maximum of 8 *
     * 2 + 1 = 17.
     */
    private static final int CPU_COUNT = 8;
    /**
     * In seconds. Because core threads are allowed to time out, even core threads exit after this
     * much idle time.
     */
    private static final long MAX_KEEP_ALIVE_TIME = 30L;

    /**
     * Not read anywhere in this class.
     */
    public static final long MAX_TASK_RUNTIME = 500;

    /**
     * Bound to the main looper, so a posted task runs on the main thread.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());
    private static ExecutorService sExecutorService;

    private static boolean sNeedStop;
    private static boolean sIsDebug;

    /**
     * Created on first use. Threads are named "GTLaunch Thread #1", "#2" and so on.
     */
    private static ExecutorService getExecutor() {
        if (sExecutorService == null) {
            ThreadFactory workThread = new ThreadFactory() {

                private final AtomicInteger mCount = new AtomicInteger(1);

                @Override
                public Thread newThread(@NonNull Runnable runnable) {
                    return new Thread(runnable, "GTLaunch Thread #" + mCount.getAndIncrement());
                }
            };

            // The PriorityBlockingQueue is unbounded, so a ThreadPoolExecutor queues new work
            // rather than growing past the core size. The queue orders the tasks it holds by their
            // natural ordering.
            sExecutorService = new ThreadPoolExecutor(
                    CPU_COUNT,
                    CPU_COUNT * 2 + 1,
                    MAX_KEEP_ALIVE_TIME,
                    TimeUnit.SECONDS,
                    new PriorityBlockingQueue<>(),
                    workThread
            );
            ((ThreadPoolExecutor) sExecutorService).allowCoreThreadTimeOut(true);
        }
        return sExecutorService;
    }

    /**
     * The stop switch is checked before the null check, so while stopped even a null task is
     * simply dropped.
     */
    public static void runTask(Task task) {
        if (sNeedStop) {
            loge("启动任务终止：sNeedStop=true");
            return;
        }
        if (task == null) {
            throw new RuntimeException("Task不能为空，会导致执行链中断");
        }
        if (task.isAsync()) {
            getExecutor().execute(task);
        } else {
            // A sync task runs inline when called on the main thread. From any other thread it is
            // posted to the main thread instead.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
            } else {
                sHandler.post(task);
            }
        }
    }

    /**
     * Writes to Log only after setDebug(true). The same rule applies to loge.
     */
    public static void logd(@NonNull String msg) {
        if (sIsDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void loge(@NonNull String msg) {
        if (sIsDebug) {
            Log.e(TAG, msg);
        }
    }

    /**
     * Passing true makes every later runTask call drop its task. Passing false allows tasks again.
     */
    public static void changeStatus(boolean status) {
        sNeedStop = status;
    }

    public static boolean isDebug() {
        return sIsDebug;
    }

    public static void setDebug(boolean sIsDebug) {
        GTLaunchRuntime.sIsDebug = sIsDebug;
    }


    /**
     * Sorts by ascending priority. For example, priorities 3 and 1 return 1, equal priorities
     * return 0, and 1 and 3 return -1.
     */
    public static int compareTask(Task t1, Task t2) {
        if (t1.getPriority() > t2.getPriority()) {
            return 1;
        } else if (t1.getPriority() == t2.getPriority()) {
            return 0;
        } else {
            return -1;
        }
    }
}
