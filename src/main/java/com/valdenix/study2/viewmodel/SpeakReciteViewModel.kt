/*
 * Runs a speak-or-recite practice screen: it reads its arguments from the SavedStateHandle, loads
 * the text, runs a speech evaluation, records hint positions and submits the report. Content comes
 * from one of two use cases, chosen by study type. That content is combined with local page state,
 * text size and measured width limits into srState, which the UI collects. Recording and
 * submitting both read the first value of the content repository's text flow and stop if there is
 * none. One-off results go out through two channels: the score popup and the report jump scheme.
 */
package com.valdenix.study2.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdenix.study2.R
import com.valdenix.study2.api.param.SpeakReciteParam
import com.valdenix.study2.api.param.SpeakReciteSaveParam
import com.valdenix.study2.data.ErrorMessage
import com.valdenix.study2.data.EvalFinishPopUIState
import com.valdenix.study2.data.EvalStatus
import com.valdenix.study2.data.SpeakReciteUiState
import com.valdenix.study2.data.toNatureContentText
import com.valdenix.study2.domain.NormalSpeakContentUseCase
import com.valdenix.study2.domain.StyleReciteContentUseCase
import com.valdenix.study2.helper.EvalParams
import com.valdenix.study2.repository.eval.SpeakReciteEvalRepository
import com.valdenix.study2.repository.eval.SpeakReciteHintRepository
import com.valdenix.study2.repository.eval.SpeakReciteRepository
import com.valdenix.ui.data.StringUiState
import com.valdenix.ui.data.UiStatusLite
import com.valdenix.ui.util.TextMeasureUtil
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class SpeakReciteViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Each repository and use case is created on first use. Both use cases receive the same
     * content repository instance, so text fetched by loadData is what feeds srState.
     */
    private val contentRepository = lazy { SpeakReciteRepository() }
    private fun getContentRepository() = contentRepository.value

    private val evalRepository = lazy { SpeakReciteEvalRepository() }
    private fun getEvalRepository() = evalRepository.value

    private val hintRepository = lazy { SpeakReciteHintRepository() }
    private fun getHintRepository() = hintRepository.value

    private val styleReciteContentUseCase = lazy {
        StyleReciteContentUseCase(getContentRepository(), getEvalRepository(), getHintRepository())
    }
    private fun getStyleReciteContentUseCase() = styleReciteContentUseCase.value

    private val normalSpeakContentUseCase = lazy { NormalSpeakContentUseCase(getContentRepository()) }
    private fun getNormalSpeakContentUseCase() = normalSpeakContentUseCase.value

    /**
     * The value is passed as scaleTextSizeMode to the title, the author and every paragraph.
     */
    private val textSizeFlow = MutableStateFlow(1)

    val textSizeState = textSizeFlow.asStateFlow()

    /**
     * The first value is a width limit and the second is passed to measureTextWidth. The default
     * pairs Int.MAX_VALUE with 0, so no paragraph exceeds the limit until the UI reports real
     * values through updateMaxCountData.
     */
    private val maxCountDataFlow = MutableStateFlow<Pair<Int, Int>>(Pair(Int.MAX_VALUE, 0))

    private val uiStateFlow = MutableStateFlow(SpeakReciteUiState())

    val srState = combine(
        if (getStudyType() == 2) {
            getNormalSpeakContentUseCase().invoke()
        } else {
            getStyleReciteContentUseCase().invoke()
        }, uiStateFlow, textSizeFlow, maxCountDataFlow
    ) { evalData, pageUi, textSize, maxCountData ->
        val contentUiState = evalData.contentUiState
        // Centering is all or nothing. It applies only if at least one paragraph asks for it and
        // no paragraph's joined text measures wider than the limit. For example, widths 200, 350
        // and 280 against a limit of 300: the 350 paragraph turns centering off for all three.
        val canCenter = contentUiState.any { it.isCenter } && contentUiState.none {
            TextMeasureUtil.measureTextWidth(
                it.contentStyleList.joinToString("") { c -> c.content }, maxCountData.second
            ) > maxCountData.first
        }
        // Status, dialog messages, submittable and load state come from uiStateFlow. lastScore,
        // maxRecordTime and hintAble are overwritten by the content use case's data.
        pageUi.copy(
            lastScore = evalData.lastScore,
            textSizeScaleType = textSize,
            titleUiState = evalData.titleUiState.copy(scaleTextSizeMode = textSize),
            authorUiState = evalData.authorUiState.copy(scaleTextSizeMode = textSize),
            contentUiState = contentUiState.map { it.copy(scaleTextSizeMode = textSize, isCenter = canCenter) },
            maxRecordTime = evalData.maxRecordTime,
            hintAble = evalData.hintAble
        )
    }
        .stateIn(viewModelScope, started = SharingStarted.WhileSubscribed(3000), SpeakReciteUiState())

    /**
     * This channel has default (rendezvous) capacity, so trySend drops the popup if no collector
     * is waiting. With receiveAsFlow, each event reaches only one collector.
     */
    private val evalFinishChannel = Channel<EvalFinishPopUIState>()

    val evalFinishEvent = evalFinishChannel.receiveAsFlow()

    private val submitFinishChannel = Channel<String>(Channel.BUFFERED)

    val submitFinishEvent = submitFinishChannel.receiveAsFlow()

    /**
     * loadJob is replaced on each load. recordJob and postAIEvalJob are checked so that a second
     * recording or submission cannot overlap one that is running.
     */
    private var loadJob: Job? = null
    private var recordJob: Job? = null
    private var postAIEvalJob: Job? = null

    private val ActiveFlag = 1

    /**
     * A missing key falls back to 0, an empty string or an empty list.
     */
    private fun getStudyType(): Int {
        return savedStateHandle.get<Int>("studyType") ?: 0
    }

    private fun getQrcodeId(): String {
        return savedStateHandle.get<String>("qrcodeId") ?: ""
    }

    private fun getReciteType(): Int {
        return savedStateHandle.get<Int>("reciteType") ?: 0
    }

    private fun getParagraphIds(): List<Int> {
        return savedStateHandle.get<ArrayList<Int>>("paragraph")?.toList() ?: emptyList()
    }

    fun changeTextSize(model: Int) {
        textSizeFlow.update { model }
    }

    /**
     * Only ActiveFlag (1) also clears the evaluation and hint data. Every message with the given
     * id is removed.
     */
    fun errorMessageClick(flag: Int, id: Long) {
        viewModelScope.launch {
            if (flag == ActiveFlag) {
                getEvalRepository().resetEvalData()
                getHintRepository().resetHintData()
            }
            uiStateFlow.update {
                it.copy(dialogErrorMessages = it.dialogErrorMessages.filter { messageId -> messageId.id != id })
            }
        }
    }

    fun loadData() {
        loadJob?.cancel()
        // The status is set synchronously, before the coroutine starts. Cancelling the previous
        // job means only the latest request can set success or failure.
        uiStateFlow.update { it.copy(uiState = UiStatusLite.FirstLoading) }
        loadJob = viewModelScope.launch {
            when (getContentRepository().fetchTextData(SpeakReciteParam(getQrcodeId(), getStudyType(), getReciteType(), getParagraphIds()))) {
                is Success -> {
                    uiStateFlow.update { it.copy(uiState = UiStatusLite.FirstLoadingSuccess) }
                }

                is Failure -> {
                    uiStateFlow.update { it.copy(uiState = UiStatusLite.FirstLoadingFailed) }
                }

                else -> {}
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Coroutines in viewModelScope stop with the ViewModel, but the evaluation held by the
        // repository is cancelled explicitly here.
        getEvalRepository().cancelEval()
    }

    fun onHintClicked() {
        // Hints are allowed only while an evaluation is starting or running. srState.value is read
        // here, so this needs srState to have a collector.
        if (srState.value.evalStatus == EvalStatus.EVALUATING || srState.value.evalStatus == EvalStatus.START_EVALUATE) {
            viewModelScope.launch {
                val contentList = srState.value.contentUiState
                var hinted = false
                // For each paragraph, offset counts the characters of the segments before a
                // style-3 segment. Style-3 segments themselves are not counted. The first style-3
                // segment found has its paragraph index and offset saved. If that segment is
                // longer than one character, or another style-3 segment follows, the coroutine
                // returns and hintAble is left unchanged. Example: a paragraph with "ab" (style 1)
                // then "c" (style 3) saves (0, 2), the loop ends, and hintAble becomes false.
                contentList.forEachIndexed { index, d ->
                    var offset = 0
                    d.contentStyleList.forEach {
                        if (it.style == 3) {
                            if (hinted) return@launch
                            getHintRepository().saveHintInfo(index, offset)
                            if (it.content.length > 1) {
                                return@launch
                            }
                            hinted = true
                        } else {
                            offset += it.content.length
                        }

                    }
                }
                uiStateFlow.update { it.copy(hintAble = false) }
            }
        }
    }


    fun postAIEval2Service() {
        // Calls made while a submission is running are ignored. Missing evaluation or text data
        // ends the call silently, while missing hints are sent as an empty list.
        if (postAIEvalJob?.isActive == true) return
        postAIEvalJob = viewModelScope.launch {
            val evalData = getEvalRepository().evalFlow.firstOrNull() ?: return@launch
            val textContentData = getContentRepository().textFlow.firstOrNull() ?: return@launch
            val result = getContentRepository().saveLessonTextReport(
                SpeakReciteSaveParam(
                    bookId = textContentData.bookId,
                    qrcodeId = getQrcodeId(),
                    questionId = textContentData.questionId,
                    paragraphIndexList = getParagraphIds(),
                    speechEvaluationResult = evalData,
                    hintWordPosition = getHintRepository().hintListFlow.firstOrNull() ?: emptyList(),
                    evaluationType = if (getStudyType() == 2) 1 else 2,
                    reciteType = getReciteType()
                )
            )

            when (result) {
                is Success -> {
                    // The submit channel is buffered, so this event waits until a collector
                    // receives it.
                    submitFinishChannel.trySend(result.data.reportJumpScheme)
                }

                is Failure -> {
                    // The status goes back to EVALUATED with a no-network message. The job has
                    // finished by then, so a later call can submit again.
                    uiStateFlow.update {
                        it.copy(
                            evalStatus = EvalStatus.EVALUATED,
                            dialogErrorMessages = it.dialogErrorMessages + ErrorMessage(
                                messageResId = R.string.study2_speak_recite_submit_no_net
                            )
                        )
                    }
                }

                else -> {}
            }
        }
    }

    fun recordFinish() {
        getEvalRepository().recordFinish()
    }

    fun updateMaxCountData(maxCountData: Pair<Int, Int>) {
        maxCountDataFlow.update { maxCountData }
    }

    /**
     * The previous evaluation and hint data are cleared before starting, so hints from an earlier
     * attempt are not sent with the new result. Real-time results are requested only for study
     * type 3.
     */
    fun recordStart() {
        if (recordJob?.isActive == true) return
        recordJob = viewModelScope.launch {
            getEvalRepository().resetEvalData()
            getHintRepository().resetHintData()
            val textContentData = getContentRepository().textFlow.firstOrNull() ?: return@launch
            getEvalRepository().starEval(
                EvalParams(
                    audioType = textContentData.audioType,
                    questionType = textContentData.questionType,
                    targetUser = textContentData.targetUser,
                    content = textContentData.toNatureContentText(),
                    maxTime = textContentData.recordDuration.toDouble(),
                    lang = textContentData.lang,
                    contentId = textContentData.contentId,
                    caller = textContentData.caller,
                    requireRealTimeResult = getStudyType() == 3
                )
            ).collect { evalStateData ->
                val status = evalStateData.status
                val result = evalStateData.result
                // Only these three statuses change page state. Any other status, such as
                // EVALUATING, is ignored here.
                when (status) {
                    EvalStatus.START_EVALUATE -> {
                        uiStateFlow.update {
                            it.copy(
                                evalStatus = status, submittable = false, hintAble = true
                            )
                        }
                    }

                    EvalStatus.EVALUATED -> {
                        // An overall score of 0 is treated as no score. A message is shown,
                        // submittable stays false from the start event, and no popup is sent.
                        if (result.overall == 0) {
                            uiStateFlow.update {
                                it.copy(
                                    evalStatus = status, hintAble = true, dialogErrorMessages = it.dialogErrorMessages + ErrorMessage(
                                        messageResId = R.string.study2_speak_recite_no_score
                                    )
                                )
                            }
                        } else {
                            uiStateFlow.update {
                                it.copy(
                                    evalStatus = status, submittable = true, hintAble = true
                                )
                            }
                            postEvalSuccessEmoji(result.overall)
                        }

                    }

                    // Submittable stays false because it was set that way at START_EVALUATE.
                    EvalStatus.EVALUATE_FAILED -> {
                        uiStateFlow.update {
                            it.copy(
                                evalStatus = status, hintAble = true, dialogErrorMessages = it.dialogErrorMessages + ErrorMessage(
                                    messageResId = R.string.study2_speak_recite_recording_no_net
                                )
                            )
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * The thresholds are checked from highest to lowest. For example, with goodMin 80 and
     * normalMin 60, a score of 85 shows smile, 70 shows encourage and 40 shows embarrassed.
     * Nothing is sent if there is no text data.
     */
    private fun postEvalSuccessEmoji(score: Int) {
        viewModelScope.launch {
            getContentRepository().textFlow.firstOrNull()?.let { data ->
                evalFinishChannel.trySend(
                    EvalFinishPopUIState(
                        stringUiState = StringUiState.DynamicString(score.toString()),
                        imgRes = when {
                            score >= data.emotionConfig.goodMin -> R.drawable.study2_speak_recite_smile
                            score >= data.emotionConfig.normalMin -> R.drawable.study2_speak_recite_encourage
                            else -> R.drawable.study2_speak_recite_embarrassed
                        }
                    )
                )
            }
        }
    }

}
