/*
 * Base class for the launch tasks. It keeps the application for its subclasses and wraps the
 * inherited run in a wall-clock timer, then logs the cost and the thread under the LAUNCH_PERF
 * tag.
 */
package com.callaria.superclass.launch.task;

import android.app.Application;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.callaria.superclass.launch.project.Task;

public abstract class BaseTask extends Task {

    protected Application application;

    private final String taskId;

    public BaseTask(@NonNull String id, boolean runOnMainThread, int priority, Application app) {
        super(id, runOnMainThread, priority);
        this.application = app;
        this.taskId = id;
    }

    @Override
    public void run() {
        final long start = System.currentTimeMillis();
        super.run();
        final long cost = System.currentTimeMillis() - start;
        // The thread is logged as "main" only when the current thread's looper is the main looper.
        // A thread with no looper, where myLooper returns null, is logged as "bg".
        String threadName = Looper.myLooper() == Looper.getMainLooper() ? "main" : "bg";
        Log.i("LAUNCH_PERF", "[GT Task > " + taskId + "] cost=" + cost + "ms thread=" + threadName);
    }
}
