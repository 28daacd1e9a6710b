/*
 * Tracks whether the app is in the foreground by counting activities that have started but not yet
 * stopped across the whole Application, and tells registered listeners when that changes. init
 * must be called first to hook into the lifecycle callbacks. A start that raises the count from 0
 * to 1 fires foreground, and a stop that lowers it from 1 to 0 fires background. For example: A
 * starts (1, foreground), B starts (2), A stops (1), B stops (0, background). Switching between
 * activities fires nothing, because the new activity starts before the old one stops.
 */
package com.valravia.hubble.sdk.mananger;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valravia.hubble.sdk.listener.IAppStateChangeListener;

import java.util.ArrayList;
import java.util.List;

public class LifecycleManager implements Application.ActivityLifecycleCallbacks {
    private static final int CHANGE_BACKGROUND_COUNT = 0;
    private static final int CHANGE_FOREGROUND_COUNT = 1;
    /**
     * Number of started, not yet stopped, activities.
     */
    private int mCount;

    private static class Holder {
        private static final LifecycleManager INSTANCE = new LifecycleManager();
    }

    /**
     * Listeners are notified in registration order and null entries are skipped; a listener added
     * twice is notified twice, and each unregister removes one occurrence.
     */
    private final List<IAppStateChangeListener> mAppStateChangeListener;

    private LifecycleManager() {
        mAppStateChangeListener = new ArrayList<>();
    }

    public static LifecycleManager getInstance() {
        return Holder.INSTANCE;
    }

    private void notifyAppOnBackground() {
        for (IAppStateChangeListener listener : mAppStateChangeListener) {
            if (listener != null) {
                // app entered background
                listener.onStateChanged(9);
            }
        }
    }

    private void notifyAppOnForeground() {
        for (IAppStateChangeListener listener : mAppStateChangeListener) {
            if (listener != null) {
                // app entered foreground
                listener.onStateChanged(8);
            }
        }
    }

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        mCount++;
        if (mCount == CHANGE_FOREGROUND_COUNT) {
            notifyAppOnForeground();
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        mCount--;
        if (mCount == CHANGE_BACKGROUND_COUNT) {
            notifyAppOnBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    public void registerAppStateChangeListener(IAppStateChangeListener listener) {
        mAppStateChangeListener.add(listener);
    }

    public void unRegisterAppStateChangeListener(IAppStateChangeListener listener) {
        mAppStateChangeListener.remove(listener);
    }
}
