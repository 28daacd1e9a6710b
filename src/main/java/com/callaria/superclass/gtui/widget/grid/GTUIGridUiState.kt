/*
 * Holds the label and icon choices for one grid item.
 */
package com.callaria.superclass.gtui.widget.grid

data class GTUIGridUiState(
    val name: String,
    var iconUrl: String = "",
    val iconRes: Int = 0,
    var iconBackground: Int = 0
)
