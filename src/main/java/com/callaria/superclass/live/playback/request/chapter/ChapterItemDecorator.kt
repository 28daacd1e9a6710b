package com.callaria.superclass.live.playback.request.chapter

import com.callaria.superclass.live.playback.request.chapter.model.LessBaseVO
import com.zenberix.playback.catalog.model.ILessonInfo

/**
 * A null record gives 0 for numeric fields, false for flags and null for strings and offsets.
 */
class ChapterItemDecorator(private val lessonBase: LessBaseVO?) : ILessonInfo {


    override fun roomType(): Int {
        return lessonBase?.roomType ?: 0
    }

    override fun getSessionId(): Int {
        return lessonBase?.sessionId ?: 0
    }

    override fun videoType(): Int {
        return lessonBase?.videoType ?: 0
    }

    override fun getClazzLessonNumber(): String? {
        return lessonBase?.clazzLessonNumber
    }

    /**
     * Tag and name are joined with no separator, and a null part renders as the text "null".
     */
    override fun getTitle(): String {
        return "${lessonBase?.clazzLessonTagDesc}${lessonBase?.clazzLessonName}"
    }

    override fun getWatchProgress(): String? {
        return lessonBase?.playbackWatchProgress
    }

    /**
     * Comparing with true treats a missing flag as false.
     */
    override fun isCurrent(): Boolean {
        return lessonBase?.isCurrentLesson == true
    }

    override fun getWatchOffsetDuration(): Long? {
        return lessonBase?.watchOffsetDuration
    }

    override fun getPlaybackReady(): Boolean {
        return lessonBase?.playBackReady == true
    }
}
