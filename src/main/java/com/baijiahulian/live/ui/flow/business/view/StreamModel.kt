/*
 * Plain holder for one user's stream display data; every field defaults to empty or false, and
 * only like state, like count and isSelf can change.
 */
package com.baijiahulian.live.ui.flow.business.view

class StreamModel(
    val userId: String = "",
    val userNumber: String = "",
    val userName: String = "",
    val subClassName: String = "",
    val avatarUrl: String = "",
    val titleUrl: String = "",
    val labelUrl: String = "",
    var showLiked: Boolean = false,
    var likeCount: String = "",
    var isSelf: Boolean = false
) {

}
