package com.valdenix.skin.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 皮肤管控
 */
@JsonClass(generateAdapter = true)
data class CmsSkinConfig(
    @Json(name = "graySkinConfig") val graySKinConfig: GraySkinConfig? = null,
)
