/*
 * Holds the optional toast settings read from JSON, falling back to a default
 * TodayPlanInfoExtToast when absent.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TodayPlanInfoExt(
    @Json(name = "extToast")
    var extToast: TodayPlanInfoExtToast = TodayPlanInfoExtToast()
) {
}
