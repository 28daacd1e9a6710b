/*
 * Carries the name of a target screen, as a plain string, inside a BaseEvent.
 */
package com.callaria.superclass.router.event

import com.callaria.superclass.base.BaseEvent

/**
 * 通知Native关闭之前的页面
 */
class NoahClosePreviousActivityEvent(val targetActivity: String) : BaseEvent() {
    companion object {
        /**
         * A predefined value to pass as targetActivity.
         */
        const val COMMUNITY_POST_PICKER_ACTIVITY = "CommunityPostPickerActivity"
    }
}
