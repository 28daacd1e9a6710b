/*
 * The exercise-topic edit screen is either loading, empty, or showing an ordered list of typed
 * rows.
 */
package com.valdenix.cmstemplate.data

sealed class EditExerciseTopicUiState {
    object Loading : EditExerciseTopicUiState()
    object NoData : EditExerciseTopicUiState()
    data class HasData(val editExerciseTopicData: List<EditExerciseTopicItem>) :
        EditExerciseTopicUiState()
}
