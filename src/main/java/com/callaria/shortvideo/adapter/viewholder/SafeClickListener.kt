/*
 * Throttles clicks per view by keeping the last accepted click time in a view tag.
 */
package com.callaria.shortvideo.adapter.viewholder

import android.os.SystemClock
import android.view.View
import com.callaria.superclass.ktx.R

/**
 * 防快速点击的监听器，距上次点击超过间隔才执行action，然后记录点击时间
 */
internal class SafeClickListener(
    private val interval: Long,
    private val action: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        // A missing tag counts as 0, so the first click passes once uptime exceeds the interval.
        val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastClickTime > interval) {
            action(view)
            // The clock is read again after action, so the interval counts from when action
            // returns.
            view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
