@file:JvmName("ContextExKt")

package com.callaria.superclass.common.extensions

import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.common.util.GTLoganUtil

import android.content.Context

/**
 * Returns the current activity if it is still alive, otherwise this context.
 */
fun Context.currentActivityContext(): Context {
    return try {
        // Any exception from Env falls back to this context, so callers always get a non-null
        // Context.
        val activity = Env.getCurrentActivity()
        // A finishing activity is never returned.
        if (activity != null && !activity.isFinishing) activity else this
    } catch (e: Exception) {
        GTLoganUtil.w("log_tag_share", "Failed to get current activity: ${e.message}")
        this
    }
}
