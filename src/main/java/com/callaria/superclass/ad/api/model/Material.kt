/*
 * Describes a material with a name, icon, jump type, Extra and title list; each field has a
 * default when its key is absent.
 */
package com.callaria.superclass.ad.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Material(
    @Json(name = "name") val name: String = "",
    @Json(name = "icon") val icon: String = "",
    @Json(name = "jumpType") val jumpType: Int = -1,
    @Json(name = "extra") val extra: Extra = Extra(),
    @Json(name = "materialTitle") val materialTitle: List<String> = emptyList(),
)
