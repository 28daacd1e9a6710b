package com.zenberix.live_sale.control

import com.zenberix.live_sale.data.LuckBagData

internal class LuckBagDataListener(
    private val controlView: LiveSaleControlView
) : (LuckBagData) -> Unit {
    /**
     * The delivered data is not read. Any delivery just displays the lucky bag.
     */
    override fun invoke(data: LuckBagData) {
        controlView.displayLuckyBag()
    }
}
