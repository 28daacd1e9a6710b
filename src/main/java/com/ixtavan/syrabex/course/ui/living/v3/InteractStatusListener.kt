/*
 * Handles interaction status updates. When a status reports its end, the manager's player exits
 * the live room; any other status is ignored.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.syrabex.course.ui.living.data.InteractStatus

class InteractStatusListener(private val manager: LiveCourseManagerV3)
    : (InteractStatus) -> Unit {
    override fun invoke(status: InteractStatus) {
        if (status.isEnd) {
            manager.mLivePlayerManager.exitLiveRoom("会话结束", true)
        }
    }
}
