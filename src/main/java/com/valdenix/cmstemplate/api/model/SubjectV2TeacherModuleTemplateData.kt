/*
 * Holds a CMS module entry with a module code, an index defaulting to -1 and teacher list data,
 * and passes the code and index up to CMSBaseTemplateData.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubjectV2TeacherModuleTemplateData(
    @Json(name = "moduleCode") override val moduleCode: String = "",
    @Json(name = "idx") override val idx: Int = -1,
    @Json(name = "moduleData") val moduleData: SubjectV2TeacherListData = SubjectV2TeacherListData()
) : CMSBaseTemplateData(moduleCode, idx)
