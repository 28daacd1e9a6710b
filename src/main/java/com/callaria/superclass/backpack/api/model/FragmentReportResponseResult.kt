/*
 * Holds the result of a fragment report: whether a fragment dropped or was obtained, its type and
 * level, and description strings. Every property has a default, which the JSON adapter uses when a
 * field is absent.
 */
package com.callaria.superclass.backpack.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FragmentReportResponseResult(
    @Json(name = "isFall")
    val isFall: Int = 0,
    @Json(name = "isAchieve")

    /**是否获得碎片*/
    val isAchieve: Boolean = false,
    @Json(name = "fragmentType")

    /**碎片类型 */
    val fragmentType: Int = 1,
    @Json(name = "fragmentLevel")

    /**碎片级别次数 */
    val fragmentLevel: Int = 0,
    @Json(name = "fallSceneDesc")

    /**掉落场景文案 */
    val fallSceneDesc: String = "",

    @Json(name = "fallSceneDescFormat")
    /**掉落场景文案-格式 */
    val fallSceneDescFormat: String = "",
    @Json(name = "fragmentLevelDesc")
    /**碎片级别文案 */
    val fragmentLevelDesc: String = "",
)
