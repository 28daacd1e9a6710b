/*
 * Moshi model with one field, standbySecond, which is 0 when the JSON omits it.
 */
package com.callaria.superclass.ad.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopAdDialogTriggerConditionData(
    @Json(name = "standbySecond")
    val standbySecond: Int = 0,
)
