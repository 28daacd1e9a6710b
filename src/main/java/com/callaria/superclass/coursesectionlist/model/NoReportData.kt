/*
 * Report template variant carrying a questionnaire's cover and target URLs. JSON "status" maps to
 * visible and "templateVO" maps to questionnaireData, with constructor defaults filling any
 * missing field. The visible flag is read through the TemplateVisible-qualified Boolean adapter.
 */
package com.callaria.superclass.coursesectionlist.model

import com.callaria.superclass.coursesectionlist.model.adapter.TemplateVisible
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoReportData(
        @Json(name = "code") override val code: String = "",
        @TemplateVisible @Json(name = "status") override val visible: Boolean = false,
        @Json(name = "templateVO") val questionnaireData: QuestionnaireData = QuestionnaireData()
) : ReportTemplateData(code, visible)
