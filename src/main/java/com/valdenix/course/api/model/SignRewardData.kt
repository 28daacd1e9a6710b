/*
 * Moshi-mapped value whose four shared properties override those of NewPeopleBaseData and are also
 * passed to its constructor, plus a nested detail object; every property has a default for absent
 * keys.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignRewardData(
    @Json(name = "moduleCode") override val moduleCode: String = "",
    @Json(name = "moduleName") override val moduleName: String = "",
    @Json(name = "skipUrl") override val skipUrl: String = "",
    @Json(name = "isClick") override val isClick: Boolean = false,
    @Json(name = "moduleDetail") val moduleDetail: SignRewardDetailData = SignRewardDetailData()
) : NewPeopleBaseData(moduleCode, moduleName, skipUrl, isClick)
