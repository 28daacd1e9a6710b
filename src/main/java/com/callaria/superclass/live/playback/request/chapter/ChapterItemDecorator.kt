/*
 * Adapts a lesson record to the catalog's lesson interface, reading each value from the record on
 * every access rather than copying it.
 */
package com.callaria.superclass.live.playback.request.chapter

import com.callaria.superclass.live.playback.request.chapter.model.LessBaseVO
import com.zenberix.playback.catalog.model.ILessonInfo

/**
 * With a null record, every accessor returns a default. Room type, session id and video type give
 * 0, the boolean checks give false, and the nullable fields give null.
 */
class ChapterItemDecorator(private val lessonBase: LessBaseVO?) : ILessonInfo {


    override fun roomType(): Int {
        return lessonBase?.roomType ?: 0
    }

    override val sessionId: Int
        get() {
        return lessonBase?.sessionId ?: 0
    }

    override fun videoType(): Int {
        return lessonBase?.videoType ?: 0
    }

    override val clazzLessonNumber: String?
        get() {
        return lessonBase?.clazzLessonNumber
    }

    override val title: String
        get() {
        return "${lessonBase?.clazzLessonTagDesc}${lessonBase?.clazzLessonName}"
    }

    override val watchProgress: String?
        get() {
        return lessonBase?.playbackWatchProgress
    }

    override fun isCurrent(): Boolean {
        // A lesson counts as current only when the flag is exactly true; a null flag counts as not
        // current.
        return lessonBase?.isCurrentLesson == true
    }

    override val watchOffsetDuration: Long?
        get() {
        return lessonBase?.watchOffsetDuration
    }

    override val playbackReady: Boolean
        get() {
        return lessonBase?.playBackReady == true
    }
}
