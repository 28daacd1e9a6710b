/*
 * Registers itself for activity lifecycle callbacks when constructed and counts started
 * activities. When the count drops to zero, onActivityStopped marks the app as backgrounded. The
 * next onActivityStarted that brings the count back to one clears the mark and calls each listener
 * once, on the thread that delivered the lifecycle callback.
 */
package com.ixtavan.rock.service;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the app's started activities and tells listeners when the app comes back to the
 * foreground (no started activity before, one now). The very first start is not a return.
 */
public class SessionManager implements Application.ActivityLifecycleCallbacks {

    public interface OnAppEnterForegroundListener {
        void onAppEnterForeground();
    }

    /**
     * Copy-on-write, so a listener can be added while the list is being walked without breaking
     * the loop.
     */
    private final List<OnAppEnterForegroundListener> listeners = new CopyOnWriteArrayList<>();
    private int startedCount = 0;
    private boolean wasInBackground = false;

    public SessionManager(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public void addOnAppEnterForegroundListener(OnAppEnterForegroundListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: A started (1), A stopped (0, backgrounded), A started again (1) notifies the
        // listeners; opening B over A (2) does not.
        startedCount++;
        if (startedCount == 1 && wasInBackground) {
            wasInBackground = false;
            for (OnAppEnterForegroundListener listener : listeners) {
                listener.onAppEnterForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Guarded so that a stop with no matching start cannot push the count below zero.
        if (startedCount > 0) {
            startedCount--;
        }
        if (startedCount == 0) {
            wasInBackground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
