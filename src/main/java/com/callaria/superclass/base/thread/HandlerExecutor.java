/*
 * Adapts an Android Handler to IExecutor: tasks are posted to the handler's Looper thread, delayed
 * ones through postDelayed, and cancelling drops pending posts of that Runnable.
 */
package com.callaria.superclass.base.thread;

import android.os.Handler;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public class HandlerExecutor implements IExecutor {
    private Handler mHandler;

    public HandlerExecutor(@NonNull Handler handler) {
        mHandler = handler;
    }

    @Override
    public void cancelExecute(Runnable runnable) {
        mHandler.removeCallbacks(runnable);
    }

    @Override
    public void execute(Runnable runnable) {
        mHandler.post(runnable);
    }

    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public boolean isCurrentThread() {
        // Compares thread ids with the looper's thread, so callers can run a task inline instead
        // of posting it.
        return Thread.currentThread().getId() == mHandler.getLooper().getThread().getId();
    }

    @Override
    public void schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        mHandler.postDelayed(runnable, timeUnit.toMillis(delay));
    }
}
