/*
 * Maps each podcast kind to its integer code, one to three.
 */
package com.valdenix.course.schoolinspector.podcast.model

/**
 * @param type 1-完整音频，2-流式音频，3-未知
 */
enum class PodcastType(val type: Int) {
    COMPLETE(1), STREAM(2), UNKNOWN(3)
}
