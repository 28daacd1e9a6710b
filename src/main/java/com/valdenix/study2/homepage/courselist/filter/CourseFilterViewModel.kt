/*
 * Keeps the filter tree, load status and three selections in one mutable state and exposes it
 * read-only as a derived FilterState flow. getFilters sets LOADING, then collects the repository
 * flow into an ApiResultCollector, which writes results back into the same state. Selecting a type
 * clears status and subject, and selecting a status clears subject, so lower levels never point
 * into a list chosen by an older selection.
 */
package com.valdenix.study2.homepage.courselist.filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdenix.study2.homepage.common.UiStatus
import com.valdenix.study2.homepage.courselist.filter.model.FilterState
import com.valdenix.study2.homepage.courselist.filter.model.SelectedItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CourseFilterViewModel : ViewModel() {

    private var currentJob: Job? = null

    private val filterRepoLazy by lazy { CourseFilterRepository() }

    internal val state = MutableStateFlow(FiltersVMState())

    /**
     * Each state change is mapped to a FilterState. Sharing stops three seconds after the last
     * subscriber leaves. The first value is built from the default state, which is LOADING.
     */
    private val filterState = FilterStateMapFlow(state).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(3000),
        this@CourseFilterViewModel.state.value.toFilterState()
    )

    val filters: StateFlow<FilterState>
        get() = filterState

    /**
     * These getters read the current raw state directly, not the shared flow, so they work even
     * with no subscriber.
     */
    fun getConfirmedStatus(): SelectedItem {
        return state.value.selectedStatus
    }

    fun getConfirmedSubject(): SelectedItem {
        return state.value.selectedSubject
    }

    fun getConfirmedType(): SelectedItem {
        return state.value.selectedType
    }

    // Changing the status resets the dependent subject selection.
    fun selectStatusFilter(selectedStatus: SelectedItem) {
        state.update { current ->
            val option = SelectedItem()
            // The state stores a new SelectedItem built from the argument's value and position,
            // not the caller's object.
            option.update(selectedStatus.value, selectedStatus.position)
            current.copy(selectedStatus = option, selectedSubject = SelectedItem())
        }
    }

    fun selectSubjectFilter(selectedSubject: SelectedItem) {
        state.update { current ->
            val option = SelectedItem()
            option.update(selectedSubject.value, selectedSubject.position)
            current.copy(selectedSubject = option)
        }
    }

    // Changing the type resets the dependent status and subject selections.
    fun selectTypeFilter(selectedType: SelectedItem) {
        state.update { current ->
            val option = SelectedItem()
            option.update(selectedType.value, selectedType.position)
            current.copy(
                selectedType = option,
                selectedStatus = SelectedItem(),
                selectedSubject = SelectedItem()
            )
        }
    }

    fun getFilters() {
        state.update {
            it.copy(uiStatus = UiStatus.LOADING)
        }
        // Cancelling the earlier job stops an older request from overwriting the state after a
        // newer one finishes.
        currentJob?.cancel()
        currentJob = viewModelScope.launch {
            filterRepoLazy.getCourseFilters().collect(ApiResultCollector(this@CourseFilterViewModel))
        }
    }

}
