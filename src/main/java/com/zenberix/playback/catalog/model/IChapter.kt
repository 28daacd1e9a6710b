/*
 * A chapter or section entry in the playback catalog, marked by its type and carrying optional
 * lesson info.
 */
package com.zenberix.playback.catalog.model

import androidx.annotation.IntDef

/**
 *@Description: 章节数据
 */
interface IChapter {
    companion object {
        /**
         * 章, 父级
         */
        const val PARENT = 1

        /**
         * 节, 子集
         */
        const val CHILD = 0
    }

    val type: Int

    val title: String?

    val index: Int

    val lessonInfo: ILessonInfo?

    // 是否是大章
    fun isParent() = type == PARENT

    /**
     * This annotation limits annotated ints to PARENT or CHILD, checked only at source level.
     */
    @IntDef(PARENT, CHILD)
    @Retention(AnnotationRetention.SOURCE)
    annotation class ChapterType
}
