/*
 * Models the study screen's UI state as either a subject list or an empty state, and both variants
 * carry the shared UI status.
 */
package com.valdenix.study2.data

import com.valdenix.study2.api.model.StudySubjectData
import com.valdenix.ui.data.UiStatusLite

sealed class StudyUiState(open val uiStatus: UiStatusLite) {

    data class HasData(
        override val uiStatus: UiStatusLite,
        val subjects: List<StudySubjectData>,
        val showSubjects: Boolean = true
    ) : StudyUiState(uiStatus)

    data class NoData(
        override val uiStatus: UiStatusLite
    ) : StudyUiState(uiStatus)
}
