/*
 * Limited-offer module with four fields overridden and passed on to NewPeopleBaseData, plus a
 * nested detail object.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each field has a default, so absent keys give empty strings, false or an empty detail.
 */
@JsonClass(generateAdapter = true)
data class LimitedOfferData(
    @Json(name = "moduleCode") override val moduleCode: String = "",
    @Json(name = "moduleName") override val moduleName: String = "",
    @Json(name = "skipUrl") override val skipUrl: String = "",
    @Json(name = "isClick") override val isClick: Boolean = false,
    @Json(name = "moduleDetail") val moduleDetail: LimitedOfferDetailData = LimitedOfferDetailData()
) : NewPeopleBaseData(moduleCode, moduleName, skipUrl, isClick)
