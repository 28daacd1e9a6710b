/*
 * Pairs a user id with whether that user's audio is on, as an immutable value.
 */
package com.baijiahulian.live.ui.flow.module.linkmic.model

data class UserAudioStatus(
    val userId: String,
    val audioOn: Boolean,
)
