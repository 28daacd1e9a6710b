package com.baijiahulian.live.ui.logic

import com.baijiahulian.live.ui.teamwork.notification.model.AnswerResultModel

/**
 * Receives the outcome of an answer-result fetch: a possibly null model on success, or the
 * failure's throwable.
 */
interface FetchAnswerResultCallback {

    fun onSuccess(resultModel: AnswerResultModel?)

    fun onFail(throwable: Throwable)
}
