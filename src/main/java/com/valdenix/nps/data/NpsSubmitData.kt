/*
 * Holds one submission for Moshi to convert: an id, two numeric fields, an anonymous flag that
 * defaults to false, and the question list.
 */
package com.valdenix.nps.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NpsSubmitData(

    @Json(name = "npsId")
    val npsId: String,

    @Json(name = "courseNpsFrom")
    val courseNpsFrom: Int,

    @Json(name = "costTime")
    val costTime: Long,

    @Json(name = "anonymous")
    val anonymous: Boolean = false,

    @Json(name = "questionRequestList")
    val questionRequestList: List<QuestionRequest>
)
