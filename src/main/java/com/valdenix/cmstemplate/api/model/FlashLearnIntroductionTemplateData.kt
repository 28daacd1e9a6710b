/*
 * Holds a module's code, position index and introduction config, mapped from JSON keys moduleCode,
 * idx and moduleConfig, with a default for each missing key.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlashLearnIntroductionTemplateData(
    @Json(name = "moduleCode")
    override val moduleCode: String = "",
    @Json(name = "idx")
    override val idx: Int = -1,
    @Json(name = "moduleConfig")
    val templateConfig: FlashLearnIntroductionConfigData = FlashLearnIntroductionConfigData()
) : CMSBaseTemplateData(moduleCode, idx, false, false, true)
