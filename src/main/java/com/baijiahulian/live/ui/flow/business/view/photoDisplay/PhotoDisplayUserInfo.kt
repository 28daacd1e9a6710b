/*
 * Display data for one photo-wall user; only the avatar has a default.
 */
package com.baijiahulian.live.ui.flow.business.view.photoDisplay

class PhotoDisplayUserInfo(
    val avatar: String = "",
    val userNumber: String,
    val name: String,
    val likeCount: String
)
