/*
 * Loads the speech exercises for one qrcodeId and tracks each question's recording and evaluation
 * progress in a single screen-state flow. loadData fills the list, and the callbacks then move one
 * question through RECORDING, RECORD_POSTING and RECORD_FINISH. Every per-question change goes
 * through updateSpeechState, which finds the entry by questionId. Finished evaluations are saved
 * to the server, the returned score is merged into that entry, and a one-off popup event is
 * emitted on a channel for the UI to show feedback.
 */
package com.valdenix.study2.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixtavan.lib.speech.response.EvaluatorResult
import com.valdenix.study2.R
import com.valdenix.study2.api.Study2Api
import com.valdenix.study2.api.param.SpeechEvalSaveParam
import com.valdenix.study2.data.EvalFinishPopUIState
import com.valdenix.study2.data.SpeechEvalUiState
import com.valdenix.study2.data.SpeechEvaluationUiState
import com.valdenix.study2.data.SpeechStatus
import com.valdenix.study2.data.makeStatData
import com.valdenix.study2.data.toAdviceUIStates
import com.valdenix.study2.data.toSpanContent
import com.valdenix.study2.data.toSpeechAdviceWrapper
import com.valdenix.study2.data.toUIState
import com.valdenix.ui.data.StringUiState
import com.valdenix.ui.data.UiStatusLite
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SpeechEvaluationViewModel(
    private val qrcodeId: String
) : ViewModel() {
    /**
     * Starts in FirstLoading so the screen shows its initial loader before the request in init
     * completes.
     */
    private val evaluationStateFlow = MutableStateFlow(SpeechEvaluationUiState(uiState = UiStatusLite.FirstLoading))
    val evaluationState = evaluationStateFlow.asStateFlow()
    /**
     * Popup events are one-shot, so they go through a channel rather than the state flow.
     * receiveAsFlow hands each event to a single collector instead of replaying it.
     */
    private val recordFinishChannel = Channel<EvalFinishPopUIState>()
    private val recordFinishFlow = recordFinishChannel.receiveAsFlow()
    val recordFinishEvent = recordFinishFlow
    /**
     * Holds the running load so that a retry can cancel it and a stale response cannot overwrite
     * newer state.
     */
    private var loadJob: Job? = null

    init {
        loadData()
    }

    /**
     * Resets the screen to FirstLoading and fetches the list again. It is safe to call repeatedly
     * because any earlier load is cancelled first.
     */
    fun loadData() {
        loadJob?.cancel()
        evaluationStateFlow.update {
            it.copy(
                uiState = UiStatusLite.FirstLoading
            )
        }
        loadJob = viewModelScope.launch {
            when (val result = apiCall(false) {
                Study2Api.speechService.fetchSpeech(
                    mapOf(
                        "qrcodeId" to qrcodeId
                    )
                )
            }) {
                is Success -> {
                    evaluationStateFlow.update {
                        val data = result.data
                        // The stat data is computed once and reused for both the item list and the
                        // stored state, so the advice built later sees the same values.
                        val commonStat = data.makeStatData()
                        it.copy(
                            uiState = UiStatusLite.FirstLoadingSuccess,
                            speechList = data.toUIState(commonStat),
                            config = data.scoreConfig,
                            commonStat = commonStat,
                            chapterName = data.chapterName
                        )
                    }
                }

                is Failure -> {
                    // Only the status changes on failure, so any list already shown stays in
                    // state.
                    evaluationStateFlow.update {
                        it.copy(
                            uiState = UiStatusLite.FirstLoadingFailed
                        )
                    }
                }
            }
        }
    }

    /**
     * Replaces only the entry whose questionId matches, passing that entry to callback. If no
     * entry matches, the list comes back with the same contents.
     */
    private inline fun updateSpeechState(
        uiState: SpeechEvalUiState,
        callback: (SpeechEvalUiState) -> SpeechEvalUiState
    ) {
        evaluationStateFlow.update {
            it.copy(
                speechList = it.speechList.map { state ->
                    if (state.questionId == uiState.questionId) {
                        callback(state)
                    } else {
                        state
                    }
                }
            )
        }
    }

    /**
     * Shows the generic failure popup with the embarrassed image for the given question.
     */
    private fun showEvalFailure(uiState: SpeechEvalUiState) {
        recordFinishChannel.trySend(
            EvalFinishPopUIState(
                questionId = uiState.questionId,
                stringUiState = StringUiState.StringResource(
                    resId = R.string.study2_speech_eval_fail
                ),
                imgRes = R.drawable.study2_speech_eval_embarrassed
            )
        )
    }

    /**
     * Looks up the configured text for the entry's lastStarNum and sends nothing when no star
     * config matches. For example, lastStarNum 3 picks the encourage image and the text of the
     * config whose starNum is 3. Values outside 2..5, such as 0 or 1, fall to the embarrassed
     * image.
     */
    private fun sendStarFeedback(uiState: SpeechEvalUiState) {
        evaluationStateFlow.value.config.starConfigList.find { it.starNum == uiState.lastStarNum }
            ?.let { scoreConfig ->
                val imageRes = when (uiState.lastStarNum) {
                    in 4..5 -> R.drawable.study2_speech_eval_smile
                    in 2..3 -> R.drawable.study2_speech_eval_encourage
                    else -> R.drawable.study2_speech_eval_embarrassed
                }
                recordFinishChannel.trySend(
                    EvalFinishPopUIState(
                        questionId = uiState.questionId,
                        stringUiState = StringUiState.DynamicString(
                            value = scoreConfig.text
                        ),
                        imgRes = imageRes
                    )
                )
            }
    }

    /**
     * 开始说话
     */
    fun onBeginOfSpeech(uiState: SpeechEvalUiState) {
        // Called when recording starts, so the matching question shows its recording state.
        updateSpeechState(uiState) {
            it.copy(
                status = SpeechStatus.RECORDING
            )
        }
    }

    /**
     * 说话完毕
     */
    fun onEndOfSpeech(uiState: SpeechEvalUiState) {
        // RECORD_POSTING marks that recording stopped and the result is now being evaluated or
        // uploaded.
        updateSpeechState(uiState) {
            it.copy(
                status = SpeechStatus.RECORD_POSTING
            )
        }
    }

    /**
     * 录音失败，或没有说话
     */
    fun onError(uiState: SpeechEvalUiState) {
        // Ends the question's flow without changing its last score, then shows the failure popup.
        updateSpeechState(uiState) {
            it.copy(
                status = SpeechStatus.RECORD_FINISH
            )
        }
        showEvalFailure(uiState)
    }

    /**
     * 评测结果上传到服务端
     */
    fun postAIEval2Service(uiState: SpeechEvalUiState, result: EvaluatorResult) {

        // An overall score of 0 from the local evaluator is treated as a failed recording, so no
        // save request is sent.
        if (result.overall == 0) {
            // 录音失败
            onError(uiState)
            return
        }
        viewModelScope.launch {
            when (val saveResult = apiCall(false) {
                Study2Api.speechService.saveSpeechResult(
                    SpeechEvalSaveParam(
                        bookId = uiState.bookId,
                        chapterId = uiState.chapterId,
                        qrcodeId = qrcodeId,
                        questionId = uiState.questionId,
                        speechEvaluationResult = result
                    )
                )
            }) {
                is Success -> {
                    val data = saveResult.data
                    // A saved result whose overall is 0 carries no evaluation, so it is handled
                    // like a failed save.
                    if (data.overall == 0) {
                        // 数据异常，服务端没有返回评测数据
                        updateSpeechState(uiState) {
                            it.copy(
                                status = SpeechStatus.RECORD_FINISH
                            )
                        }
                        showEvalFailure(uiState)
                    } else {
                        updateSpeechState(uiState) {
                            // Config and commonStat are read from the current state value, which
                            // holds what loadData stored.
                            val config = evaluationStateFlow.value.config
                            val speechAdviceUIStates = data.pronunciationAdviceList.toAdviceUIStates(
                                questionId = it.questionId,
                                myVoiceUrl = data.userAudioUrl,
                                notShowUserPronunciationScoreMax = config.notShowUserPronunciationScoreMax,
                                commonStat = evaluationStateFlow.value.commonStat
                            )
                            // The content is flattened to plain text, and the span styling is then
                            // rebuilt from this text and the new per-word scores.
                            val text = it.content.toString()

                            // The advice header keeps its previous open or closed state. When
                            // there was no header yet it starts open.
                            val newState = it.copy(
                                status = SpeechStatus.RECORD_FINISH,
                                lastScore = data.overall,
                                lastStarNum = data.starNum,
                                speechAdvice = speechAdviceUIStates,
                                speechAdviceWrapper = toSpeechAdviceWrapper(speechAdviceUIStates,
                                    it.speechAdviceWrapper.firstOrNull()?.isOpen ?: true
                                ),
                                content = config.toSpanContent(text, data.wordScoreList)
                            )
                            // The feedback is built from newState, so it reflects the star count
                            // just returned rather than the previous one.
                            sendStarFeedback(newState)
                            newState
                        }
                    }
                }

                is Failure -> {
                    // A failed save still ends the recording state, so the question is not left in
                    // RECORD_POSTING.
                    updateSpeechState(uiState) {
                        it.copy(
                            status = SpeechStatus.RECORD_FINISH
                        )
                    }
                    showEvalFailure(uiState)
                }
            }
        }
    }

    /**
     * The wrapper list is either the header alone when closed, or the header followed by every
     * advice item when open. For example, a closed header with 3 advice items toggles to 4
     * entries.
     */
    fun toggleAdvice(
        uiState: SpeechEvalUiState
    ) {
        updateSpeechState(uiState) {
            val newWrapper = it.speechAdviceWrapper.firstOrNull()?.let { state ->
                if (state.isOpen) {
                    listOf(
                        state.copy(
                            isOpen = false
                        )
                    )
                } else {
                    listOf(
                        state.copy(
                            isOpen = true
                        )
                    ) + it.speechAdvice
                }
            } ?: listOf()
            it.copy(
                speechAdviceWrapper = newWrapper
            )
        }
    }
}
