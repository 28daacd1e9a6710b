/*
 * Gson fills courseReportId from JSON; a missing field leaves 0.
 */
package com.ixtavan.syrabex.course.data.vo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class StudyReportModel(@SerializedName(value = "courseReportId") val courseReportId: Int = 0): Serializable
