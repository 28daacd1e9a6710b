/*
 * Holds the raw filter tree and the three selections, and derives the option lists for each level.
 * Status options come from the selected type, and subject options come from the selected status
 * within that type.
 */
package com.valdenix.study2.homepage.courselist.filter

import com.valdenix.study2.homepage.common.UiStatus
import com.valdenix.study2.homepage.courselist.filter.model.CourseStatusFilter
import com.valdenix.study2.homepage.courselist.filter.model.CourseSubjectFilter
import com.valdenix.study2.homepage.courselist.filter.model.CourseTypeFilter
import com.valdenix.study2.homepage.courselist.filter.model.FilterState
import com.valdenix.study2.homepage.courselist.filter.model.SelectedItem

internal data class FiltersVMState(
    val uiStatus: UiStatus = UiStatus.LOADING,
    val filters: List<CourseTypeFilter> = emptyList(),
    val selectedType: SelectedItem = SelectedItem(),
    val selectedStatus: SelectedItem = SelectedItem(),
    val selectedSubject: SelectedItem = SelectedItem()
) {

    /**
     * A position past the end, such as position 5 with three types or 0 with no filters, gives an
     * empty list instead of throwing.
     */
    private val statusFilters get() = if (selectedType.position >= filters.size) {
        emptyList<CourseStatusFilter>()
    } else {
        filters[selectedType.position].courseStatusFilterList
    }

    private val subjectFilters get() = if (selectedStatus.position >= statusFilters.size) {
        emptyList<CourseSubjectFilter>()
    } else {
        statusFilters[selectedStatus.position].courseSubjectFilterList
    }

    /**
     * UNSIGNED is shown as FAILED, and only SUCCESS carries the lists and selections.
     */
    fun toFilterState() = when (uiStatus) {
        UiStatus.LOADING -> FilterState(UiStatus.LOADING)
        UiStatus.UNSIGNED,
        UiStatus.FAILED -> FilterState(UiStatus.FAILED)
        UiStatus.SUCCESS -> {
            FilterState(UiStatus.SUCCESS, filters, statusFilters, subjectFilters, selectedType, selectedStatus, selectedSubject)
        }
    }
}
