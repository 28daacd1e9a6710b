/*
 * Holds exam areas in two lists, grouped and ungrouped, both defaulting to empty, and is
 * parcelable and read from JSON by Moshi.
 */
package com.valdenix.subject.bean

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ExamAreaInfo(
    @Json(name = "examAreaGroupList") val examAreaGroupList: List<ExamAreaGroup> = listOf(),
    @Json(name = "noGroupExamAreaList") val noGroupExamAreaList: List<ExamArea> = listOf(),
) :
    Parcelable
