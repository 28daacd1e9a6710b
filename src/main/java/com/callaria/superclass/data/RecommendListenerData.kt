/*
 * Holds a recommendation response whose every property has a default, so the Moshi-generated
 * adapter can still build it when keys are missing; Serializable lets it travel as a serialized
 * object.
 */
package com.callaria.superclass.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class RecommendListenerData(
    @Json(name = "isTrial") val isTrial: Boolean = false,
    @Json(name = "isNewUser") val isNewUser: Boolean = false,
    @Json(name = "recommendListener") var recommendListener: RecommendListenerItemData = RecommendListenerItemData(),
    @Json(name = "listenerMessage") val listenerMessage: String = "",
    @Json(name = "buttonMessage") val buttonMessage: String = "",
    @Json(name = "marketingImage") val marketingImage: String = "",
    @Json(name = "originalPriceDisplay") val originalPriceDisplay: String = "",
    @Json(name = "bottomImage") val bottomImage: String = "",
    @Json(name = "levelTextImageUrl") val levelTextImageUrl: String = "",
    @Json(name = "jumpUrl") val jumpUrl: String = "",
) : Serializable
