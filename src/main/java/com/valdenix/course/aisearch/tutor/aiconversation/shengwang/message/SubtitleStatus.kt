/*
 * Tracks whether a subtitle is still updating, finished or cut off.
 */
package com.valdenix.course.aisearch.tutor.aiconversation.shengwang.message

enum class SubtitleStatus {
    Progress,
    End,
    Interrupted,
}
