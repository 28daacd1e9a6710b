/*
 * Footer template data: its defaults give the FOOTER code, index -1 and a bare Any, and moduleCode
 * and idx are also passed to the base class.
 */
package com.valdenix.course.data

import com.valdenix.course.logic.VideoDetailTemplateCode
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PageVideoFooterTemplateData(
    @Json(name = "moduleCode") override val moduleCode: String = VideoDetailTemplateCode.FOOTER.code,
    @Json(name = "idx") override val idx: Int = -1,
    @Json(name = "moduleData") val moduleData: Any = Any()
) : VideoDetailBaseTemplateData(moduleCode, idx)
