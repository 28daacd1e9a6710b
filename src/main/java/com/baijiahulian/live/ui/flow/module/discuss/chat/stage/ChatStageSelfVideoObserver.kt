/*
 * Reacts to the monitor-auth signal. When the signal is true and the layout strategy supports
 * stage, it sets isMonitorAuth on the stage view model. If the user's own media state is present
 * with video off, it also shows the forbid-close notice and turns video on.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.SelfStreamChange

internal class ChatStageSelfVideoObserver(private val liveRoomViewModel: LiveRoomViewModel,
                                         private val view: ChatStageView) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        // 表示收到了强制打开摄像头的消息
        if (b && liveRoomViewModel.layoutStrategy.liveSupportStage()) {
            view.stageViewModel.isMonitorAuth = true
            val selfStreamChange: SelfStreamChange? = view.stageViewModel.selfMediaChange.value
            if (selfStreamChange != null && !selfStreamChange.videoOn) {
                view.showVideoForbidClose()
                view.stageViewModel.updateSelfVideo(true)
            }
        }
    }
}
