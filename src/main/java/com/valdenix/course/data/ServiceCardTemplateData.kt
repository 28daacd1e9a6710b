/*
 * Carries a module code, a position index and a PageServiceModuleData payload, read from JSON by a
 * generated adapter. The code and index are also passed to VideoDetailBaseTemplateData.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceCardTemplateData(
    @Json(name = "moduleCode")
    override val moduleCode: String = "",
    @Json(name = "idx")
    override val idx: Int = -1,
    @Json(name = "moduleData")
    val moduleData: PageServiceModuleData = PageServiceModuleData()
) : VideoDetailBaseTemplateData(moduleCode, idx)
