/*
 * State for the speech evaluation screen: UI status, per-sentence rows, score config, shared stat
 * fields and the chapter name.
 */
package com.valdenix.study2.data

import com.valdenix.study2.api.model.ScoreConfigData
import com.valdenix.ui.data.UiStatusLite

data class SpeechEvaluationUiState(
    val uiState: UiStatusLite, //UI状态
    val speechList: List<SpeechEvalUiState> = listOf(),//录音列表
    val config: ScoreConfigData = ScoreConfigData(), //配置
    val commonStat: Map<String, String> = mapOf(), //公共统计
    val chapterName: String = "",
)
