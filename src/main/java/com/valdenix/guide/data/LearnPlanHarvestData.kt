/*
 * Gson-mapped harvest block that holds an icon string and a list of harvest entries, both empty by
 * default.
 */
package com.valdenix.guide.data

import com.google.gson.annotations.SerializedName

data class LearnPlanHarvestData(
    @SerializedName("icon")
    val icon: String = "",
    @SerializedName("harvestList")
    val harvestList: List<LearnPlanHarvestInfoData> = listOf()
)
