/*
 * Wraps either a chapter header or a lesson into one catalog entry, recording which kind it is and
 * its position in the flattened list.
 */
package com.callaria.superclass.live.playback.request.chapter

import com.callaria.superclass.live.playback.request.chapter.model.ChapterBaseVO
import com.callaria.superclass.live.playback.request.chapter.model.LessBaseVO
import com.zenberix.playback.catalog.model.IChapter
import com.zenberix.playback.catalog.model.ILessonInfo

class ChapterDecorator : IChapter {

    private var chapterBaseVO: ChapterBaseVO? = null
    private var lessonBase: LessBaseVO? = null

    override val type: Int //0 课节 1 章节
    override val index: Int

    constructor(chapterBaseVO: ChapterBaseVO?,index: Int) {
        this.chapterBaseVO = chapterBaseVO
        this.index = index
        type = 1
    }

    /**
     * Lesson entries have type 0 and expose lessonInfo, while chapter entries have type 1 and
     * their lessonInfo is null.
     */
    constructor(lessonBase: LessBaseVO?,index: Int) {
        this.lessonBase = lessonBase
        this.index = index
        type = 0
    }

    override val lessonInfo: ILessonInfo?
        get() {
        // A new ChapterItemDecorator is created on every read, so callers get no shared instance.
        return if (lessonBase == null) null else ChapterItemDecorator(lessonBase!!)
    }

    override val title: String
        get() {
        return "${chapterBaseVO?.chapterTagDesc}${chapterBaseVO?.chapterName}"
    }
}
