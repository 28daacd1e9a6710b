package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so a field absent from the JSON keeps it; courseType, for example,
 * stays -1.
 */
@JsonClass(generateAdapter = true)
data class TeacherCourseItemModel(
    val clazzId: String = "",
    val courseId: String = "",// 课程id
    val courseDateDisplay: String = "", // 上课时间
    val title: String = "", // 标题
    val coverUrl: String = "", // 封面地址
    val lectureDesc: String = "", // 课节描述
    val lectureCount: Int = 0, // 一共几节课
    val priceFen: Long = 0, // 价格（分）
    val courseType: Int = -1,//课程类型
    val courseTag: String = "",//课程tag
    val enrollInfoDisplay: String = "",// 报名人数
    val priceDisplay: String = "",//价格
    val jumpUrl: String = ""//跳转链接
)
