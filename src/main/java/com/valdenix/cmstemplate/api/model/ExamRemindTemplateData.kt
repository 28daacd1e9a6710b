/*
 * Holds one CMS template module of exam reminders: its code, its index, a config read from the
 * moduleConfig key and an exam list. It passes the code and index to CMSBaseTemplateData with
 * needParse set to true.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExamRemindTemplateData(
    @Json(name = "moduleCode")
    override val moduleCode: String = "",
    @Json(name = "idx")
    override val idx: Int = -1,
    @Json(name = "moduleConfig")
    val examRemindConfig: ExamRemindConfigData = ExamRemindConfigData(),
    val examList: List<ExamRemindData> = emptyList(),
) : CMSBaseTemplateData(
    moduleCode = moduleCode,
    idx = idx,
    needParse = true,
)
