/*
 * Submits a team-work option card answer and reports its outcome. submitAnswerForTeamWork builds
 * the request from its own context, answers and option, posts it through OptionsCardServices and
 * calls back on the main thread. After a success, a caller can pass the response to
 * submitSuccessForTeamWork. That method uses the constructor's option data, flavour holder and
 * proxy to turn the chosen and correct answers into letters, compare them and forward the result
 * to notifyTeamWorkAnswerResults.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard.utils

import android.content.Context

import com.valravia.android.zenberix_basesdk.util.TimeStampManager
import com.callaria.superclass.gtlog.LiveLog
import com.callaria.superclass.live.answersheet.flow.optionscard.AnswerSheetRequest
import com.callaria.superclass.live.answersheet.flow.optionscard.ClazzGroupAnswerSheetResponse
import com.callaria.superclass.live.answersheet.flow.optionscard.Option
import com.callaria.superclass.live.answersheet.flow.optionscard.api.OptionsCardServices
import com.callaria.superclass.live.iframe.ILiveFlavourProxy
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubmitSelectionCardProxy(
    private val context: Context,
    private val optionsData: Option?,
    private val liveFlavourHolder: LiveFlavourHolder?,
    private val liveFlavourProxy: ILiveFlavourProxy?
) {

    suspend fun submitAnswerForTeamWork(
        context: Context,
        answers: List<Int>,
        option: Option,
        onSubmitSuccess: (ClazzGroupAnswerSheetResponse) -> Unit,
        onSubmitFailed: () -> Unit
    ) {
        AnswerSheetRequest.fromOption(context, answers, option).let {
            // The request is created and subscribed on the IO dispatcher, and observeOn moves both
            // callbacks onto the Android main thread.
            withContext(Dispatchers.IO) {
                APIFactory.getInstance().retrofit.create(OptionsCardServices::class.java)
                    .submitAnswerForTeamWork(it)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseObserver<ClazzGroupAnswerSheetResponse>() {
                        // The caller's failure callback runs before BaseObserver's default failure
                        // handling, and that handling's return value is passed on unchanged.
                        override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                            onSubmitFailed()
                            return super.onFailure(e, msg, code)
                        }

                        override fun onSuccess(data: ClazzGroupAnswerSheetResponse) {
                            onSubmitSuccess(data)
                        }
                    })
            }
        }
    }


    fun submitSuccessForTeamWork(
        answerResponse: ClazzGroupAnswerSheetResponse,
        finished: Boolean,
        selectAnswers: List<Int>,
        supplementAnswerFlag: Boolean
    ) {
        // Any exception raised while building or forwarding the report is caught, printed and
        // logged under "OptionsCard" instead of propagating to the caller.
        try {
            // 交卷时长
            val timeCost = TimeStampManager.getInstance().getTimeMillisOffset("select_card_loading_time")
            val answerSubmitClazzGroup = answerResponse.answerSubmitClazzGroup
            val errorType = if (finished) 0 else 1
            val sign = answerResponse.sign
            val roomType = liveFlavourHolder?.curClassType
            val ownAnswerBuilder = StringBuilder()
            // Selected numbers become letters in the order given, and numbers outside 1 to 26 add
            // nothing; for example, [3, 1] yields "CA".
            selectAnswers.forEach {
                ownAnswerBuilder.append(Number2Letter.numberToLetter(it))
            }
            val correctAnswerBuilder = StringBuilder()
            // The correct answer walks tabs 1 to tabCount and appends the letter of each tab whose
            // number text appears in answers. With a tabCount of 4 and answers holding "1" and
            // "3", the result is "AC". Null option data or null answers leave it empty.
            optionsData?.also {
                for (i in 0 until it.tabCount) {
                    if (it.answers?.contains("${i + 1}") == true) {
                        correctAnswerBuilder.append(Number2Letter.numberToLetter(i + 1))
                    }
                }
            }

            val answerList = mutableListOf<String>()

            val ownAnswer = ownAnswerBuilder.toString()
            val correctAnswer = correctAnswerBuilder.toString()
            // The proxy receives the own letters at index 0 and the correct letters at index 1.
            answerList.add(0, ownAnswer)
            answerList.add(1, correctAnswer)

            // Sorting makes the comparison ignore order, so "CA" against "AC" becomes "AC" against
            // "AC" and answerResult is true. Two empty strings also compare as equal.
            val ownAnswerSort = ownAnswer.toCharArray().sorted().joinToString("")
            val correctAnswerSort = correctAnswer.toCharArray().sorted().joinToString("")
            val answerResult = ownAnswerSort == correctAnswerSort

            liveFlavourProxy?.notifyTeamWorkAnswerResults(
                timeCost,
                answerSubmitClazzGroup,
                answerResult,
                errorType,
                sign,
                roomType,
                answerList,
                supplementAnswerFlag
            )
        } catch (e: Exception) {
            e.printStackTrace()
            LiveLog.record("OptionsCard", "选项卡-大班小组 反馈异常")
        }
    }
}
