/*
 * Holds one occasion record read from JSON; every field has a default, so a record can be built
 * when keys are missing.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON adapter for this class is OccasionListDataJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class OccasionListData(
    @Json(name = "occasionType") val occasionType: Int = OccasionType.UN_KNOW.type,
    @Json(name = "businessType") val businessType: Int = BusinessType.UN_KNOW.type,
    @Json(name = "maxWaitTime") val maxWaitTime: Long = 0,
    @Json(name = "generalConfig") val generalConfig: GeneralConfigData = GeneralConfigData()
)
