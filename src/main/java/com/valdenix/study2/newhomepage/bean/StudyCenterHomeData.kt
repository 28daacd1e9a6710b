/*
 * Holds the home page's module list and extra data; lastUpdateTime defaults to the construction
 * time in milliseconds when not supplied.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StudyCenterHomeData(
        @Json(name = "moduleList")
        var moduleList: List<StudyCenterBaseModuleInfo> = emptyList(),
        @Json(name = "ext")
        val ext: HomeDataExt = HomeDataExt(),
        val lastUpdateTime: Long = System.currentTimeMillis()
)
