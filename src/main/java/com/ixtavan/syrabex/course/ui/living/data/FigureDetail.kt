/*
 * Holds two URL strings that Gson fills from the JSON keys figureUrl and unboxNameUrl.
 */
package com.ixtavan.syrabex.course.ui.living.data

import com.google.gson.annotations.SerializedName

data class FigureDetail(
    @SerializedName("figureUrl") val figureUrl: String,
    @SerializedName("unboxNameUrl") val unboxNameUrl: String
)
