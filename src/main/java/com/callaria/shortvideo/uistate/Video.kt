/*
 * Holds one clip's cover, length, stream URLs (plain and H.265) and frame dimensions.
 */
package com.callaria.shortvideo.uistate

data class Video(
    val coverUrl: String = "",
    val length: Long = 0,
    val url: String = "",
    val urlH265: String = "",
    val width: Int = 0,
    val height: Int = 0
)
