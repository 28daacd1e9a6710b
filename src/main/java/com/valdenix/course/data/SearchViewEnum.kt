/*
 * Maps the view-type strings in search JSON to enum constants. Each constant's @Json name equals
 * its code, so reading JSON and writing the code back give the same string. The EnumFallback
 * annotation names none with a String raw type. generateAdapter is false, so Moshi's code
 * generator writes no adapter for this enum.
 */
package com.valdenix.course.data

import com.callaria.superclass.network.moshi.EnumFallback
import com.callaria.superclass.network.moshi.EnumRawType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@EnumFallback(fallbackValue = "none", originType = EnumRawType.String)
@JsonClass(generateAdapter = false)
enum class SearchViewEnum(val code: String) {
    @Json(name = "none")
    NONE("none"),

    @Json(name = "teacher_relate")
    TEACHER("teacher_relate"),

    @Json(name = "clazz_open")
    CLAZZ_OPEN("clazz_open"),

    @Json(name = "clazz_system")
    CLAZZ_SYSTEM("clazz_system"),

    @Json(name = "empty_view")
    EMPTY_VIEW("empty_view"),

    @Json(name = "title_module")
    TITLE_MODULE("title_module"),

    /**
     * The names news, folder_material and question_chapter match the codes of the CONSULTATION,
     * MATERIAL and QUESTION tabs in SearchPageEnum.
     */
    @Json(name = "news")
    CONSULTATION("news"),

    @Json(name = "folder_material")
    MATERIAL("folder_material"),

    @Json(name = "question_chapter")
    QUESTION("question_chapter"),

    @Json(name = "question_item")
    QUESTION_ITEM("question_item"),

    @Json(name = "material_item")
    MATERIAL_ITEM("material_item"),

    @Json(name = "news_item")
    NEWS_ITEM("news_item"),

    @Json(name = "bottom_tip")
    BOTTOM_TIP("bottom_tip");
}
