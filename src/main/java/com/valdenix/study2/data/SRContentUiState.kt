/*
 * Groups content items with a size mode and three layout flags, all defaulted.
 */
package com.valdenix.study2.data

data class SRContentUiState(
    val contentStyleList: List<SRContentItemUiState> = emptyList(),
    val scaleTextSizeMode: Int = 1,
    val isShowUnderLine: Boolean = false,
    val isCenter: Boolean = false,
    val isIndent: Boolean = false
)
