/*
 * Lifecycle callbacks that also let callers add, remove and clear tracked activities.
 */
package com.callaria.superclass;

import android.app.Activity;
import android.app.Application;

public interface GTActivityLifecycleCallbacks extends Application.ActivityLifecycleCallbacks {
    void addActivity(Activity activity);

    void removeActivity(Activity activity);

    void removeAllActivities();
}
