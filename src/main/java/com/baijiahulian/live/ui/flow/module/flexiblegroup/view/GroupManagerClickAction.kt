package com.baijiahulian.live.ui.flow.module.flexiblegroup.view

/**
 * Actions of the group manager popup. Written from GroupManagerPopup and GroupMemberItemView.
 */
interface GroupManagerClickAction {
    /** Hand the group manager role to another member. */
    fun transferManager()
}
