/*
 * Gson model with the same JSON shape as LearnPlanInfoData, exposing the infoVO list as
 * treasureToolInfoList.
 */
package com.valdenix.guide.data

import com.google.gson.annotations.SerializedName

data class LearnPlanTreasureToolData(
        @SerializedName("icon")
        val icon: String = "",
        @SerializedName("infoVO")
        val treasureToolInfoList: List<LearnPlanCommonInfoModel>? = listOf()
)
