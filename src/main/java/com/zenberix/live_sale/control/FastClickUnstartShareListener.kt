/*
 * Debounced handler for the share button shown before the live starts. It shares, then records a
 * not-started button click with a fixed label.
 */
package com.zenberix.live_sale.control

import android.os.SystemClock
import android.view.View
import com.callaria.superclass.common.logic.liveSaleUnstartBtnClickTracker
import com.callaria.superclass.ktx.R

internal class FastClickUnstartShareListener(
    private val fastClickIntervalMillis: Long,
    private val controlView: LiveSaleControlView
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - ((v.getTag(R.id.fastClickKey)
                ?: 0L) as Long) > fastClickIntervalMillis
        ) {
            controlView.share()
            // Unlike the regular share listener, tracking runs after share.
            liveSaleUnstartBtnClickTracker(controlView.room?.extraParams?.inEndLiveAdData, "分享直播间")
            v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
