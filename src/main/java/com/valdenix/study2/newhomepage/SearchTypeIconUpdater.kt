/*
 * Updates the search-type icon, marking it filtered only when the subject filter's selected code
 * is above zero; a missing filter or null code counts as unfiltered.
 */
package com.valdenix.study2.newhomepage

import com.valdenix.study2.homepage.courselist2.FilterUiState
import com.callaria.superclass.study.R

internal class SearchTypeIconUpdater(private val fragment: StudyCenterFragment3) : () -> Unit {
    override fun invoke() {
        val isFiltered = (fragment.filterList.firstOrNull { it.type == FilterUiState.TYPE_SUBJECT }?.selectedCode ?: 0) > 0
        fragment.updateSearchTypeIcon(R.drawable.ui_ic_triangle_down, isFiltered)
    }
}
