/*
 * Passes activity lifecycle events and uncaught exceptions to an AppLeaveHandler running on its
 * own HandlerThread. Started activities are kept by hashCode so that each start is paired with at
 * most one stop. A repeated start is ignored, and so is a stop for an activity that was never
 * recorded. Page info is set before each START message is sent.
 */
package com.valravia.hubble.sdk.autotrack.core.app.leave;

import android.app.Activity;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import com.valravia.hubble.sdk.autotrack.monitor.exceptions.IExceptionListener;
import com.valravia.hubble.sdk.autotrack.monitor.lifecycle.IActivityLifecycleCallbacks;
import com.valravia.hubble.sdk.autotrack.util.Logger;

import java.util.HashSet;
import java.util.Set;

public class AppLeaveLifecycleCallbacks implements IActivityLifecycleCallbacks, IExceptionListener {
    private final AppLeaveHandler appLeaveHandler;
    /**
     * Holds hashCode values, not activities, so activities with equal hash codes share one entry.
     */
    private final Set<Integer> hashSet = new HashSet<>();

    public AppLeaveLifecycleCallbacks() {
        HandlerThread handlerThread = new HandlerThread("AppLeaveLifecycleCallbacks");
        // The thread must be started before getLooper, which waits for the looper to exist.
        handlerThread.start();
        this.appLeaveHandler = new AppLeaveHandler(handlerThread.getLooper());
    }

    void addActivity(Activity activity) {
        if (activity != null) {
            hashSet.add(activity.hashCode());
        }
    }

    boolean hasActivity(Activity activity) {
        if (activity != null) {
            return hashSet.contains(activity.hashCode());
        }
        return false;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (!hasActivity(activity)) {
            if (appLeaveHandler != null) {
                // Sets page path and title before START is queued, so trackAppStart reports the
                // page being started.
                appLeaveHandler.performPageResume(activity);
                appLeaveHandler.performSendMessage(AppLeaveHandler.MESSAGE_WHAT_START);
            }
            addActivity(activity);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (hasActivity(activity)) {
            if (appLeaveHandler != null) {
                appLeaveHandler.performSendMessage(AppLeaveHandler.MESSAGE_WHAT_STOP);
            }
            // Removed after STOP is sent, so a later start of the same activity counts again.
            removeActivity(activity);
        }
    }

    void removeActivity(Activity activity) {
        if (activity != null) {
            hashSet.remove(activity.hashCode());
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (appLeaveHandler != null) {
            // Only queues the message; the crash marking happens later on the handler thread.
            appLeaveHandler.performSendMessage(AppLeaveHandler.MESSAGE_WHAT_EXCEPTION);
        }
        Logger.e(ex);
    }
}
