/*
 * A sealed set of four singleton states, so a when over them needs no else branch.
 */
package com.valdenix.study2.history_learning.uistate

sealed class HistoryLearningPageState {
    object Loading : HistoryLearningPageState()
    object HasData : HistoryLearningPageState()
    object Failure : HistoryLearningPageState()

    object NoData : HistoryLearningPageState()
}
