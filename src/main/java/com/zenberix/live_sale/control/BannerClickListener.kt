/*
 * Opens the banner's target through BannerUtils on click, ignoring repeat clicks that come within
 * fastClickIntervalMillis of the last accepted one.
 */
package com.zenberix.live_sale.control

import android.os.SystemClock
import android.view.View
import com.callaria.superclass.common.banner.bean.ValdeNixBanner
import com.callaria.superclass.common.banner.utils.BannerUtils
import com.callaria.superclass.ktx.R

internal class BannerClickListener(
    private val fastClickIntervalMillis: Long,
    private val controlView: LiveSaleControlView,
    private val banner: ValdeNixBanner
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The last accepted click time lives in the view's fastClickKey tag, and a missing tag
        // counts as 0L.
        if (SystemClock.elapsedRealtime() - (v.getTag(R.id.fastClickKey) ?: 0L) as Long > fastClickIntervalMillis) {
            BannerUtils.jumpToActivity(controlView.context, banner)
            v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
