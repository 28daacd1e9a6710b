/*
 * Holds one parsed JSON payload that mixes paging fields, several typed result lists, single items
 * and position fields; Moshi fills it and callers read it as is, except parentListSize, the only
 * var, which can be changed after parsing.
 */
package com.valdenix.course.api.model

import com.valdenix.coursedata.api.model.Course
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter uses each property's default when its key is missing, but an explicit JSON
 * null for these non-null types makes parsing fail.
 */
@JsonClass(generateAdapter = true)
data class ModuleData(
    @Json(name = "record")
    val record: String = "",
    @Json(name = "chapterModuleIndex")
    val chapterModuleIndex: Int = 0,

    @Json(name = "hasMore")
    val hasMore: Boolean = false,

    @Json(name = "courseList")
    val courseList: List<Course> = emptyList(),
    @Json(name = "teacherList")
    val teacherList: List<SearchTeacher> = emptyList(),
    @Json(name = "newsList")
    val newsList: List<ConsultationItemData> = emptyList(),
    @Json(name = "folderMaterialList")
    val folderMaterialList: List<SearchMaterialItemData> = emptyList(),
    @Json(name = "chapterModuleList")
    val chapterModuleList: List<SearchQuestionExpandItemData> = emptyList(),

    @Json(name = "materialItem")
    val materialItem: SearchMaterialItemData = SearchMaterialItemData(),
    @Json(name = "newsItem")
    val newsItem: ConsultationItemData = ConsultationItemData(),
    @Json(name = "questionItem")
    val questionItem: SearchQuestionExpandItemData = SearchQuestionExpandItemData(),

    @Json(name = "itemPosition")
    val itemPosition: Int = 0,
    @Json(name = "parentListSize")
    var parentListSize: Int = 0,
)
