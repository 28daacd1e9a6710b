/*
 * Pairs a user id with an integer volume, as an immutable value with defaults for both fields.
 */
package com.baijiahulian.live.ui.flow.module.linkmic.model

data class UserVolume(
    val userId: String = "",
    val volume: Int = 0
)
