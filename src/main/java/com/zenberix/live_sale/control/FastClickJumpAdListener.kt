/*
 * Debounced click handler that hands the click to the control view's jumpToAd, and ignores repeats
 * within fastClickIntervalMillis of the last accepted one.
 */
package com.zenberix.live_sale.control

import android.os.SystemClock
import android.view.View
import com.callaria.superclass.ktx.R

internal class FastClickJumpAdListener(
    private val fastClickIntervalMillis: Long,
    private val controlView: LiveSaleControlView
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - ((v.getTag(R.id.fastClickKey)
                ?: 0L) as Long) > fastClickIntervalMillis
        ) {
            controlView.jumpToAd()
            v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
