/*
 * Receives the team-work submission outcome from BaseObserver and routes it to the two callbacks
 * supplied by OptionsCardSubmitRequest. Only failures show a toast here.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard.api

import android.content.Context
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.callaria.superclass.live.answersheet.flow.optionscard.ClazzGroupAnswerSheetResponse
import com.callaria.superclass.network.retrofit.observer.BaseObserver

// 对于提交选项卡答案（小组作战）的异步网络请求观察者
// 主要细节为回调和错误处理

class SubmitAnswerForTeamWorkObserver(
        private val onSubmitSuccess: (ClazzGroupAnswerSheetResponse) -> Unit,
        private val onSubmitFailed: () -> Unit,
        private val context: Context
): BaseObserver<ClazzGroupAnswerSheetResponse>() {

    /**
     * The caller's failure callback runs before msg is toasted. The Boolean returned is whatever
     * BaseObserver's own onFailure decides.
     */
    override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
        onSubmitFailed()
        context.toastCenter(msg)
        return super.onFailure(e, msg, code)
    }

    /**
     * Success shows nothing here, so any feedback is up to onSubmitSuccess.
     */
    override fun onSuccess(data: ClazzGroupAnswerSheetResponse) {
        onSubmitSuccess.invoke(data)
    }

}
