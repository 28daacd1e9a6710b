/*
 * Bundles a UI status with three option lists for type, status and subject, plus one mutable
 * SelectedItem per list. Lists default to empty.
 */
package com.valdenix.study2.homepage.courselist.filter.model

import com.valdenix.study2.homepage.common.UiStatus

data class FilterState(
    val uiStatus: UiStatus,
    val typeFilters: List<ICourseFilterItem> = emptyList(),
    val statusFilters: List<ICourseFilterItem> = emptyList(),
    val subjectFilters: List<ICourseFilterItem> = emptyList(),
    val selectedType: SelectedItem = SelectedItem(),
    val selectedStatus: SelectedItem = SelectedItem(),
    val selectedSubject: SelectedItem = SelectedItem()
)
