/*
 * Forwards clicks to the control view's jumpToAd and drops any that come within
 * fastClickIntervalMillis of the last accepted click, which is tracked in the view's fastClickKey
 * tag.
 */
package com.zenberix.live_sale.control

import android.os.SystemClock
import android.view.View
import com.callaria.superclass.ktx.R

internal class JumpToAdClickListener(
    private val fastClickIntervalMillis: Long,
    private val controlView: LiveSaleControlView
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - (v.getTag(R.id.fastClickKey) ?: 0L) as Long > fastClickIntervalMillis) {
            controlView.jumpToAd()
            v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
