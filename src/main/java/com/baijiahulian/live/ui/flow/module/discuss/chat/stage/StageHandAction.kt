package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

/**
 * Hand-raise events of StageHandView: the hand goes up, or a raised hand is taken back. Written
 * from StageHandView and ChatStageView.
 */
interface StageHandAction {
    fun onHandUp()

    fun onHandUpCancel()
}
