/*
 * Declares the data operations a feedback screen needs: loading categories through a callback, the
 * user's phone, and submitting with success or failure callbacks. It also declares dispose, for
 * releasing the repository.
 */
package com.valravia.android.zenberix_basesdk.logic.repository

import com.valravia.android.zenberix.common.menu.more.feedback.FeedbackCustomWrapper
import com.valravia.android.zenberix.common.menu.more.feedback.IFirstCategory
import com.valravia.android.zenberix.common.menu.more.feedback.SubmitWrapper

interface IFeedbackRepository {
    fun fetchFeedback(onFetch: ((List<IFirstCategory>) -> Unit)?)
    fun getUserPhone(): String

    fun submitFeedback(
        submitWrapper: SubmitWrapper,
        customWrapper: FeedbackCustomWrapper,
        success: (() -> Unit)?,
        fail: ((String) -> Unit)?
    )

    fun dispose()
}
