/*
 * Stage sizing values; numbers default to zero and the tip flag to false.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model

data class StageSize(val stageHeight: Int = 0, val avatarSize: Int = 0, val avatarBottomMargin: Int = 0, val smallTip: Boolean = false)
