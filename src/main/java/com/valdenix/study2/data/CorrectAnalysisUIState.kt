package com.valdenix.study2.data

import android.graphics.Bitmap

/**
 * Every field has a default, so the no-argument constructor gives a valid initial state.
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
     * False when subjectAnalysisList is empty.
     */
    fun isHaveError() = subjectAnalysisList.any { it.checkErrorsResult() }
}
