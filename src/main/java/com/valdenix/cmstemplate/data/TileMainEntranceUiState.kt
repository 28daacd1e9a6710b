/*
 * Main entrance state, plus mappers from TileEntranceData to both entrance states.
 */
package com.valdenix.cmstemplate.data

import com.valdenix.cmstemplate.api.model.TileEntranceData

/**
 * 主要入口数据状态
 */
data class TileMainEntranceUiState(
    val title:String,
    val desc:String,
    val progress:String,
    val background:String,
    val jumpUrl:String,
)

fun TileEntranceData.toMainEntranceUiState():TileMainEntranceUiState{
    /**
     * progress is always an empty string; subTitle becomes desc.
     */
    return TileMainEntranceUiState(title, subTitle, "", backgroundUrl, targetScheme)
}

fun TileEntranceData.toAdditionalEntranceUiState():TileAdditionalEntranceUiState{
    // backgroundUrl is passed as icon.
    return TileAdditionalEntranceUiState(title, backgroundUrl, targetScheme)
}
