/*
 * Mute flags for one user number; every flag is nullable and all but videoMuteAll are mutable.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model

data class StreamMuteStateChange(
    var userNumber: String,
    var audioMute: Boolean? = null,
    var audioMuteAll: Boolean? = null,
    var videoMute: Boolean? = null,
    val videoMuteAll: Boolean? = null
)
