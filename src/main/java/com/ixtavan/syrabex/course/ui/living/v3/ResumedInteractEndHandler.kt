/*
 * Heartbeat-status callback used by the resumed-session setup. When a status reports the
 * interaction as ended, it makes the player exit the live room with a fixed message and a true
 * flag.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.syrabex.course.ui.living.data.InteractStatus

internal class ResumedInteractEndHandler(private val owner: LiveCourseManagerV3) :
    (InteractStatus) -> Unit {

    override fun invoke(status: InteractStatus) {
        if (status.isEnd) {
            owner.mLivePlayerManager.exitLiveRoom("会话结束", true)
        }
    }
}
