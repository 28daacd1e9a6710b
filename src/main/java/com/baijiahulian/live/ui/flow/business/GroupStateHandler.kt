/*
 * Forwards group state updates, null included, to the flexible group state view.
 */
package com.baijiahulian.live.ui.flow.business

import com.baijiahulian.live.ui.flow.module.flexiblegroup.GroupState
import com.baijiahulian.live.ui.flow.module.flexiblegroup.view.FlexibleGroupStateView

internal class GroupStateHandler(
    private val fragment: FlowFragment,
    private val flexibleGroupStateView: FlexibleGroupStateView
) :
    ((GroupState?) -> Unit) {
    override fun invoke(state: GroupState?) {
        // In live flexible group layouts, ENTER_GROUP_START is dropped and never reaches the view.
        if (fragment.classRoomViewModel.layoutStrategy.isLiveFlexibleGroup()
            && GroupState.ENTER_GROUP_START == state
        ) {
            return
        }
        flexibleGroupStateView.updateState(state)
    }
}
