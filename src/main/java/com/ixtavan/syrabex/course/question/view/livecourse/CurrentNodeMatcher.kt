/*
 * Predicate that accepts a reply node when its nodeId equals the speak reply's
 * closeRealInfo.curNodeId, so it can be passed straight to find or filter over reply nodes.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.syrabex.course.data.LiveUserSpeakReply
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseOfflineInteractReplyNodeDto

internal class CurrentNodeMatcher(
    val speakReply: LiveUserSpeakReply
) : (LiveCourseOfflineInteractReplyNodeDto) -> Boolean {
    override fun invoke(replyNode: LiveCourseOfflineInteractReplyNodeDto): Boolean {
        return replyNode.nodeId == speakReply.closeRealInfo.curNodeId
    }
}
