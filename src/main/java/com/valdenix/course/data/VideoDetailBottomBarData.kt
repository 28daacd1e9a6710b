/*
 * Holds one bottom-bar module read from the JSON keys moduleCode, idx, moduleConfig and
 * moduleData. Every field has a default. It passes only moduleCode and idx to the base, so both
 * base flags stay false.
 */
package com.valdenix.course.data

import com.valdenix.cmstemplate.api.model.InformationConfigData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoDetailBottomBarData(
    @Json(name = "moduleCode") override val moduleCode: String = "",
    @Json(name = "idx") override val idx: Int = -1,
    @Json(name = "moduleConfig") val informationConfig: InformationConfigData = InformationConfigData(),
    @Json(name = "moduleData") val extBottomData: VideoDetailExtBottom = VideoDetailExtBottom()
) : VideoDetailBaseTemplateData(moduleCode, idx)
