/*
 * Models a report template whose JSON keys "code", "status" and "templateVO" map to code, visible
 * and reportDetailData; visible carries the TemplateVisible qualifier.
 */
package com.callaria.superclass.coursesectionlist.model

import com.callaria.superclass.coursesectionlist.model.adapter.TemplateVisible
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StudyReportData(
    @Json(name = "code")
    override val code: String = "",
    @Json(name = "status")
    @TemplateVisible
    override val visible: Boolean = false,
    @Json(name = "templateVO")
    val reportDetailData: StudyReportDetailData = StudyReportDetailData(),
) : ReportTemplateData(code, visible)
