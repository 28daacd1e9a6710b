/*
 * A tag with its name, jump URL and numeric type, defaulting to empty strings and zero.
 */
package com.callaria.shortvideo.uistate

data class Topic(
    val tagJumpUrl: String = "",
    val tagName: String = "",
    val tagType:Int = 0
)
