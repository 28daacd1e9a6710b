/*
 * Gson model pairing an icon with a nullable list read from the JSON key infoVO into planInfoList.
 */
package com.valdenix.guide.data

import com.google.gson.annotations.SerializedName

data class LearnPlanInfoData(
        @SerializedName("icon")
        val icon: String = "",
        @SerializedName("infoVO")
        val planInfoList: List<LearnPlanCommonInfoModel>? = listOf()
)
