/*
 * Title, icon and jump URL for one additional tile entrance.
 */
package com.valdenix.cmstemplate.data

data class TileAdditionalEntranceUiState(
    val title:String,
    val icon:String,
    val jumpUrl:String,
)
