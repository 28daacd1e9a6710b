/*
 * Supplies a new FeedbackHandler on every call, acting as a no-argument function object.
 */
package com.baijiahulian.live.ui.newlive

import com.valravia.android.zenberix.common.menu.more.feedback.FeedbackHandler

/**
 * 创建意见反馈处理器
 */
internal object FeedbackHandlerFactory : () -> FeedbackHandler {
    override fun invoke(): FeedbackHandler {
        return FeedbackHandler()
    }
}
