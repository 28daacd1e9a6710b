/*
 * Gives implementers default methods that submit an answer sheet and report the result. Each
 * submit method turns the chosen answers and option into an AnswerSheetRequest and builds the
 * service from the shared APIFactory Retrofit. It then subscribes an observer that passes the
 * outcome to the caller's callbacks on the main thread. The plain and team-work paths differ only
 * in endpoint, response type and observer class. The caller must invoke showToastForAnswer
 * separately, with a plain response.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard.api

import android.content.Context
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.callaria.superclass.live.answersheet.flow.optionscard.AnswerSheetRequest
import com.callaria.superclass.live.answersheet.flow.optionscard.AnswerSheetResponse
import com.callaria.superclass.live.answersheet.flow.optionscard.ClazzGroupAnswerSheetResponse
import com.callaria.superclass.live.answersheet.flow.optionscard.Option
import com.callaria.superclass.network.retrofit.APIFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

interface OptionsCardSubmitRequest {

    /**
     * 提交答题卡答案
     */
    suspend fun submitAnswer(
        context: Context,
        answers: List<Int>,
        option: Option,
        onSubmitSuccess: (AnswerSheetResponse) -> Unit,
        onSubmitFailed: () -> Unit
    ) {
        val answerSheetRequest = AnswerSheetRequest.fromOption(context, answers, option)
        // Only service creation and subscription run on the IO dispatcher. The outcome arrives
        // through the observer callbacks, not as this function's return value.
        withContext(Dispatchers.IO) {
            // Retrofit.create builds a new proxy for every submission.
            val instance = APIFactory.getInstance().retrofit.create(OptionsCardServices::class.java)
            instance.submitAnswer(answerSheetRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    SubmitAnswerObserver(
                        onSubmitSuccess, onSubmitFailed, context
                    )
                )
        }
    }

    /**
     * 提交答题卡答案（小组作战）
     */
    suspend fun submitAnswerForTeamWork(
        context: Context,
        answers: List<Int>,
        option: Option,
        onSubmitSuccess: (ClazzGroupAnswerSheetResponse) -> Unit,
        onSubmitFailed: () -> Unit
    ) {
        val answerSheetRequest = AnswerSheetRequest.fromOption(context, answers, option)
        // Same flow as submitAnswer, except that results go through
        // SubmitAnswerForTeamWorkObserver.
        withContext(Dispatchers.IO) {
            val instance = APIFactory.getInstance().retrofit.create(OptionsCardServices::class.java)
            instance.submitAnswerForTeamWork(answerSheetRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    SubmitAnswerForTeamWorkObserver(
                        onSubmitSuccess, onSubmitFailed, context
                    )
                )
        }
    }

    /**
     * 提交答案后，答题结果展示
     */
    fun showToastForAnswer(context: Context, answerResponse: AnswerSheetResponse) {
        // For example, correct=true with null or empty answers toasts "提交成功" (submitted), while
        // non-empty answers toast "回答正确". correct=false toasts "回答错误" whatever answers holds.
        if (answerResponse.correct) {
            if (answerResponse.answers.isNullOrEmpty()) {
                context.toastCenter("提交成功")
            } else {
                context.toastCenter("回答正确")
            }
        } else {
            context.toastCenter("回答错误")
        }
    }
}
