/*
 * One online user's id, name and avatar, each defaulting to empty.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model

data class OnlineUserModel(
    val userId: String = "",
    val userName: String = "",
    val avatar: String = ""
)
