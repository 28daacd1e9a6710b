/*
 * Holds a named group of ExamArea entries, read from the JSON keys groupName and examAreaList.
 */
package com.valdenix.subject.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Parcelize
@JsonClass(generateAdapter = true)
data class ExamAreaGroup(
    @Json(name="groupName")
    val name:String = "",
    @Json(name="examAreaList")
    val examAreaList:List<ExamArea> = emptyList(),
):Parcelable
