/*
 * Gson model with the same JSON shape as LearnPlanInfoData, exposing the infoVO list as
 * questionBankInfoList.
 */
package com.valdenix.guide.data

import com.google.gson.annotations.SerializedName

data class LearnPlanQuestionData(
        @SerializedName("icon")
        val icon: String = "",
        @SerializedName("infoVO")
        val questionBankInfoList: List<LearnPlanCommonInfoModel>? = listOf()
)
