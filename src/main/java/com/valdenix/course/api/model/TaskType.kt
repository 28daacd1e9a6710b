/*
 * Defines the task kinds that JSON identifies by numeric strings, with @Json tying each constant
 * to its value.
 */
package com.valdenix.course.api.model

import com.callaria.superclass.network.moshi.EnumFallback
import com.callaria.superclass.network.moshi.EnumRawType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 任务类型
 */
@EnumFallback(
    fallbackValue = "-1",
    originType = EnumRawType.Int,
)
@JsonClass(generateAdapter = false)
enum class TaskType {
    /**
     * 未知类型
     */
    @Json(name = "-1")
    UNKNOWN,

    /**
     * 个人信息
     */
    @Json(name = "0")
    PersonalInfo,

    /**
     * 课中
     */
    @Json(name = "1")
    InClass,

    /**
     * 课后
     */
    @Json(name = "2")
    AfterClass,

    /**
     * 绑定微信
     */
    @Json(name = "3")
    WechatBinding,

    /**
     * 课前测
     */
    @Json(name = "4")
    PreTest,

    ;
}
