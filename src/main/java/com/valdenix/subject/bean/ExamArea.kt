/*
 * Holds one exam area, with JSON keys examAreaId and examAreaName mapped to id and name.
 */
package com.valdenix.subject.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@JsonClass(generateAdapter = true)
@Parcelize
data class ExamArea(
    @Json(name = "examAreaId")
    val id:Long = 0L,
    @Json(name = "examAreaName")
    val name:String = "",
):Parcelable
