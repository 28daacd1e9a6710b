/*
 * Loads the study subjects for the user's chosen subjects and exposes them as screen state. A
 * private mutable flow of SplashFinishListener is the single source, and studyUiStateFlow maps
 * each value through toUiState. refreshSubjects runs the network request on the IO dispatcher and
 * writes the loading, success or failure status into that flow. A load starts on creation and
 * again each time SubjectInterestedManager.interested emits.
 */
package com.valdenix.study2.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdenix.study2.api.Study2Api
import com.valdenix.study2.data.StudyUiState
import com.valdenix.subject.SubjectInterestedManager
import com.valdenix.subject.data.PageType
import com.valdenix.study2.api.param.SubjectV2Param
import com.valdenix.ui.data.UiStatusLite
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class StudyViewModel(
    private val onlyRelatedSubjects: Boolean,
) : ViewModel() {
    /**
     * Starts as FirstLoading with no subjects and showSubjects false, so the first mapped state is
     * a no-data state in FirstLoading.
     */
    private val mutableUiState = MutableStateFlow(
        SplashFinishListener(
            UiStatusLite.FirstLoading,
            emptyList(),
            false
        )
    )
    /**
     * The mapping stays active for 3000 ms after the last subscriber leaves, so a short gap does
     * not restart it; the initial value is computed from the current raw state.
     */
    val studyUiStateFlow: StateFlow<StudyUiState> =
        mutableUiState.map { it.toUiState() }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(3000L),
            mutableUiState.value.toUiState()
        )


    private var refreshJob: Job? = null

    init {
        refreshSubjects(UiStatusLite.FirstLoading)
        viewModelScope.launch {
            SubjectInterestedManager.interested.collect {
                // Once subjects have loaded, later changes refresh silently; while the list is
                // still empty they count as a first load again.
                refreshSubjects(
                    if (mutableUiState.value.hasNoSubjects()) UiStatusLite.FirstLoading else UiStatusLite.SilenceRefresh
                )
            }
        }
    }


    fun isOnlyRelatedSubjects() = onlyRelatedSubjects
    fun refreshSubjects(loadingStatus: UiStatusLite) {
        // Cancels an earlier request still in flight so a stale response does not overwrite a
        // newer one.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch(Dispatchers.IO) {
            mutableUiState.update {
                it.copy(loadingStatus = loadingStatus.loading)
            }
            val userSubjectList = SubjectInterestedManager.userSubjectList
            val subjectIds = userSubjectList.map { subject ->
                subject.subjectId
            }
            val pageType = if (onlyRelatedSubjects) PageType.STUDY_MORE_PAGE.type.toString() else PageType.STUDY_PAGE.type.toString()
            val params = SubjectV2Param(
                subjectIds,
                pageType,
                onlyRelatedSubjects,
            )

            val apiCall = apiCall {
                Study2Api.subjectService.fetchSubjects(params)
            }
            when (apiCall) {
                is Success -> {
                    val showSubjects = apiCall.data.showSubjects
                    val subjects = apiCall.data.subjects
                    // When subjects are not to be shown, only the first one is kept
                    val displaySubjects = if (showSubjects || subjects.isEmpty()) subjects else subjects.subList(fromIndex = 0, toIndex = 1)
                    mutableUiState.update {
                        it.copy(
                            loadingStatus = loadingStatus.success,
                            subjects = displaySubjects,
                            showSubjects = showSubjects
                        )
                    }
                }

                is Failure -> {
                    // Only the status changes on failure; subjects from an earlier success stay in
                    // the state.
                    mutableUiState.update {
                        it.copy(loadingStatus = loadingStatus.failed)
                    }
                }
            }
        }
    }
}
