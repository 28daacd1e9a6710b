package com.baijiahulian.live.ui.teamwork.util

import android.app.Activity
import android.content.Context

/** Whether the context's activity can still be worked with: not finishing and not destroyed. */
fun checkActivityOperational(context: Context?): Boolean {
    val activity = context as? Activity ?: return false
    return !activity.isFinishing && !activity.isDestroyed
}
