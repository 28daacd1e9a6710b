/*
 * Gson model of a harvest entry: title, subtitle and image strings, each defaulting to an empty
 * string.
 */
package com.valdenix.guide.data

import com.google.gson.annotations.SerializedName

data class LearnPlanHarvestInfoData(
        @SerializedName("title")
        val title: String = "",
        @SerializedName("subTitle")
        val subTitle: String = "",
        @SerializedName("img")
        val img: String = ""
)
