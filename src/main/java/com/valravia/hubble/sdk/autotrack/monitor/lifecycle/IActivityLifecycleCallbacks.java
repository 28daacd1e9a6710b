/*
 * Extends Application.ActivityLifecycleCallbacks with empty default bodies, so implementers
 * override only the events they need, and adds an onNewIntent hook that is empty by default.
 */
package com.valravia.hubble.sdk.autotrack.monitor.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IActivityLifecycleCallbacks extends Application.ActivityLifecycleCallbacks {
    /**
     * This method is not part of the platform interface and ActivityLifecycleCallbacksDispatcher
     * does not forward it, so it runs only when code calls it directly.
     */
    default void onNewIntent(Intent intent) {

    }

    @Override
    default void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    default void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    default void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    default void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    default void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    default void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    default void onActivityDestroyed(@NonNull Activity activity) {

    }
}
