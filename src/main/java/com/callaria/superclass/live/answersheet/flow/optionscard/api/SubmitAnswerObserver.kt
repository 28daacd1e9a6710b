/*
 * Plays the same role as the team-work observer, for the plain answer-sheet response from
 * OptionsCardSubmitRequest.submitAnswer.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard.api

import android.content.Context
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.callaria.superclass.live.answersheet.flow.optionscard.AnswerSheetResponse
import com.callaria.superclass.network.retrofit.observer.BaseObserver

// 对于提交选项卡答案的异步网络请求观察者
// 主要细节为回调和错误处理

class SubmitAnswerObserver(
    private val onSubmitSuccess: (AnswerSheetResponse) -> Unit,
    private val onSubmitFailed: () -> Unit,
    private val context: Context
) : BaseObserver<AnswerSheetResponse>() {

    /**
     * onSubmitFailed is called first, then msg is toasted. The return value comes unchanged from
     * BaseObserver.onFailure.
     */
    override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
        onSubmitFailed()
        context.toastCenter(msg)
        return super.onFailure(e, msg, code)
    }

    /**
     * No toast on success. Callers can pass this data to showToastForAnswer.
     */
    override fun onSuccess(data: AnswerSheetResponse) {
        onSubmitSuccess.invoke(data)
    }
}
