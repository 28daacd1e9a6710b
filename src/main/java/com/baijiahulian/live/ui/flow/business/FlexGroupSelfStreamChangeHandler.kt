/*
 * Keeps the top toolbar's camera and mic indicators in step with a stream change for the current
 * stage user. Changes for other users are ignored.
 */
package com.baijiahulian.live.ui.flow.business

import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.StageViewModel
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.SelfStreamChange
import com.baijiahulian.live.ui.logic.LiveActionHolder

internal class FlexGroupSelfStreamChangeHandler(
    private val stageViewModel: StageViewModel,
    private val fragment: FlowFragment
) :
    ((SelfStreamChange) -> Unit) {
    override fun invoke(change: SelfStreamChange) {
        if (stageViewModel.currentUser?.userId == change.userId) {
            // The camera change is dispatched only when it differs from the toolbar state, so an
            // unchanged camera is not dispatched again. The toolbar is updated either way.
            if (fragment.liveTopToolBar.getCameraOn() != change.videoOn) {
                LiveActionHolder.liveActionDispatcher?.onCameraChange(change.videoOn)
            }
            fragment.liveTopToolBar.changeCameraOn(change.videoOn)
            fragment.liveTopToolBar.changeMikeOn(change.audioOn)
        }
    }
}
