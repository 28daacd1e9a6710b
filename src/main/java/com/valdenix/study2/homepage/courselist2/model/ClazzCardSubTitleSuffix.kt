package com.valdenix.study2.homepage.courselist2.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * 课单卡片副标题后缀数据实体
 * 用于封装卡片副标题后缀的文本、颜色、字体大小及粗体样式信息
 * 支持 Moshi 反序列化/序列化
 *
 * @param text 副标题后缀文本内容
 * @param color 文本颜色值（默认 #525461）
 * @param fontSize 字体大小（默认 12）
 * @param isBold 是否加粗（默认 false）
 */
@JsonClass(generateAdapter = true)
data class ClazzCardSubTitleSuffix(
    @Json(name = "text")
    val text: String = "",
    @Json(name = "color")
    val color: String = "#525461",
    @Json(name = "fontSize")
    val fontSize: Int = 12,
    @Json(name = "isBold")
    val isBold: Boolean = false
) : Serializable
