/*
 * Mutable holder for two nested objects, adjustPlan and extToast, each defaulting to a fresh
 * no-argument instance when its key is missing.
 */
package com.valdenix.study2.allplan.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StudyAllPlanExt(
    @Json(name = "adjustPlan")
    var adjustPlan: StudyAllPlanExtAdjustPlan = StudyAllPlanExtAdjustPlan(),

    @Json(name = "extToast")
    var extToast: StudyAllPlanExtToast = StudyAllPlanExtToast()
)
