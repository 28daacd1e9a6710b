/*
 * Gson-mapped name and number pair; num is text, and both default empty.
 */
package com.valdenix.guide.data

import com.google.gson.annotations.SerializedName

data class LearnPlanCommonInfoModel(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("num")
    val num: String = "")
