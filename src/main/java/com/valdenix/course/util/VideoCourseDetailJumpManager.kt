/*
 * Records which card positions had playback interrupted and reports the play time once when such a
 * position later pauses or finishes. addPosition marks a position, uploadHubbleByPauseOrPlayFinish
 * consumes the mark and sends the event, and reset clears the marks and the time base.
 */
package com.valdenix.course.util

import com.valdenix.course.data.PageVideoModuleData
import com.valdenix.course.statistic.videoCardPlayTime

object VideoCourseDetailJumpManager {

    private val positions = mutableListOf<Int>()//被打断的位置

    /**
     * Returns true at most once per addPosition, because the mark is removed when found; remove
     * takes the element here, not an index.
     */
    private fun consumePosition(position: Int): Boolean {
        val contains = positions.contains(position)
        if (contains) {
            positions.remove(position)
        }
        return contains
    }

    private fun removePosition(position: Int) {
        positions.remove(position)
    }

    fun addPosition(position: Int) {
        if (!positions.contains(position)) {
            positions.add(position)
        }
    }

    fun reset() {
        currentPlayTime = 0L
        positions.clear()
    }

    fun uploadHubbleByPauseOrPlayFinish(
        pageSource: String,
        course: PageVideoModuleData,
        position: Int,
    ) {
        if (consumePosition(position)) {
            val time = (System.currentTimeMillis() - currentPlayTime) / 1000
            currentPlayTime = System.currentTimeMillis()
            // An out-of-range position reports video id -1.
            val videoId = course.courseVideoList.getOrNull(position)?.videoId ?: -1L
            videoCardPlayTime(
                pageSource = pageSource,
                clazzNumber = course.clazzId,
                courseType = course.courseType,
                videoId = videoId,
                position = position,
                liveTime = time
            )
        }
    }

    var currentPlayTime = 0L

}
