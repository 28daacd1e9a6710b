/*
 * Holds the raw loading status, subject list and show flag, and maps them to the screen state:
 * no-data for an empty list, otherwise has-data with all three values.
 */
package com.valdenix.study2.viewmodel

import com.valdenix.study2.api.model.StudySubjectData
import com.valdenix.study2.data.StudyUiState
import com.valdenix.ui.data.UiStatusLite
import com.callaria.superclass.base.statistical.Tracker

internal data class SplashFinishListener(
    val loadingStatus: UiStatusLite,
    val subjects: List<StudySubjectData>,
    val showSubjects: Boolean,
) {
    fun hasNoSubjects(): Boolean {
        return subjects.isEmpty()
    }

    fun toUiState(): StudyUiState {
        return if (subjects.isEmpty()) {
            Tracker.d("学习页品类无数据-真实状态：${loadingStatus}").trackToBizTable()
            // An empty list keeps its status only during a silent refresh or FirstLoading; any
            // other status, such as a finished load, is reported as FirstLoadingFailed.
            val state = if (loadingStatus.isSilenceRefresh || loadingStatus == UiStatusLite.FirstLoading) {
                loadingStatus
            } else {
                UiStatusLite.FirstLoadingFailed
            }
            StudyUiState.NoData(state)
        } else {
            StudyUiState.HasData(
                loadingStatus,
                subjects,
                showSubjects
            )
        }
    }

    override fun toString(): String {
        return "StudyState(loadingStatus=$loadingStatus, subjects=$subjects, showSubjects=$showSubjects)"
    }
}
