/*
 * Click action for likes that asks the room's view model to update the like count, then reports
 * the like with the current user.
 */
package com.zenberix.live_sale.control

import com.zenberix.live_sale.util.HubbleManager

internal class LikeClickAction(private val view: LiveSaleControlView) : () -> Unit {
    override fun invoke() {
        view.room?.roomVM?.updateLikeCount()
        HubbleManager.clickLikeReport(view.context, view.room?.currentUser)
    }
}
