/*
 * Holds a section title, its icon, and an optional more-link label.
 */
package com.valdenix.cmstemplate.data

data class CMSItemTitleUiState(
    val title: String,
    val iconUrl: String,
    val hasMore: Boolean = false,
    val moreTitle: String = ""
)
