/*
 * Immutable snapshot pairing a page state with its data; the defaults give Loading and a
 * default-constructed HistoryLearningData.
 */
package com.valdenix.study2.history_learning.uistate

import com.valdenix.study2.history_learning.bean.HistoryLearningData

data class HistoryLearningUiState(
    val uiStatus: HistoryLearningPageState = HistoryLearningPageState.Loading,
    val historyLearningData: HistoryLearningData = HistoryLearningData()
)
