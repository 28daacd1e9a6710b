/*
 * Runs the submit button of an options card. bind stores the option and the selected answers, and
 * must run before any click because optionData is lateinit. A click with a non-empty selection
 * disables the button and option selection. It then launches a coroutine submit on the teamwork
 * path or the normal path, chosen by mLiveFlavourHolder, and starts an OptionCheckHandler. Success
 * re-enables the UI, passes the response to the constructor callbacks and clears the check.
 * Failure uses resetSelectionStatus for both paths.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard.viewholder

import android.content.Context
import android.view.View
import android.widget.TextView
import com.baijiahulian.live.ui.flow.module.teamwork.TeamScreenshotScene
import com.baijiahulian.live.ui.logic.LiveActionHolder
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.callaria.superclass.backpack.api.model.QuestionSource
import com.callaria.superclass.gtlog.LiveLog
import com.callaria.superclass.live.R
import com.callaria.superclass.live.answersheet.flow.optionscard.AnswerSheetResponse
import com.callaria.superclass.live.answersheet.flow.optionscard.ClazzGroupAnswerSheetResponse
import com.callaria.superclass.live.answersheet.flow.optionscard.Option
import com.callaria.superclass.live.answersheet.flow.optionscard.api.OptionsCardSubmitRequest
import com.callaria.superclass.live.answersheet.flow.optionscard.utils.OptionCardStatisticUtils
import com.callaria.superclass.live.answersheet.flow.optionscard.utils.OptionCheckHandler
import com.callaria.superclass.live.answersheet.flow.optionscard.utils.OptionCheckOperate
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.live.utils.quizTeamTakeScreenshotScene
import com.google.gson.Gson
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class QuestionSubmitViewHolder(
    view: View,
    private val coroutineScope: CoroutineScope,
    private val selectionEnableCallback: (Boolean) -> Unit,
    private val submitSuccessCallback: (AnswerSheetResponse) -> Unit,
    private val submitSuccessCallbackForTeamWork: ((ClazzGroupAnswerSheetResponse, Boolean, List<Int>) -> Unit)? = null,
    private val mLiveFlavourHolder: LiveFlavourHolder?
) : OptionsCardQuestionViewHolder(view), OptionsCardSubmitRequest, OptionCheckOperate {

    /**
     * Set only in bind; reading it on a click before bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var optionData: Option
    /**
     * Null until bind runs; holds one numeric value per character of the bound answer string.
     */
    private var selectedAnswerList: List<Int>? = null

    private val tvSubmit: TextView
    private var checkHandler: OptionCheckHandler? = null

    init {
        tvSubmit = view.findViewById<TextView>(R.id.flow_options_card_submit).apply {
            setText(R.string.flow_submit)
            paint.isFakeBoldText = true
            setOnClickListener { view ->
                OptionCardStatisticUtils.reportOptionCardClickSubmit()
                // A null or empty selection skips the submit entirely, but the tracker call below
                // still runs.
                selectedAnswerList?.takeIf { it.isNotEmpty() }?.let { answers ->
                    view.isEnabled = false
                    selectionEnableCallback(false)

                    // The teamwork path runs only when isTeamwork is true; a null holder takes the
                    // normal path.
                    if (mLiveFlavourHolder?.isTeamwork == true){
                        //小组协作提交流程
                        trySubmitAnswerForTeamWork(answers, view)
                        // Runs right after the submit coroutine is launched, not after it
                        // completes.
                        quizTeamTakeScreenshotScene(context, !optionData.isPlayback, TeamScreenshotScene.OPTION_CARD)
                    } else {
                        //普通提交流程
                        trySubmitAnswer(answers, view)
                    }

                    (checkHandler ?: OptionCheckHandler(WeakReference(this@QuestionSubmitViewHolder)).also {
                        // Created once on the first submit and reused after that; it holds this
                        // holder only through a weak reference.
                        checkHandler = it
                    }).startCheck()

                }
                // Runs on every click, including ones that submitted nothing, and reports an empty
                // list when nothing was bound.
                Tracker4Flow.reportQuestionCardSubmit(optionData.answerSheetNumber, selectedAnswerList ?: emptyList())
            }
        }

    }


    /**
     * Failure callback for both submit paths: it restores the button and option selection and
     * clears the pending check so the UI can be used again.
     */
    private fun resetSelectionStatus(view: View) {
        view.isEnabled = true
        selectionEnableCallback(true)
        LiveLog.record("OptionsCard", "答题卡" + optionData.answerSheetNumber + "-提交失败")
        checkHandler?.clearCheck()
    }

    /**
     * Shows the toast and notifies the callback before re-enabling the UI. It reports correctness
     * only when response.correct is true, then passes the response as a Gson JSON tree to the
     * action dispatcher, if one is set.
     */
    private fun submitSuccess(view: View, response: AnswerSheetResponse) {
        showToastForAnswer(view.context, response)
        submitSuccessCallback(response)
        view.isEnabled = true
        selectionEnableCallback(true)
        Tracker4Flow.reportQuestionCardSubmitSuccess(optionData.answerSheetNumber)
        if (response.correct) {
            Tracker4Flow.reportQuestionAnswerCorrect(optionData.answerSheetNumber)
        }
        checkHandler?.clearCheck()
        val result = Gson().toJsonTree(response)
        LiveActionHolder.liveActionDispatcher?.onAnswerQuestion(QuestionSource.AnswerSheet.code, response.correct, result)
    }


    /**
     * Passes true and the submitted answers to the optional teamwork callback. Unlike the normal
     * path, it shows no toast and sends no tracker events.
     */
    private fun submitSuccessForTeamWork(view: View, response: ClazzGroupAnswerSheetResponse,answers: List<Int>){
        submitSuccessCallbackForTeamWork?.let {
            it(response, true,answers)
        }
        view.isEnabled = true
        selectionEnableCallback(true)
        checkHandler?.clearCheck()
    }

    /**
     * The coroutine calls submitAnswer with one lambda for the success response and one for
     * failure. Each lambda re-enables the clicked view.
     */
    private fun trySubmitAnswer(answers: List<Int>, view: View) {
        coroutineScope.launch {
            submitAnswer(
                itemView.context, answers, optionData, { response ->
                    submitSuccess(view, response)
                }, {
                    resetSelectionStatus(view)
                }
            )
        }
    }

    private fun trySubmitAnswerForTeamWork(answers: List<Int>, view: View) {
        coroutineScope.launch {
            submitAnswerForTeamWork(
                itemView.context, answers, optionData, { response ->
                    submitSuccessForTeamWork(view, response,answers)
                }, {
                    resetSelectionStatus(view)
                }
            )
        }
    }

    override fun bind(option: Option, position: Int, selectedAnswer: String, enabled: Boolean) {
        optionData = option
        // Character.getNumericValue maps each character, so "13" gives [1, 3]. Letters map to 10
        // and above, and other characters map to -1.
        selectedAnswerList = selectedAnswer.map { Character.getNumericValue(it) }
        // The button is enabled only when the answer string is not blank.
        tvSubmit.isEnabled = selectedAnswer.isNotBlank()
        LiveLog.record("OptionsCard", "更新答题卡" + optionData.answerSheetNumber + "-提交按钮状态，" + if(tvSubmit.isEnabled) "可点击" else "不可点击")
    }
    override fun resetStatus() {
        // Calls OptionCheckOperate's resetStatus by name, then re-enables the button and selection
        // whatever answers are bound.
        super<OptionCheckOperate>.resetStatus()
        tvSubmit.isEnabled = true
        selectionEnableCallback(true)
    }

}
