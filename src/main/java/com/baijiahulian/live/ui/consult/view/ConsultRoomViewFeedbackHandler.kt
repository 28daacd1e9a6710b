/*
 * Supplies a new FeedbackHandler each time this private object is called as a function.
 */
package com.baijiahulian.live.ui.consult.view

import com.valravia.android.zenberix.common.menu.more.feedback.FeedbackHandler

private object ConsultRoomViewFeedbackHandler: () -> FeedbackHandler {
    override fun invoke(): FeedbackHandler = FeedbackHandler()
}
