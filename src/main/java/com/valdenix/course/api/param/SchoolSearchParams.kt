package com.valdenix.course.api.param

/**
 * Every field has a default, so SchoolSearchParams() with no arguments is valid.
 */
data class SchoolSearchParams(
    // 搜索关键字
    val schoolName: String = "",
    // 圈选地点
    val cityId: String = "",
    val districtId: String = "",
    // 年级 id
    val gradeId: String = "",
    // 分页参数
    val page: String = "",
    // -1 默认
    val type: Int = -1,
    // 上课地点 省 市 区
    val orderProvinceId: String = "",
    val orderCityId: String = "",
    val orderDistrictId: String = "",
)
