package com.callaria.superclass.live.utils

import android.app.Activity
import android.content.Context

/**
 * A destroyed or finishing Activity is unusable. Any other non-null Context counts as usable.
 */
fun Context?.checkPageSafe(): Boolean {
    return if (this is Activity) {
        !isDestroyed && !isFinishing
    } else {
        this != null
    }
}

/** The same check, called with the context as its argument. */
@JvmName("checkPageSafeOf")
fun checkPageSafe(context: Context?): Boolean = context.checkPageSafe()
