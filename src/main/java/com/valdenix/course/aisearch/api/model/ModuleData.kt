/*
 * Carries one module of data decoded by Moshi from JSON: a record string, an index, a hasMore
 * flag, lists of courses, teachers, news, materials and chapter entries, and single items with
 * their positions.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so keys missing from the JSON decode to empty strings, zero,
 * false, empty lists or default objects instead of null; only parentListSize is var and can change
 * after decoding.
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
    val courseList: List<HotCourseItemModel> = emptyList(),
    @Json(name = "teacherList")
    val teacherList: List<HotTeacherItemModel> = emptyList(),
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
    var parentListSize: Int = 0
)
