/*
 * Holds one task card from today's plan as parsed from JSON: its identity, display text,
 * background image, jump route, start and finish state, and learning-skip flags. Each property
 * maps to a JSON key of the same name and has a default, so a response that leaves out any key
 * still builds a complete card.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The Moshi-generated adapter fills each absent key with the property's default, an empty string
 * or false. An explicit JSON null for any of these non-null properties makes parsing fail instead.
 * The date value stays raw text, with no parsing.
 */
@JsonClass(generateAdapter = true)
data class TodayPlanTaskInfo(
    //任务id
    @Json(name = "taskId") val taskId: String = "",
    //任务类型
    @Json(name = "cardType") val cardType: String = "",
    //卡片类型
    @Json(name = "cardContentType") val cardContentType: String = "",
    //是否重点推荐内容
    @Json(name = "isRequiredLearning") val isRequiredLearning: Boolean = false,
    //卡片背景图
    @Json(name = "cardBackgroundUrl") val cardBackgroundUrl: String = "",
    //推荐内容标签
    @Json(name = "requiredLearningTag") val requiredLearningTag: String = "",
    //是否直播中
    @Json(name = "isLiving") val isLiving: Boolean = false,
    //卡片标题
    @Json(name = "title") val title: String = "",
    //卡片标签
    @Json(name = "tag") val tag: String = "",
    @Json(name = "subTitle") val subTitle: String = "",
    //任务跳转路由
    @Json(name = "jumpUrl") val jumpUrl: String = "",
    //任务今日是否可以开始
    @Json(name = "isStart") val isStart: Boolean = false,
    //提示
    @Json(name = "warnToast") val warnToast: String = "",
    //任务是否已经完成
    @Json(name = "finishStatus") val finishStatus: Boolean = false,
    //是否跳过前置学习
    @Json(name = "isSkipLearning") val isSkipLearning: Boolean = false,
    //是否允许跳过前面未学习内容
    @Json(name = "skipLearningAllowed") val skipLearningAllowed: Boolean = false,
    @Json(name = "isLastLearning") val isLastLearning: Boolean = false,
    //班级编号
    @Json(name = "clazzNumber") val clazzNumber: String = "",
    //班级课节编号
    @Json(name = "clazzLessonNumber") val clazzLessonNumber: String = "",
    @Json(name = "lastLearningTag") val lastLearningTag: String = "",
    //卡片上面要显示的时间
    @Json(name = "date") val date: String = "",
)
