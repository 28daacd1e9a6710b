/*
 * Debounced handler for the exit control that leaves the live room when there is one, or otherwise
 * closes the hosting screen.
 */
package com.zenberix.live_sale.control

import android.app.Activity
import android.os.SystemClock
import android.view.View
import com.callaria.superclass.ktx.R

internal class FastClickExitListener(
    private val fastClickIntervalMillis: Long,
    private val controlView: LiveSaleControlView
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - ((v.getTag(R.id.fastClickKey)
                ?: 0L) as Long) > fastClickIntervalMillis
        ) {
            // With no room there is nothing to exit, so the host Activity is finished. If the
            // context is not an Activity, the click does nothing but still starts a new interval.
            if (controlView.room == null) {
                if (controlView.context is Activity) {
                    (controlView.context as Activity).finish()
                }
            } else {
                controlView.room?.exit()
            }
            v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
