/*
 * Holds one questionnaire for JSON; every property has a default, so an absent key yields "",
 * IpVo(), an empty list or 0.
 */
package com.valdenix.nps.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NpsQuestionnaire(
    @Json(name = "npsId") var npsId: String = "",
    @Json(name = "ipVO") val ipVO: IpVo = IpVo(),
    @Json(name = "title") val title: String = "",
    @Json(name = "label") val label: String = "",
    @Json(name = "questionList") val questionList: List<NpsQuestion> = emptyList(),
    @Json(name = "questionCount") val questionCount: Int = 0
)
