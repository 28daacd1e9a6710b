/*
 * Holds a module list, extension data and a timestamp, each with a default that Moshi's generated
 * adapter can fall back on.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeData(
    @Json(name = "moduleList")
    var moduleList: List<HomeModuleInfo> = listOf(),
    @Json(name = "ext")
    val ext: HomeDataExt = HomeDataExt(),
    val lastUpdateTime: Long = System.currentTimeMillis(),
)
