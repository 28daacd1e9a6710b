/*
 * Holds the screen state for one correction result, and maps API models into UI state types. The
 * extension functions convert subject analyses, oral-calculation items, labels, positions, result
 * types and daily correction counts into UI objects, keeping list order and size. Each subject's
 * answers and positions are wrapped in a RenderCorrectUIState. Both isHaveError and
 * updateRecordedErrors rely on each subject's checkErrorsResult to decide which subjects count as
 * having errors.
 */
package com.valdenix.study2.data

import android.graphics.Bitmap
import com.valdenix.study2.api.model.AnswerResultType
import com.valdenix.study2.api.model.CalculateAnalysisData
import com.valdenix.study2.api.model.CorrectLabel
import com.valdenix.study2.api.model.CorrectPosition
import com.valdenix.study2.api.model.SubjectAnalysisData
import com.valdenix.study2.api.model.SubjectAnswerData
import com.valdenix.study2.api.model.WritingCorrectionTimesInfo
import com.valdenix.study2.ui.uistate.RenderCorrectUIState

/**
 * Immutable; changes are made through copy, as updateRecordedErrors does.
 */
data class CorrectAnalysisUIState(
    val rotate: Int = 0,
    val subjectAnalysisList: List<SubjectAnalysisUIState> = listOf(),
    val labelList: List<CorrectLabelUIState> = listOf(),
    val correctionNumber: String = "", //批改号
    val correctStatusUISate: CorrectStatusUIState = CorrectStatusUIState(), //批改状态
    val localPath: String = "",  //图片path
    val compressedPath: String = "",  //图片path
    val isLastOne: Boolean = false, //是否最后一个
    val isRecordErrors: Boolean = false,//记录错误表格 点击事件
    val isShowRecordError: Boolean = true, //展示记录错误表格
    val netBitmap:Bitmap?=null,//网络图片
) {
    /**
     * True when at least one subject reports errors; false for an empty list.
     */
    fun isHaveError() = subjectAnalysisList.any { it.checkErrorsResult() }
}


/**
 * Each answer's result enum is converted through toRenderType, and its positions through the list
 * mapper below.
 */
fun List<SubjectAnswerData>.toAnswerUIState() : List<SubjectAnswerUIState> = map {
     SubjectAnswerUIState(it.userAnswer, it.positionList.toPositionUIState(), it.result.toRenderType())
}

fun List<CorrectLabel>.toLabelUIState(): List<CorrectLabelUIState> = map {
    CorrectLabelUIState(it.name, it.colorHex)
}

fun List<CorrectPosition>.toPositionUIState(): List<CorrectPositionUIState> = map {
    CorrectPositionUIState(locationX = it.locationX, locationY = it.locationY)
}

/**
 * Single-item counterpart of the list mapper above, passing the coordinates by position.
 */
fun CorrectPosition.toPositionUIState(): CorrectPositionUIState =
    CorrectPositionUIState(locationX, locationY)

/**
 * This when has no else branch, so adding a constant to AnswerResultType stops compilation until a
 * matching branch is added here.
 */
fun AnswerResultType.toRenderType() : RenderType = when (this) {
    AnswerResultType.UNKNOWN -> RenderType.UNKNOWN
    AnswerResultType.RIGHT -> RenderType.RIGHT
    AnswerResultType.WRONG -> RenderType.WRONG
    AnswerResultType.NO_ANSWER -> RenderType.NO_ANSWER
    AnswerResultType.UNABLE_CORRECT -> RenderType.UNABLE_CORRECT
}

/** 口算结果：无用户答案，标记为口算 */
fun CalculateAnalysisData.toAnswerUIState(): SubjectAnswerUIState =
    SubjectAnswerUIState(
        positionList = positionList.toPositionUIState(),
        result = answer.toRenderType(),
        isCalculate = true
    )

/**
 * Each calculation item becomes its own subject holding exactly one answer. questionId is not
 * passed, so whatever default SubjectAnalysisUIState declares applies. Positions are kept only
 * inside that answer, not at subject level.
 */
fun List<CalculateAnalysisData>.calculate2toSubjectUIState(): List<SubjectAnalysisUIState> = map {
    val renderCorrectUIState = RenderCorrectUIState(answerList = listOf(it.toAnswerUIState()))
    SubjectAnalysisUIState(
        it.analysisUrl,
        it.correctionId,
        subjectId = it.subjectId,
        gradeIdList = it.gradeIdList,
        bookIdList = it.bookIdList,
        renderCorrectUIState = renderCorrectUIState
        )
}

/**
 * Unlike the calculation mapper, this one sets positions both at subject level and on each answer.
 * The RenderCorrectUIState argument is given by position after named ones; Kotlin accepts this
 * because it sits in its own declared slot.
 */
fun List<SubjectAnalysisData>.toSubjectUIState(): List<SubjectAnalysisUIState> = map { e ->

    SubjectAnalysisUIState(
        analysisUrl = e.analysisUrl,
        correctionId = e.correctionId,
        questionId = e.questionId,
        subjectId = e.subjectId,
        gradeIdList = e.gradeIdList,
        bookIdList = e.bookIdList,
        RenderCorrectUIState(
            positionList = e.positionList.toPositionUIState(),
            answerList = e.answerList.toAnswerUIState()
        )
    )
}

/**
 * A flag that is already true stays true; otherwise it takes the current checkErrorsResult. For
 * example, errors [true, false] with recorded [false, true] give [true, true]. isRecordErrors is
 * set to true even when no subject has errors.
 */
fun CorrectAnalysisUIState.updateRecordedErrors() : CorrectAnalysisUIState {
    val newList = this.subjectAnalysisList.map { answerListUIState ->
        val errorResult = answerListUIState.checkErrorsResult()
        answerListUIState.copy(
            isRecordedErrors = errorResult || answerListUIState.isRecordedErrors
        )
    }
    return this.copy(
        subjectAnalysisList = newList,
        isRecordErrors = true
    )
}

/**
 * 今日批改次数UIState
 */
fun WritingCorrectionTimesInfo.toWritingCorrectionTimesInfoUIState(): CorrectionTimesInfoUIState {
    // Copies the fields one by one with no checks, so remainTimes is taken as given and not
    // derived from the other counts.
    return CorrectionTimesInfoUIState(
        freeTimes = freeTimes,
        buyTimes = buyTimes,
        useTimes = useTimes,
        remainTimes = remainTimes
    )
}
