package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 相关老师
 * 
 * @property avatarUrl 头像url
 * @property name 姓名
 * @property htmlName HTML格式的姓名
 * @property number 老师编号
 * @property exMsg 附加信息
 * @property detailUrl 详情地址
 * @property isFollowed 是否已关注
 * @property displayCareButton 是否显示关注按钮
 */
@JsonClass(generateAdapter = true)
data class SearchTeacher(
    @Json(name = "avatarUrl") val avatarUrl: String = "",
    @Json(name = "name") val name: String = "",
    @Json(name = "htmlName") val htmlName: String = "",
    @Json(name = "number") val number: Long = 0,
    @Json(name = "exMsg") val exMsg: String = "",
    @Json(name = "detailUrl") val detailUrl: String = "",
    @Json(name = "isFollowed") val isFollowed: Boolean = false,
    @Json(name = "displayCareButton") val displayCareButton: Boolean = true,
)
