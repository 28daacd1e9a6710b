/*
 * Pairs a subject id and exam-area id with a list of JiaoYanSubject entries, read from JSON by
 * Moshi and parcelable.
 */
package com.valdenix.subject.bean

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Keys absent from the JSON give zero ids and an empty list.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class SubjectIncludeJiaoYan(
    @Json(name = "subjectId")
    val subjectId: Int=0,
    @Json(name = "examAreaId")
    val examAreaId: Long=0L,
    @Json(name = "teachCloudSubjectsWithName")
    val teachCloudSubjectsWithName: List<JiaoYanSubject> = emptyList()
) : Parcelable
