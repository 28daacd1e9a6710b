/*
 * Holds a string-keyed map of PhaseStatus values and a separate string list, both read by Gson.
 */
package com.ixtavan.syrabex.course.data.vo

import com.google.gson.annotations.SerializedName

data class CoursePhaseInfo(

    @SerializedName(value = "phaseList")
    val phaseList: Map<String, PhaseStatus> = mapOf(),

    @SerializedName(value = "phaseOrder")
    val phaseOrder: List<String> = listOf()
)
