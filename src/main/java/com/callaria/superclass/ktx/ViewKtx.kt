package com.callaria.superclass.ktx

import android.os.SystemClock
import android.view.View

/**
 * A click listener that ignores clicks coming within [interval] ms of the last accepted one. The
 * time of the last accepted click is kept in the view's fastClickKey tag, as the app's other
 * fast-click guards do.
 */
fun View.setSafeClickListener(interval: Long = 600L, onClick: (View) -> Unit) {
    setOnClickListener {
        val last = it.getTag(R.id.fastClickKey) as? Long ?: 0L
        val now = SystemClock.elapsedRealtime()
        if (now - last > interval) {
            it.setTag(R.id.fastClickKey, now)
            onClick(it)
        }
    }
}
