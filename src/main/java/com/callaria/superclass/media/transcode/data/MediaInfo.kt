/*
 * Holds source and destination paths plus target size and bitrate.
 */
package com.callaria.superclass.media.transcode.data

data class MediaInfo(
    val srcPath: String,
    val destPath: String,
    val outputWith: Int,
    val outputHeight: Int,
    val bitrate: Int
)
