/*
 * Holds the four string titles of a day table header, each defaulting to empty, and asks Moshi
 * codegen to generate its adapter.
 */
package com.valdenix.study2.allplan.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StudyAllPlanDayTableHeaderInfo(
    @Json(name = "headerTitle")
    val headerTitle: String = "",//标题
    @Json(name = "tag1HeaderTitle")
    val tag1HeaderTitle: String = "",//标题
    @Json(name = "tag2HeaderTitle")
    val tag2HeaderTitle: String = "",//标题
    @Json(name = "tag3HeaderTitle")
    val tag3HeaderTitle: String = "",//标题
){
}
