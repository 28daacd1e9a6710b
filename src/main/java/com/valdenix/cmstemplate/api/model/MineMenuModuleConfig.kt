/*
 * Holds a menu module's name and its MineCard entries, with an empty string and an empty list as
 * defaults.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MineMenuModuleConfig(
        @Json(name = "moduleName")
        val moduleName:String = "" ,
        @Json(name = "mineMenuConfig")
        val mineMenuConfig: List<MineCard> = listOf()
)
