/*
 * Contract for loading a lesson's chapter catalog through a callback and jumping playback to a
 * chosen section.
 */
package com.zenberix.playback.catalog.listener

interface CatalogChapterListListener {
    /**
     * 获取目录数据
     */
    fun getCatalogChapterList(callback: OnChapterGetListener?, clazzLessonNumber: String, clazzNumber: String)

    /**
     * 章节切换
     */
    fun switchCatalogSection(clazzLessonNumber: String?, videoType: Int, offsetTime: Long)
}
