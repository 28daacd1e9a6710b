/*
 * Moshi data class pairing a visibility flag with a toast string, both defaulting when absent.
 */
package com.valdenix.study2.allplan.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StudyAllPlanExtToast(

    @Json(name = "isShow") val isShow: Boolean = false,

    @Json(name = "toast") val toast: String=""
)
