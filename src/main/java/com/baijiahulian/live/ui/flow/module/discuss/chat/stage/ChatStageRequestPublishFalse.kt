/*
 * Callable that declines the mini-room publish request for its stream type through the stage view
 * model.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

internal class ChatStageRequestPublishFalse(private val view: ChatStageView, private val streamType: StreamType) :
    () -> Unit {
    override fun invoke() {
        view.stageViewModel.requestMiniRoomPublishReply(streamType, false)
    }
}
