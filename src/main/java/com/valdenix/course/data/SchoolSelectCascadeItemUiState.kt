/*
 * Holds one entry of a selectable cascade list: a fixed name and id, plus a mutable index and
 * selection flags.
 */
package com.valdenix.course.data

data class SchoolSelectCascadeItemUiState(
    var index: String = "",
    val name: String = "",
    val id: String = "",
    var displayIndex: Boolean = false,
    var isSelected: Boolean = false,
    var needIndex: Boolean = true
)
