/*
 * Immutable display state for one treasure tool item, including its decoration.
 */
package com.valdenix.cmstemplate.data

data class TreasureToolItemUiState(
    val title: String,
    val subtitle: String,
    val icon: String,
    val targetScheme: String,
    val itemDecor: TreasureToolItemDecor
)
