/*
 * Tracks activity lifecycle events to keep a list of resumed activities, decide whether the app is
 * in the foreground or the background, and report lifecycle events through an EventReportListener.
 * onActivityResumed adds a weak reference and cancels any pending check. onActivityPaused removes
 * one matching entry and posts a check on the main looper that runs after CHECK_DELAY ms. If no
 * resume arrives before the check runs, the app is marked as backgrounded and background listeners
 * are notified, and the next resume notifies foreground listeners. Event reporting is gated by Env
 * switches that are read on every call.
 */
package com.callaria.superclass.base.runtime;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.runtime.listener.EventReportListener;
import com.callaria.superclass.base.runtime.listener.OnAppBackgroundListener;
import com.callaria.superclass.base.runtime.listener.OnAppForegroundListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Milliseconds between a pause and the background check. A resume inside this window, such as
     * moving from one activity to the next, cancels the check, so no background and foreground
     * pair fires.
     */
    public static final int CHECK_DELAY = 500;
    public static final String EVENT_FOOTPRINT = "6182011583293440";
    public static final String EVENT_ON_CREATE = "onCreate";
    public static final String EVENT_ON_DESTROY = "onDestroy";
    public static final String EVENT_ON_PAUSE = "onPause";
    public static final String EVENT_ON_RESUME = "onResume";
    public static final String EVENT_ON_SAVE_INSTANCE = "onSaveInstance";
    public static final String EVENT_ON_START = "onStart";
    public static final String EVENT_ON_STOP = "onStop";

    /**
     * Pending background check. It is kept so that a later pause or resume can remove it from the
     * handler before it runs.
     */
    private Runnable check;
    private EventReportListener eventReportListener;
    /**
     * Weak references to resumed activities, in resume order. The last live entry is taken as the
     * top activity; entries are added on resume and removed on pause.
     */
    private final List<WeakReference<Activity>> activityList = new ArrayList<>();
    private WeakReference<Activity> mCurrentActivity;
    /**
     * Starts as true, so the first resume after launch does not notify foreground listeners.
     */
    private boolean mIsForeground = true;
    /**
     * Bound to the main looper, so the check runnable runs on the same thread that delivers the
     * lifecycle callbacks.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True between a pause and the next resume. The check acts only while this is still true.
     */
    private boolean mPaused = true;

    /**
     * Listeners are held weakly, so registering does not keep them alive. Cleared references stay
     * in the list and are skipped on dispatch.
     */
    private final List<WeakReference<OnAppBackgroundListener>> onAppEnterBackgroundRefList =
            new ArrayList<>();
    private final List<WeakReference<OnAppForegroundListener>> onAppEnterForegroundRefList =
            new ArrayList<>();

    public ActivityLifecycleCallbacks() {

    }

    /**
     * Notifies every listener that is still reachable while holding the list lock, so a concurrent
     * add waits until dispatch ends.
     */
    private void onAppEnterBackground() {
        synchronized (onAppEnterBackgroundRefList) {
            for (WeakReference<OnAppBackgroundListener> ref : onAppEnterBackgroundRefList) {
                OnAppBackgroundListener listener = ref.get();
                if (listener != null) {
                    listener.onAppEnterBackground();
                }
            }
        }
    }

    private void onAppEnterForeground() {
        synchronized (onAppEnterForegroundRefList) {
            for (WeakReference<OnAppForegroundListener> ref : onAppEnterForegroundRefList) {
                OnAppForegroundListener listener = ref.get();
                if (listener != null) {
                    listener.onAppEnterForeground();
                }
            }
        }
    }

    /**
     * Builds a page_view parameter map and passes it to the event listener. Create events are put
     * in action_value. Other events are put in detail_action, and only when the second Env switch
     * is on; otherwise nothing is sent. Any exception raised while building or sending goes to
     * postCatchedException.
     */
    private void reportLifeCycle(Activity activity, String lifeCycle) {
        if (activity == null) {
            return;
        }
        if (!Env.isLifeCycleReportHubble()) {
            return;
        }
        try {
            String className = activity.getClass().getSimpleName();
            HashMap<String, String> params = new HashMap<>();
            params.put("secondary_action", "-");
            params.put("detail_action", "-");
            params.put("primary_action", "page_view");
            params.put("action_source", "APP");
            // For example, a LoginActivity being resumed gives "LoginActivity[onResume]" followed
            // by the activity's toString().
            String activityName = className + "[" + lifeCycle + "]" + activity;

            if (EVENT_ON_CREATE.equals(lifeCycle)) {
                params.put("action_value", activityName);
            } else if(!Env.isOtherLifecycleReportHubble()) {
                return;
            }else {
                params.put("detail_action", activityName);
            }
            // With no listener set, the map is built and then dropped.
            if (eventReportListener != null) {
                eventReportListener.onEvent(
                        IAppContext.Companion.getApplication(),
                        EVENT_FOOTPRINT,
                        params
                );
            }
        } catch (Exception e) {
            if (eventReportListener != null) {
                eventReportListener.postCatchedException(e);
            }
        }
    }

    /**
     * A null listener is ignored. The same listener added twice is notified twice.
     */
    public void addOnAppEnterBackgroundListener(OnAppBackgroundListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (onAppEnterBackgroundRefList) {
            onAppEnterBackgroundRefList.add(new WeakReference<>(listener));
        }
    }

    public void addOnAppEnterForegroundListener(OnAppForegroundListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (onAppEnterForegroundRefList) {
            onAppEnterForegroundRefList.add(new WeakReference<>(listener));
        }
    }

    /**
     * Prefers the last list entry when it still refers to a live activity. Otherwise it falls back
     * to the most recently resumed activity, which is null before any resume or once that activity
     * is collected.
     */
    public Activity getCurrentActivity() {
        if (!activityList.isEmpty() && activityList.get(activityList.size() - 1) != null && activityList.get(activityList.size() - 1).get() != null) {//这个获取才是可靠的，拿到的才是显示界面最上层的activty
            return activityList.get(activityList.size() - 1).get();
        }
        return (mCurrentActivity == null) ? null : mCurrentActivity.get();
    }

    public boolean isInForeground() {
        return mIsForeground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        reportLifeCycle(activity, EVENT_ON_CREATE);

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        reportLifeCycle(activity, EVENT_ON_DESTROY);

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Matching uses the simple class name, not identity: the first live entry of the same
        // class is removed, and null or cleared entries are skipped.
        for (WeakReference<Activity> w : activityList) {
            if (w == null) {
                continue;
            }
            try {
                if (w.get() != null && activity.getClass().getSimpleName().equals(w.get().getClass().getSimpleName())) {
                    activityList.remove(w);
                    // Leaving the loop right after the removal means the for-each iterator is not
                    // advanced over the changed list.
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        reportLifeCycle(activity, "onPause");

        // Set before the check is posted, so the runnable sees the paused state unless a resume
        // clears it first.
        mPaused = true;

        try {
            // Keeps at most one check pending: the previous check is removed before a new one is
            // posted.
            if (check != null) {
                mHandler.removeCallbacks(check);
            }

            // Treat the app as backgrounded if no activity resumes within the delay
            mHandler.postDelayed(check = new Runnable() {
                @Override
                public void run() {
                    // Both flags are read when the check runs. A resume in between sets mPaused to
                    // false and mIsForeground to true, so the check then does nothing.
                    if (mIsForeground && mPaused) {
                        mIsForeground = false;
                        onAppEnterBackground();
                    }
                }
            }, CHECK_DELAY);
        } catch (Throwable t) {
            if (eventReportListener != null) {
                eventReportListener.postError(t);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
        activityList.add(mCurrentActivity);
        reportLifeCycle(activity, EVENT_ON_RESUME);
        mPaused = false;
        // Captured before mIsForeground is overwritten, so foreground listeners fire only on a
        // change from background to foreground.
        boolean wasBackground = !mIsForeground;
        mIsForeground = true;

        // Cancels the check posted by the preceding pause, which keeps a quick switch between
        // activities from counting as going to the background.
        if (check != null) {
            mHandler.removeCallbacks(check);
        }

        if (wasBackground) {
            onAppEnterForeground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        reportLifeCycle(activity, EVENT_ON_SAVE_INSTANCE);

    }

    @Override
    public void onActivityStarted(Activity activity) {
        reportLifeCycle(activity, EVENT_ON_START);

    }

    @Override
    public void onActivityStopped(Activity activity) {
        reportLifeCycle(activity, EVENT_ON_STOP);
    }

    /**
     * Can be replaced at any time; reportLifeCycle reads the current value on each event.
     */
    public void setOnEventReportListener(EventReportListener listener){
        eventReportListener = listener;
    }

}
