/*
 * One parsed subtitle cue with its millisecond time range and text.
 */
package com.zenberix.wzzbvideoplayer.logic

data class SubtitleItem(
    val index: Int,
    val startTime: Long,
    val endTime: Long,
    val text: String
)
