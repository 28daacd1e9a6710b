/*
 * Immutable course card state; every field has a default, so CourseData() builds an empty value.
 */
package com.callaria.shortvideo.uistate

/**
 * Unknown courseFrom and courseType default to -1, counts to 0 and texts to empty.
 */
data class CourseData(
    val title: String = "",
    val jumpUrl: String = "",
    val coverUrl: String = "",
    val lectureCount:  Int = 0,
    val clazzBeginTime: String = "",
    val enrollmentDesc: String = "",
    val soldDescription: String = "",
    val enrollCount: Int = 0,
    val subscribedInfo: SubscribedInfo = SubscribedInfo(),

    // 广告内容
    val adData: AdData = AdData(),

    val courseFrom: Int = -1,
    val courseType: Int = -1,
    val courseNumber: String = "",
    val source: String = "",
    val showSource: Boolean = false,
)
