/*
 * Holds one integer, showDot, that Gson reads from JSON.
 */
package com.ixtavan.syrabex.confucianism.ui.home.fragment.mine.dto

import com.google.gson.annotations.SerializedName

/**
 * If the JSON omits showDot, the value stays at its default of 0.
 */
data class FigureEntranceBean(
    @SerializedName("showDot")
    val showDot: Int = 0,
)
