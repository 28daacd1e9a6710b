/*
 * Holds prop pack settings parsed from JSON; propList is untyped and may be null, while the static
 * config and in-use id list default to a default-constructed config and an empty list.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PropPackConfig(
    @Json(name = "propList") val propList: Any? = null,
    @Json(name = "staticPropPackConfig") val staticPropPackConfig: StaticPropPackConfig = StaticPropPackConfig(),
    @Json(name = "userInUsePropIdList") val userInUsePropIdList: List<String> = emptyList(),
    @Json(name = "liveFlagConfig") val liveFlagConfig: LiveFlagConfigData? = null,
)
