/*
 * Holds one course card's data as parsed from JSON by a Moshi generated adapter, each property
 * bound to the key in its @Json name, so subTitleSuffix reads the key "subTitleSuffixV2". Every
 * property has a default, so a key missing from the JSON gives an empty string, zero, false, an
 * empty list or a default teacher module. Java serialization of a card works only if
 * ClazzCardSubTitleSuffix and ClazzCardTeacherModule are Serializable too.
 */
package com.valdenix.study2.homepage.courselist2.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Description:  课程卡片item
 */
@JsonClass(generateAdapter = true)
data class ClazzCardItem(
    // 卡片标签
    @Json(name = "cardTag") val cardTag: String = "",

    // 卡片标题
    @Json(name = "cardTitle") val cardTitle: String = "",

    // 卡片类型 0: 普通卡片 1: 1v1卡片 2: 1vN卡片
    @Json(name = "cardType") val cardType: Int = 0,

    // 卡片样式：0旧样式、1新样式
    @Json(name = "cardStyle") val cardStyle: Int = 0,

    // 卡片状态，如 LIVE：直播中
    @Json(name = "cardStatus") val cardStatus: String = "",

    // 卡片描述
    @Json(name = "cardDesc") val cardDesc: String = "",

    // 班级图片
    @Json(name = "cardImage") val cardImage: String = "",

    // 副标题前缀
    @Json(name = "subTitlePrefix") val subTitlePrefix: String = "",

    @Json(name = "subTitleSuffixV2")
    val subTitleSuffix: List<ClazzCardSubTitleSuffix> = emptyList(),

    @Json(name = "clazzNumber") val clazzNumber: String = "",

    // 跳转类型
    @Json(name = "jumpType") val jumpType: Int = 0,

    // 跳转地址
    @Json(name = "jumpUrl") val jumpUrl: String = "",

    // toast提示文案
    @Json(name = "toastDesc") val toastDesc: String = "",

    @Json(name = "teacherModule")
    val teacherModule: ClazzCardTeacherModule = ClazzCardTeacherModule(),

    // 是否需要上报
    @Json(name = "needReport") val needReport: Boolean = false,

    // 班级类型
    @Json(name = "clazzPatternCode") val clazzPatternCode: String = ""
) : Serializable {
    /**
     * These constants are the values to compare against cardStatus, cardType, cardStyle and
     * jumpType. Because cardType and cardStyle default to zero, a card without those keys matches
     * TYPE_NORMAL and STYLE_NORMAL, while the default jumpType of zero does not match
     * JUMP_TYPE_TOAST.
     */
    companion object {
        //STATUS_LIVE 表示卡片状态：直播中
        const val STATUS_LIVE = "LIVE"

        //TYPE_NORMAL 表示卡片类型：普通卡片
        const val TYPE_NORMAL = 0

        //TYPE_1v1 表示卡片类型：1v1卡片
        const val TYPE_1v1 = 1

        //TYPE_1vN 表示卡片类型：1vN卡片
        const val TYPE_1vN = 2

        //STYLE_NORMAL 表示卡片样式：旧样式
        const val STYLE_NORMAL = 0

        //STYLE_NEW 表示卡片样式：新样式
        const val STYLE_NEW = 1

        //toast跳转
        const val JUMP_TYPE_TOAST = 1
    }
}
