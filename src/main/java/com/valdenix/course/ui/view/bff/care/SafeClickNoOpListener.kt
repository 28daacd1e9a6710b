/*
 * Takes taps without acting on them, but still records each accepted tap's time in the view's
 * R.id.fastClickKey tag.
 */
package com.valdenix.course.ui.view.bff.care

import android.os.SystemClock
import android.view.View

import com.callaria.superclass.ktx.R

internal class SafeClickNoOpListener(
    private val intervalMillis: Long
) : View.OnClickListener {
    override fun onClick(view: View) {
        val last = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
        if (SystemClock.elapsedRealtime() - last > intervalMillis) {
            view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
