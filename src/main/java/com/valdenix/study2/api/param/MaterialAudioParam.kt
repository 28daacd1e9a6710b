/*
 * Pairs a qrcodeId string with an isFromCatalogPage boolean, serialized by Moshi under those keys.
 */
package com.valdenix.study2.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MaterialAudioParam(

        @Json(name = "qrcodeId")
        val qrcodeId: String,
        @Json(name = "isFromCatalogPage")
        val isFromCatalogPage: Boolean
)
