/*
 * Matches a reply node whose nodeId equals the next node id carried in the speak reply's
 * closeRealInfo.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.syrabex.course.data.LiveUserSpeakReply
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseOfflineInteractReplyNodeDto

internal class NextNodePredicate(private val speakReply: LiveUserSpeakReply) : (LiveCourseOfflineInteractReplyNodeDto) -> Boolean {
    override fun invoke(it: LiveCourseOfflineInteractReplyNodeDto): Boolean {
        // This compares against nextNodeId, where CurNodePredicate compares against curNodeId.
        return it.nodeId == speakReply.closeRealInfo.nextNodeId
    }
}
