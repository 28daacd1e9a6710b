/*
 * Maps an API tool record into its display state; the caller supplies the decoration, and the
 * subtitle defaults to the record's own.
 */
@file:JvmName("TreasureToolItemUiStateKt")

package com.valdenix.cmstemplate.data

import com.valdenix.cmstemplate.api.model.TreasureToolData

fun TreasureToolData.toUiState(
    subtitle: String = subTitle,
    itemDecor: TreasureToolItemDecor
): TreasureToolItemUiState {
    return TreasureToolItemUiState(
        title = mainTitle,
        subtitle = subtitle,
        icon = toolIcon,
        targetScheme = targetScheme,
        itemDecor = itemDecor
    )
}
