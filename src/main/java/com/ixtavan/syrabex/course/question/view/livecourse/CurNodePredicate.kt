/*
 * Matches a reply node whose nodeId equals the current node id carried in the speak reply's
 * closeRealInfo.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.syrabex.course.data.LiveUserSpeakReply
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseOfflineInteractReplyNodeDto

internal class CurNodePredicate(private val speakReply: LiveUserSpeakReply) : (LiveCourseOfflineInteractReplyNodeDto) -> Boolean {
    override fun invoke(it: LiveCourseOfflineInteractReplyNodeDto): Boolean {
        // A node with no matching id gives false, so a search over the list finds nothing.
        return it.nodeId == speakReply.closeRealInfo.curNodeId
    }
}
