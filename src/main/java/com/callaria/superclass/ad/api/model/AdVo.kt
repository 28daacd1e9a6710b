/*
 * Models one ad record that Moshi reads through a generated adapter; every property has a default,
 * so a key absent from the input keeps -1, an empty string, false or a default Material.
 */
package com.callaria.superclass.ad.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdVo(
    @Json(name = "adId")
    val adId: Long = -1,
    @Json(name = "name")
    val name: String = "",
    @Json(name = "type")
    val type: String = "",
    @Json(name = "priorityLevel")
    val priorityLevel: Int = -1,
    @Json(name = "adsenseId")
    val adsenseId: Long = -1,
    @Json(name = "adExtensionId")
    val adExtensionId: Long = -1,
    @Json(name = "materialId")
    val materialId: Long = -1,
    @Json(name = "startTime")
    val startTime: Long = -1,
    @Json(name = "grade")
    val grade: String = "",
    @Json(name = "endTime")
    val endTime: Long = -1,
    @Json(name = "material")
    val material: Material = Material(),
    @Json(name = "noTargetPeriod")
    val noTargetPeriod: Long = -1,
    @Json(name = "displayable")
    val displayable: Boolean = false,
    @Json(name = "source")
    val source: String = "",
    @Json(name = "index")
    val index: Int = -1
)
