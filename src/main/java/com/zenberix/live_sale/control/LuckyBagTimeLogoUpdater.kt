/*
 * For a nonzero count, puts the formatted watch time into the shared display ref, or a prompt text
 * when the count is zero, then shows it on the lucky-bag label.
 */
package com.zenberix.live_sale.control

import kotlin.jvm.internal.Ref

internal class LuckyBagTimeLogoUpdater(
    private val display: Ref.ObjectRef<String>,
    private val controlView: LiveSaleControlView
) : (Long) -> Unit {
    override fun invoke(milliseconds: Long) {
        if (milliseconds != 0L) {
            display.element = controlView.liveWatchTimeRecorder.formatMilliseconds(milliseconds)
        } else {
            display.element = "去开启"
        }
        controlView.binding.luckyBagDisplay.text = display.element
    }
}
