/*
 * Holds one module's code and free-form params; each falls back to an empty default when the JSON
 * omits it.
 */
package com.valdenix.study2.newhomepage.apiservice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StudyCenterModuleExtraParam(
    @Json(name = "moduleCode")
    val moduleCode: String = "",
    @Json(name = "params")
    val params: Map<Any, Any> = mapOf()
)
