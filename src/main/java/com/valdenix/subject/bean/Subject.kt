/*
 * Holds one subject node, read from JSON by a Moshi-generated adapter and passed between Android
 * components as a Parcelable; subSubjects nests further Subject values, so one instance can carry
 * a whole tree.
 */
package com.valdenix.subject.bean

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Subject(
    @Json(name = "subjectId")
    var subjectId: Long = 0L,
    @Json(name = "name")
    var name: String ="",
    @Json(name = "resourceRelationInfo")
    val resourceRelationInfo: ResourceRelationData = ResourceRelationData(),
    @Json(name = "gradeId")
    var gradeId: Int = 1,
    var sectionId: Int = 1,
    @Json(name = "subSubjects")
    var subSubjects: List<Subject>? = emptyList(),
    @Json(name = "parentId")
    var parentId: Long = 1,
    @Json(name = "examAreaInfo")
    val examAreaInfo: ExamAreaInfo? = null,
    @Json(name = "examAreaId")
    val examAreaId: Long? = null,
    @Json(name = "examAreaName")
    val examAreaName: String? = null,
    @Json(name = "firstLevelSubjectId")
    var firstLevelSubjectId: Long? = null,
    @Json(name = "firstLevelSubjectName")
    val firstLevelSubjectName: String? = null,
    var isSelected: Boolean = false
) : Parcelable
