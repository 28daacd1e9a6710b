/*
 * Models a question with a title, an index, a type code and a list of options; absent JSON keys
 * take empty or zero defaults.
 */
package com.valdenix.nps.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NpsQuestion(
    @Json(name = "title") val title: String = "",
    @Json(name = "index") val index: Int = 0,
    @Json(name = "npsOptionVOList") val npsOptionVOList: List<NpsOptionVO> = emptyList(),
    @Json(name = "questionType") val questionType: Int = 0
)
