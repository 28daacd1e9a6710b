package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 判断是不是能挑战
 */
@JsonClass(generateAdapter = true)
data class CheckChallengeData(
    @Json(name = "moduleCode") override val moduleCode: String = "",
    @Json(name = "moduleName") override val moduleName: String = "",
    @Json(name = "skipUrl") override  val skipUrl: String = "",
    @Json(name = "isClick") override  val isClick: Boolean = false,
    @Json(name = "moduleDetail") val moduleDetail: CheckChallengeDetailAd = CheckChallengeDetailAd()
) : NewPeopleBaseData(moduleCode, moduleName, skipUrl, isClick)
