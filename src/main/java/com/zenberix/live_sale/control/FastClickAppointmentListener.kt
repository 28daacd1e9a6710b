/*
 * Handles clicks on the appointment button behind a per-view debounce. An accepted click runs the
 * control view's appointment action, then reports a more-button click with the ad data and the
 * right button's current label.
 */
package com.zenberix.live_sale.control

import android.os.SystemClock
import android.view.View
import com.callaria.superclass.common.logic.moreButtonClick
import com.callaria.superclass.ktx.R

internal class FastClickAppointmentListener(
    private val fastClickIntervalMillis: Long,
    private val controlView: LiveSaleControlView
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The tag under fastClickKey holds the time of the last accepted click, or 0 if there was
        // none. With a 500 ms interval and a last click at 10000, a click at 10300 gives 300 and
        // is dropped, while one at 10600 gives 600 and goes through.
        if (SystemClock.elapsedRealtime() - ((v.getTag(R.id.fastClickKey)
                ?: 0L) as Long) > fastClickIntervalMillis
        ) {
            controlView.appointmentBtnClickAction()
            moreButtonClick(
                controlView.room?.extraParams?.inEndLiveAdData,
                controlView.binding.liveUnstartBtnRight.text.toString()
            )
            // Time is read again after the action, so the interval counts from when the work
            // finished.
            v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
