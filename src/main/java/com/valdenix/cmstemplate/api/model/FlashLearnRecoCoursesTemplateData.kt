/*
 * Holds a module's code, index, config and data from JSON keys moduleCode, idx, moduleConfig and
 * moduleData, each defaulted when absent; only code and index reach the base constructor.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlashLearnRecoCoursesTemplateData(
    @Json(name = "moduleCode")
    override val moduleCode: String = "",
    @Json(name = "idx")
    override val idx: Int = -1,
    @Json(name = "moduleConfig")
    val moduleConfig: FlashTodayCoursesConfigData = FlashTodayCoursesConfigData(),
    @Json(name = "moduleData")
    val moduleData: FlashRecoCoursesModuleData = FlashRecoCoursesModuleData()
) : CMSBaseTemplateData(moduleCode, idx)
