/*
 * Holds one stage stream update for a user, with video and audio flags and an optional stream
 * type; only videoOn is mutable.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model

import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.StageType
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.StreamType

data class StageStreamChange(
    val type: StageType,
    val userId: String = "",
    var videoOn: Boolean = false,
    val audioOn: Boolean = false,
    val controlType: StreamType? = null
)
