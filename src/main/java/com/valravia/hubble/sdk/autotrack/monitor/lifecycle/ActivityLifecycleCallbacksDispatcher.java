/*
 * Fans each Application activity lifecycle event out to every registered
 * IActivityLifecycleCallbacks, so one registration with the Application serves many listeners.
 * Listeners are held in a CopyOnWriteArraySet, which iterates over a snapshot: adding or removing
 * a listener while an event is being dispatched is allowed, and the change applies from the next
 * event. Each listener call is wrapped in its own try/catch.
 */
package com.valravia.hubble.sdk.autotrack.monitor.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArraySet;

public class ActivityLifecycleCallbacksDispatcher implements Application.ActivityLifecycleCallbacks {

    /**
     * Equal listeners are stored once, and iteration follows insertion order.
     */
    private final CopyOnWriteArraySet<IActivityLifecycleCallbacks> mActivityCallbacks = new CopyOnWriteArraySet<>();

    /**
     * Null is ignored; adding a listener that is already present leaves the set unchanged.
     */
    public void addActivityLifecycleCallbacks(IActivityLifecycleCallbacks activityCallbacks) {
        if (activityCallbacks != null) {
            mActivityCallbacks.add(activityCallbacks);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // With listeners A then B, if A throws in this method, A's stack trace is printed and B is
        // still called; the same pattern holds for every event method below.
        for (IActivityLifecycleCallbacks lifecycleCallbacks : mActivityCallbacks) {
            try {
                lifecycleCallbacks.onActivityCreated(activity, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (IActivityLifecycleCallbacks lifecycleCallbacks : mActivityCallbacks) {
            try {
                lifecycleCallbacks.onActivityDestroyed(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (IActivityLifecycleCallbacks lifecycleCallbacks : mActivityCallbacks) {
            try {
                lifecycleCallbacks.onActivityPaused(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (IActivityLifecycleCallbacks lifecycleCallbacks : mActivityCallbacks) {
            try {
                lifecycleCallbacks.onActivityResumed(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        for (IActivityLifecycleCallbacks lifecycleCallbacks : mActivityCallbacks) {
            try {
                lifecycleCallbacks.onActivitySaveInstanceState(activity, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (IActivityLifecycleCallbacks lifecycleCallbacks : mActivityCallbacks) {
            try {
                lifecycleCallbacks.onActivityStarted(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (IActivityLifecycleCallbacks lifecycleCallbacks : mActivityCallbacks) {
            try {
                lifecycleCallbacks.onActivityStopped(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null is ignored, and removing a listener that is not present does nothing.
     */
    public void removeActivityLifecycleCallbacks(IActivityLifecycleCallbacks activityCallbacks) {
        if (activityCallbacks != null) {
            mActivityCallbacks.remove(activityCallbacks);
        }
    }

}
