/*
 * Holds one video source, built by ReactVideoManager.setSrc from JS props.
 */
package com.callaria.rnvideo.data

data class VideoData(
    val id: String,
    val url: String,
    val startPosition: Int,
    val autoPlay: Boolean,
    val waterMarkText: String
)
