/*
 * Runs posted Runnables one at a time, in posting order, on a single background HandlerThread
 * shared through a lazily created singleton.
 */
package com.valravia.hubble.sdk.autotrack.net;

import android.os.Handler;
import android.os.HandlerThread;

public class TaskDispatcher {
    private static final String TAG = "Dispatcher";
    private static volatile TaskDispatcher sIntance;
    private Handler mHandler;

    private TaskDispatcher() {
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Double-checked locking on the volatile field means only one thread and Handler are ever
     * created.
     */
    public static TaskDispatcher getInstance() {
        if (sIntance == null) {
            synchronized (TaskDispatcher.class) {
                if (sIntance == null) {
                    sIntance = new TaskDispatcher();
                }
            }
        }
        return sIntance;
    }

    public void post(Runnable run) {
        postDelayed(run, 0);
    }

    public void postDelayed(Runnable run, long delayMillis) {
        // Removing first means that posting the same Runnable instance again replaces its pending
        // run instead of queuing a second one.
        mHandler.removeCallbacks(run);
        mHandler.postDelayed(run, delayMillis);
    }

    public void removeCallbacksAndMessages() {
        mHandler.removeCallbacksAndMessages(null);
    }

}
