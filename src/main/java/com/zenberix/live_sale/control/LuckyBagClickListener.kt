/*
 * For clicks outside the fast-click window, logs the click and asks the control view to fetch
 * lucky-bag data with true. Faster repeat clicks are ignored.
 */
package com.zenberix.live_sale.control

import android.os.SystemClock
import android.view.View
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.ktx.R

internal class LuckyBagClickListener(
    private val fastClickIntervalMillis: Long,
    private val controlView: LiveSaleControlView
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - (v.getTag(R.id.fastClickKey) ?: 0L) as Long > fastClickIntervalMillis) {
            MyLogger.d("liveSaleControlView: luckyBagGroup click")
            controlView.fetchLuckBagData(true)
            // The click time is stored only after the fetch call returns.
            v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
