/*
 * Carries one user's new audio and video on/off flags together with their stage status.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model

import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.StageStatus

data class SelfStreamChange(val userId: String, val audioOn: Boolean, val videoOn: Boolean, val stageStatus: StageStatus)
