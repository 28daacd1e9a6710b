/*
 * Callback that receives subtitle updates and debug log lines.
 */
package com.valdenix.course.aisearch.tutor.aiconversation.shengwang.message

interface IConversationSubtitleCallback {
    fun onSubtitleUpdated(subtitle: SubtitleMessage)

    fun onDebugLog(tag: String, msg: String)
}
