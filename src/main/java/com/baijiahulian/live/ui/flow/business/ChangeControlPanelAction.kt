/*
 * Posts true to the view model's changeControlPanel whenever this callable is invoked.
 */
package com.baijiahulian.live.ui.flow.business

internal class ChangeControlPanelAction(private val viewModel: LiveRoomViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.changeControlPanel.postValue(true)
    }

}
