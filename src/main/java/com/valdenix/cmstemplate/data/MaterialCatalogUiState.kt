/*
 * Pairs a loading status with the chapter rows a catalog shows.
 */
package com.valdenix.cmstemplate.data

import com.valdenix.ui.data.UiStatusLite

data class MaterialCatalogUiState(
    val uiStatus: UiStatusLite, val chapters: List<MaterialChapterUiState>
)
