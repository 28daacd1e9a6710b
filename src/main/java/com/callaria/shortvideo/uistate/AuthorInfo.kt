/*
 * Describes a content author, with strings defaulting to empty, isFollowed to false and posterType
 * to -1.
 */
package com.callaria.shortvideo.uistate

data class AuthorInfo(
    val userId: String = "",
    val avatarUrl: String = "",
    val name: String = "",
    val isFollowed: Boolean = false,
    val userHomePageJumpUrl: String = "",
    val teacherEmailPrefix: String = "",
    val posterType: Int = -1,
)
