package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent keys default to isShow false and an empty toast.
 */
@JsonClass(generateAdapter = true)
data class TodayPlanInfoExtToast(
    @Json(name = "isShow")
    var isShow: Boolean = false,
    @Json(name = "toast")
    var toast: String = ""
) {
}
