/*
 * Process-wide holder for the feedback repository. dispose forwards to it, does nothing while it
 * is null, and leaves the field set.
 */
package com.valravia.android.zenberix_basesdk.logic

import com.valravia.android.zenberix_basesdk.logic.repository.IFeedbackRepository

/**
 * 接口请求管理
 */
object NetFetchManager {
    // 问题反馈
    var feedbackRepository: IFeedbackRepository? = null

    fun dispose() {
        feedbackRepository?.dispose()
    }
}
