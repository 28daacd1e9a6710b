/*
 * Holds one lyric line; startTime is compared with playback positions during lookup.
 */
package com.callaria.audioplayer.model

data class LyricDataModel(
    val content: String = " ",
    val endTime: Int = 0,
    val startTime: Int = 0,
    val translation:String = ""
)
