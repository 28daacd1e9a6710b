/*
 * Play state for a home series card, which defaults to no url, not playing and position -1.
 */
package com.valdenix.coursecard.data

data class HomeSeriesCardPlayState(
    val url: String = "",
    val isPlay: Boolean = false,
    val position: Int = -1,
    val curProgress: Int = 0, //当前播放进度
)
