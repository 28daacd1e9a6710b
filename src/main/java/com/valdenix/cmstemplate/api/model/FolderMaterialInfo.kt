/*
 * Holds one folder's material details parsed from JSON by a Moshi-generated adapter, with a
 * default for every field so absent keys still build an object. hasLoadCount is the only var, and
 * canLoadCount derives the remaining loadable count from it and loadMaxCount.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key "descText" fills descContent; every other key matches its property name.
 */
@JsonClass(generateAdapter = true)
data class FolderMaterialInfo(
    @Json(name = "folderNumber")
    val folderNumber: String = "",

    @Json(name = "name")
    val name: String = "",

    @Json(name = "tagList")
    val tagList: List<LearnMaterialTag> = emptyList(),

    @Json(name = "descType")
    val descType: MaterialDescType = MaterialDescType.TXT,

    @Json(name = "descText")
    val descContent: String = "",

    @Json(name = "updateToNumber")
    val updateToNumber: Int = 0,

    @Json(name = "hasCollect")
    val hasCollect: Boolean = false,

    @Json(name = "hasRemind")
    val hasRemind: Boolean = false,

    @Json(name = "coverUrl")
    val coverUrl: String = "",

    @Json(name = "cmsSecondCategoryIds")
    val cmsSecondCategoryIds: List<Int> = emptyList(), //所属二级分类id列表

    @Json(name = "allCount")
    val allCount: Int = 0,

    @Json(name = "updateStatus")
    val updateStatus: Int = 0,

    @Json(name = "hasLoadCount")
    var hasLoadCount: Int = 0, //已加载的数量，用于计算剩余可加载数量

    @Json(name = "loadMaxCount")
    val loadMaxCount: Int = 0,
) {
    val canLoadCount: Int
        get() {
            // This is recomputed on every read, so it follows changes to hasLoadCount. It is
            // clamped at zero, so loadMaxCount 10 with hasLoadCount 12 gives 0, not -2.
            return (loadMaxCount - hasLoadCount).coerceAtLeast(0)
        }
}
