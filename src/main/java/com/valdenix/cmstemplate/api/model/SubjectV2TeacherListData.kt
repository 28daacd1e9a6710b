/*
 * Holds six JSON-mapped values, each with a default, so a JSON object that lacks any of these keys
 * still yields an instance.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubjectV2TeacherListData(
    @param:Json(name = "moduleName") val moduleName: String = "",
    @param:Json(name = "module") val module: String = "",
    @param:Json(name = "subjectName") val subjectName: String = "",
    @param:Json(name = "sourceConfig") val sourceConfig: SourceConfig = SourceConfig(),
    @param:Json(name = "moreTeacherUrl") val moreTeacherUrl: String = "",
    @param:Json(name = "teacherList") val teacherList: List<TeacherCardData> = emptyList()
)
