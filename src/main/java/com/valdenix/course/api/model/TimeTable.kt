/*
 * Holds one UI time-axis entry. Every property has a default, so JSON that lacks a key falls back
 * to these values, and the var flags can be changed after parsing.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
//UI使用的时间轴数据，包含了任务状态等逻辑处理的字段
data class TimeTable(
    @Json(name = "type") val type: Int = 3,//类型
    @Json(name = "title") val title: String = "",//中间标题
    @Json(name = "subTitle") val subTitle: String = "",//中间小标题
    @Json(name = "taskStatus") var taskStatus: Boolean = false,//任务状态
    @Json(name = "hasClass") val hasClass: Boolean = false,//是否有课
    @Json(name = "date") val date: Long = 0,//时间
    @Json(name = "taskInfoList") val taskInfoList: List<PrepareCourseTaskInfo> = listOf(),//任务列表
    @Json(name = "isToday") var isToday: Boolean = false,//当前时间是否是今天
    @Json(name = "isCompliantDay") var isCompliantDay: Boolean = false,
    var selected: Boolean = false//是否是选中时间
)
