/*
 * One filter option row; the diff callback matches rows by searchCode and compares desc and
 * selection.
 */
package com.valdenix.study2.homepage.courselist2.filter

data class ClazzListSearchTypeUiState(
    val type: Int = 0,
    val searchType: Int = 0,
    val searchCode: Int = 0,
    val searchDesc: String = "",
    val searchDefaultDesc: String = "",
    val isSelected: Boolean = false,
)
