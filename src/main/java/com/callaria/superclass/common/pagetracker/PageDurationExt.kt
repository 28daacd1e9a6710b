/*
 * Lets any LifecycleOwner register itself with PageDurationTracker, using either the default event
 * ID or a given one.
 */
package com.callaria.superclass.common.pagetracker

import androidx.lifecycle.LifecycleOwner

/**
 * LifecycleOwner的扩展，提供页面停留时长统计功能
 */
fun LifecycleOwner.trackPageDuration(pageName: String) {
    PageDurationTracker.track(this, pageName)
}

fun LifecycleOwner.trackPageDurationWithEventId(pageName: String, eventId: String) {
    PageDurationTracker.track(this, pageName, eventId)
}
