/*
 * Function object that hides the control view's lucky-bag group each time it is invoked.
 */
package com.zenberix.live_sale.control

import com.callaria.superclass.base.extensions.gone

internal class HideLuckyBagAction(
    private val controlView: LiveSaleControlView
) : () -> Unit {
    override fun invoke() {
        controlView.binding.luckyBagGroup.gone()
    }
}
