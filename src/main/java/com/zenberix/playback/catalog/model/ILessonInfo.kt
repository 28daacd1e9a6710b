/*
 * Lesson data behind a catalog entry, covering its identity, playback readiness, watch progress
 * and type codes.
 */
package com.zenberix.playback.catalog.model

/**
 *@Description: 课程信息
 */
interface ILessonInfo {
    // 是否是当前正在进行的课程
    fun isCurrent(): Boolean
    // 视频类型
    fun videoType(): Int
    // 房间类型
    fun roomType(): Int
    val clazzLessonNumber: String?
    val title: String
    /**
     * Progress is held as text, separately from the numeric offset below.
     */
    val watchProgress: String? // 已观看进度
    val watchOffsetDuration: Long?
    val playbackReady: Boolean
    val sessionId: Int
}
