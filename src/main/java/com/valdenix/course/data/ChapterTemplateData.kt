/*
 * Chapter module entry that passes its code and index up to VideoDetailBaseTemplateData; each
 * field has a default, so its JSON key may be absent.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChapterTemplateData(
    @Json(name = "moduleCode") override val moduleCode: String = "",
    @Json(name = "idx") override val idx: Int = -1,
    @Json(name = "moduleData") val moduleData: ChapterModuleData = ChapterModuleData()
): VideoDetailBaseTemplateData(moduleCode = moduleCode, idx = idx)
