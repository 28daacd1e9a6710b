/*
 * Runs a callback with a usable Context, preferring the current activity from Env. If the current
 * activity is not available, the receiver is tried instead. If neither is available, one retry is
 * posted to the UI thread after 500 ms. If Env has no current activity, nothing runs.
 */
package com.valdenix.nps.extensions

import android.app.Activity
import android.content.Context
import com.callaria.superclass.base.extensions.isActivityAvailable
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.thread.ThreadManager
import kotlin.jvm.internal.Ref

/**
 * Retry step posted by executeContextLogic: re-reads the current activity and runs afterAction
 * only if it is available now; if not, it gives up without posting another retry.
 */
private fun resolveActivityAndRun(activityRef: Ref.ObjectRef<Context>, afterAction: (context: Context) -> Unit) {
    val activity = Env.getCurrentActivity() ?: return
    activityRef.element = activity
    if (activityRef.element?.isActivityAvailable() == true) {
        afterAction.invoke(activityRef.element!!)
    }
}

fun Context.executeContextLogic(afterAction: (context: Context) -> Unit) {
    kotlin.run {
        val activityRef = Ref.ObjectRef<Context>()
        // Because run is inline, this return exits executeContextLogic itself, so a null current
        // activity means afterAction is never called and no retry is scheduled.
        val activity = Env.getCurrentActivity() ?: return
        activityRef.element = activity

        if (!activityRef.element!!.isActivityAvailable()) {
            activityRef.element = this
        }

        if (activityRef.element?.isActivityAvailable() == true) {
            afterAction.invoke(activityRef.element!!)
        } else {
            // The holder shares activityRef with the delayed task; resolveActivityAndRun
            // overwrites it with a freshly read activity.
            ThreadManager.getInstance().postDelay(ThreadManager.ThreadType.UI, { resolveActivityAndRun(activityRef, afterAction) }, 500)
        }
    }
}
