/*
 * Routes teacher online changes and ignores null entirely. Otherwise it updates the stage when
 * stage is supported, sets the teacher status on a visible team group countdown, and always
 * notifies the interactive view model.
 */
package com.baijiahulian.live.ui.flow.business

import android.view.View

internal class TeacherOnlineChangeHandler(
    private val liveRoomViewModel: LiveRoomViewModel,
    private val fragment: FlowFragment
) :
    ((Boolean?) -> Unit) {
    override fun invoke(b: Boolean?) {
        if (b != null && liveRoomViewModel.layoutStrategy.liveSupportStage()) {
            // Offline goes straight to the stage view model, while online instead tries to
            // generate the stage list.
            if (!b!!) {
                fragment.stageViewModel.onTeacherOnlineChange(b)
            } else {
                fragment.tryGenerateStageListWhenTeacherInSafety()
            }
        }

        val teamGroupParams = liveRoomViewModel.layoutStrategy.getTeamGroupParams()
        if (b != null && teamGroupParams?.supportTeamGroup == true && fragment.timeCountView?.visibility == View.VISIBLE) {
            // Status 1 is set when the teacher is online and 2 when offline.
            if (b!!) {
                fragment.timeCountView?.setTeacherStatus(1)
            } else {
                fragment.timeCountView?.setTeacherStatus(2)
            }
        }
        // 非空时始终通知互动模块
        b?.let { fragment.roomInteractiveViewModel.onTeacherOnlineChange(it) }
    }
}
