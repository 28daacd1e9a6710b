/*
 * Holds one course's display data decoded from JSON by Moshi, with nested subscription and ad
 * objects; every property has a default, so a missing key becomes an empty string, zero, -1, false
 * or a new nested object instead of failing.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter maps the JSON key url onto jumpUrl; an explicit JSON null for any of these
 * non-null properties makes Moshi throw instead of using the default.
 */
@JsonClass(generateAdapter = true)
data class CourseData(
    @Json(name = "title") val title: String = "",  // 课程名称
    @Json(name = "coverUrl") val coverUrl: String = "",  // 课程封面
    @Json(name = "url") val jumpUrl: String = "",  // 跳转链接
    @Json(name = "lectureCount") val lectureCount: Int = 0,  // 课节数
    @Json(name = "clazzBeginTime") val clazzBeginTime: String = "",  // 开课时间
    @Json(name = "enrollmentDesc") val enrollmentDesc: String = "",  // 报名描述
    @Json(name = "soldDescription") val soldDescription: String = "",  // 售卖描述
    @Json(name = "enrollCount") val enrollCount: Int = 0,  // 报名数
    @Json(name = "subscribedInfo") val subscribedInfo: SubscribedInfo = SubscribedInfo(),  // 预约信息
    @Json(name = "adData") val adData: AdData = AdData(),  // 广告数据
    @Json(name = "courseFrom") val courseFrom: Int = -1,  // 课程来源
    @Json(name = "courseType") val courseType: Int = -1,  // 课程类型
    @Json(name = "clazzId") val clazzId: String = "",  // 班级ID
    @Json(name = "source") val source: String = "",  // 来源
    @Json(name = "showSource") val showSource: Boolean = false  // 是否显示来源
)
