/*
 * Subtitle text for one turn and user; only its status is mutable.
 */
package com.valdenix.course.aisearch.tutor.aiconversation.shengwang.message

data class SubtitleMessage(
    val turnId: Long,
    val userId: Int,
    val text: String,
    var status: SubtitleStatus
)
