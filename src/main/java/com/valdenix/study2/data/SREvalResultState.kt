/*
 * Bundles title, author and per-item content states with a nullable last score, a record-time
 * limit and a hint flag.
 */
package com.valdenix.study2.data

data class SREvalResultState(
    val lastScore: Int? = null,
    val maxRecordTime: Int = 0,
    val hintAble: Boolean = true,
    val titleUiState: SRContentUiState = SRContentUiState(),
    val authorUiState: SRContentUiState = SRContentUiState(),
    val contentUiState: List<SRContentUiState> = emptyList()
)
