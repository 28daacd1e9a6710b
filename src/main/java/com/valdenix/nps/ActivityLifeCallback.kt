/*
 * Lifecycle callback that runs a one-shot listener on the first activity resume after the listener
 * is set. Every other lifecycle event is ignored.
 */
package com.valdenix.nps

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity Lifecycle Callback.
 */
class ActivityLifeCallback : Application.ActivityLifecycleCallbacks {

    private var pendingResume = false

    private var resumeListener: ((Activity) -> Unit)? = null

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

    /**
     * The flag is cleared before the listener runs, so it fires once per setResumeListener call,
     * and later resumes do nothing.
     */
    override fun onActivityResumed(activity: Activity) {
        if (pendingResume) {
            pendingResume = false
            resumeListener?.invoke(activity)
        }
    }

    /**
     * Replaces any earlier listener, so only the latest one runs on the next resume.
     */
    fun setResumeListener(listener: (Activity) -> Unit) {
        pendingResume = true
        resumeListener = listener
    }

}
