/*
 * Shows one answer choice of an interact-type options card and submits it when the user taps it.
 * bind supplies the option, the label and the stored answer index. A tap that selects the label
 * reports statistics, blocks further selection through selectionEnableCallback and launches a
 * submit on networkCoroutineScope; it takes the teamwork path when mLiveFlavourHolder reports
 * teamwork. Success goes to submitSuccess or submitSuccessForTeamWork and failure goes to
 * resetSelectionStatus; each of these re-enables selection and clears the check handler that was
 * started at submit time.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard.viewholder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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

class InteractViewHolder(
    view: View,
    private val networkCoroutineScope: CoroutineScope,
    private val selectionEnableCallback: (Boolean) -> Unit,
    private val submitSuccessCallback: (response: AnswerSheetResponse) -> Unit,
    private val submitSuccessCallbackForTeamWork: ((
        response: ClazzGroupAnswerSheetResponse,
        refreshStatusAfterDelay: Boolean,
        multipleAnswerIndex: List<Int>,
    ) -> Unit)? = null,
    private val mLiveFlavourHolder: LiveFlavourHolder?,
) : RecyclerView.ViewHolder(view), OptionsCardSubmitRequest, OptionCheckOperate {

    private val tvInteractSelection: TextView = view.findViewById(R.id.flow_tv_interact_selection)
    /**
     * Stays null until bind runs; while it is null a tap launches no submit, because both submit
     * paths are wrapped in optionData?.let.
     */
    private var optionData: Option? = null
    private var selectionAnswerIndex: Int = -1 // 从0开始，加1后为答案类型；
    /**
     * Created on the first tap that selects the label and reused after that; it holds this holder
     * only through a WeakReference.
     */
    private var checkHandler: OptionCheckHandler? = null

    init {
        tvInteractSelection.setOnClickListener {
            OptionCardStatisticUtils.reportOptionCardClickSubmit()
            // The new toggled state decides the rest: only a tap that turns the label selected
            // submits, while a tap that unselects it only reports.
            it.isSelected = !it.isSelected

            // Runs on every tap, before the selected check, so selection is blocked even when the
            // tap unselects the label.
            selectionEnableCallback(false)
            if (it.isSelected) {
                LiveLog.record("OptionsCard", "互动卡${optionData?.answerSheetNumber}-选中答案：${tvInteractSelection.text}")
                if (mLiveFlavourHolder?.isTeamwork == true) {
                    trySubmitAnswerForTeamWork(it)
                    // The second argument is false when optionData is null, because null == false
                    // is false.
                    quizTeamTakeScreenshotScene(tvInteractSelection.context, optionData?.isPlayback == false, TeamScreenshotScene.OPTION_CARD)
                } else {
                    trySubmitAnswer(it)
                }
                if (checkHandler == null) {
                    checkHandler = OptionCheckHandler(WeakReference(this))
                }
                checkHandler?.startCheck()
            }
            // Runs on every tap whether or not it submits; interactType 1 and 2 each report their
            // own event, and any other type reports nothing.
            optionData?.apply {
                if (interactType == 1) {
                    Tracker4Flow.reportInteractKnowNot()
                } else if (interactType == 2) {
                    Tracker4Flow.reportInteractYesNo()
                }
            }
        }
    }

    /**
     * 答案提交失败，恢复点击状态；
     */
    private fun resetSelectionStatus(selectionView: View) {
        // Shared failure handler for both submit paths: it unselects the label so the user can tap
        // again and stops the running check.
        selectionView.isSelected = false
        selectionEnableCallback(true)
        LiveLog.record("OptionsCard", "互动卡${optionData?.answerSheetNumber}-提交失败")
        checkHandler?.clearCheck()
    }

    private fun submitSuccess(answerResponse: AnswerSheetResponse) {
        showToastForAnswer(itemView.context, answerResponse)

        submitSuccessCallback(answerResponse)

        //恢复到可操作状态
        selectionEnableCallback(true)
        // Falls back to an empty string when the option has no answer sheet number.
        Tracker4Flow.reportInteractSubmitSuccess(optionData?.answerSheetNumber ?: "")
        checkHandler?.clearCheck()
        // The response is turned into a Gson JSON tree and passed, with its correct flag, to the
        // global dispatcher only if one is set.
        val data = Gson().toJsonTree(answerResponse)
        LiveActionHolder.liveActionDispatcher?.onAnswerQuestion(QuestionSource.AnswerSheet.code, answerResponse.correct, data)
    }

    private fun submitSuccessForTeamWork(
        selectionView: View,
        answerResponse: ClazzGroupAnswerSheetResponse,
        multipleAnswerIndex: List<Int>,
    ) {
        // Always asks for a delayed status refresh and passes the one-element index list; unlike
        // submitSuccess, this path shows no toast and makes no tracker or dispatcher call.
        submitSuccessCallbackForTeamWork?.invoke(answerResponse, true, multipleAnswerIndex)

        selectionView.isEnabled = true
        //恢复到可操作状态
        selectionEnableCallback(true)
        checkHandler?.clearCheck()
    }

    private fun trySubmitAnswer(selectionView: View) {
        optionData?.let {
            // The network call runs in the coroutine, so the click listener returns at once and
            // the result arrives later through the two callbacks.
            networkCoroutineScope.launch {
                submitAnswer(
                    selectionView.context,
                    listOf(selectionAnswerIndex),
                    it,
                    { answerResponse ->
                        submitSuccess(answerResponse)
                    },
                    {
                        resetSelectionStatus(selectionView)
                    })
            }
        }
    }

    private fun trySubmitAnswerForTeamWork(selectionView: View) {
        optionData?.let {
            networkCoroutineScope.launch {
                submitAnswerForTeamWork(
                    selectionView.context,
                    listOf(selectionAnswerIndex),
                    it,
                    { answerResponse ->
                        submitSuccessForTeamWork(
                            selectionView,
                            answerResponse,
                            listOf(selectionAnswerIndex),
                        )
                    },
                    {
                        resetSelectionStatus(selectionView)
                    })
            }
        }
    }

    fun bind(option: Option, selectionStr: String, position: Int, enabled: Boolean) {
        this.optionData = option
        // The stored index is one more than the position, so the first choice (position 0) submits
        // [1].
        this.selectionAnswerIndex = position + 1
        tvInteractSelection.text = selectionStr
        // Only the enabled flag is set here; the selected state from an earlier binding is kept
        // until a tap, a failure or resetStatus changes it.
        tvInteractSelection.isEnabled = enabled
    }

    override fun resetStatus() {
        // Runs the default OptionCheckOperate behaviour first, then clears this holder's own
        // selection.
        super<OptionCheckOperate>.resetStatus()

        //恢复到可操作状态
        tvInteractSelection.isSelected = false
        selectionEnableCallback(true)
    }

}
