/*
 * Triggers the card's collect action on a tap, throttled by intervalMillis. The last accepted tap
 * time is kept in the view's R.id.fastClickKey tag.
 */
package com.valdenix.course.ui.view.bff.care

import android.os.SystemClock
import android.view.View

import com.callaria.superclass.ktx.R

internal class CollectClickListener(
    private val intervalMillis: Long,
    private val cardView: HomePagePostBaseCardView
) : View.OnClickListener {
    override fun onClick(view: View) {
        val last = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
        if (SystemClock.elapsedRealtime() - last > intervalMillis) {
            cardView.performCollect()
            view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
