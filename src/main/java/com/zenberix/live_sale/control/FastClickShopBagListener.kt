/*
 * Debounced handler for the shop bag button. It opens the course list through the host
 * FragmentActivity's fragment manager and reports a shop-bag click. A second copy is never shown
 * while one is attached or registered under its tag.
 */
package com.zenberix.live_sale.control

import android.os.SystemClock
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.callaria.superclass.base.extensions.isFragmentActivityAvailable
import com.callaria.superclass.ktx.R
import com.zenberix.live_sale.util.HubbleManager

internal class FastClickShopBagListener(
    private val fastClickIntervalMillis: Long,
    private val controlView: LiveSaleControlView
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - ((v.getTag(R.id.fastClickKey)
                ?: 0L) as Long) > fastClickIntervalMillis
        ) {
            // Without a usable FragmentActivity nothing is shown or reported, but the timestamp is
            // still updated.
            if (controlView.context.isFragmentActivityAvailable()) {
                (controlView.context as FragmentActivity).supportFragmentManager.beginTransaction().run {
                    // Both checks are needed: isAdded covers this instance, and the tag lookup
                    // finds any fragment already registered under the class name, which is the
                    // same tag passed to show.
                    if (controlView.courseListView.isAdded.not() && (controlView.context as FragmentActivity).supportFragmentManager.findFragmentByTag(controlView.courseListView.javaClass.name) == null) {
                        controlView.courseListView.show(this, controlView.courseListView.javaClass.name)
                    }
                }
                HubbleManager.clickToShopBagReport(controlView.context)
            }
            v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
