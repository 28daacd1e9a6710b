/*
 * Zero-argument callback that asks the live room view model to update the coin count.
 */
package com.baijiahulian.live.ui.flow.business

internal class UpdateCoinCountAction(private val liveRoomViewModel: LiveRoomViewModel) : () -> Unit {
    override fun invoke() {
        liveRoomViewModel.updateCoinCount()
    }

}
