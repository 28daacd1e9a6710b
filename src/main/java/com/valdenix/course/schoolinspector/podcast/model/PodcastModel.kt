/*
 * Describes one audio item; only url, coverUrl and isFinal can change after construction.
 */
package com.valdenix.course.schoolinspector.podcast.model

import androidx.annotation.Keep

@Keep
data class PodcastModel(
    var url: String = "",
    val title: String = "",
    val subTitle: String = "",
    val album: String = "",
    val duration: Long = 0,
    var coverUrl: String = "",
    var isFinal: Boolean = false
)
