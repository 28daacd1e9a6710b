/*
 * Debounced handler for the share button. It logs a more-button click with a fixed label and the
 * room's ad data, then triggers the control view's share.
 */
package com.zenberix.live_sale.control

import android.os.SystemClock
import android.view.View
import com.callaria.superclass.common.logic.moreButtonClick
import com.callaria.superclass.ktx.R

internal class FastClickShareListener(
    private val fastClickIntervalMillis: Long,
    private val controlView: LiveSaleControlView
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - ((v.getTag(R.id.fastClickKey)
                ?: 0L) as Long) > fastClickIntervalMillis
        ) {
            // Tracking comes before share, so the event is logged before share runs.
            moreButtonClick(controlView.room?.extraParams?.inEndLiveAdData, "分享")
            controlView.share()
            v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
