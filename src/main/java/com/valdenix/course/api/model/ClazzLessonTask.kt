/*
 * Holds one class lesson's task data as decoded from JSON by Moshi: titles, teacher and task
 * lists, a button, an avatar, description parts, a timestamp, task guidance and subject info.
 * Every property has a default value, and isShow is the only one that can be changed after
 * construction.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter uses a property's default when its key is absent, so a missing
 * clazzLessonTaskType reads as -1 and stampTime as 0. Some property names differ from their keys:
 * courseTaskList reads clazzLessonTaskBaseList, topButton reads button, and avator reads avatar.
 */
@JsonClass(generateAdapter = true)
data class ClazzLessonTask(

    @Json(name = "clazzLessonTrackingType")
    val clazzLessonTrackingType: String = "",

    @Json(name = "clazzLessonTaskType")
    val clazzLessonTaskType: Int = -1,

    @Json(name = "label")
    val label: Label = Label(),
    @Json(name = "title")
    val title: String = "",

    @Json(name = "number")
    val number: String = "",
    @Json(name = "clazzNumber")
    val clazzNumber: String = "",
    @Json(name = "teacherList")
    val teacherList: List<Teacher> = emptyList(),  //老师列表

    @Json(name = "taskList")
    val taskList: List<Task> = emptyList(),   //任务列表

    @Json(name = "clazzLessonTaskBaseList")
    val courseTaskList: List<Task> = emptyList(),   //任务列表

    @Json(name = "isShow")
    var isShow: Boolean = false,
    @Json(name = "startTimeTitle")
    val startTimeTitle: String = "",  //课时开课时间

    @Json(name = "button")
    val topButton: TopButton = TopButton(),

    @Json(name = "avatar")
    val avator: Avator = Avator(),  //头像

    @Json(name = "descPre")
    val descPre: String = "",
    @Json(name = "descMid")
    val descMid: String = "",
    @Json(name = "descSuf")
    val descSuf: String = "",
    @Json(name = "stampTime")
    val stampTime: Long = 0,

    //任务引导相关
    @Json(name = "taskLeading")
    val taskLeading: TaskLeading = TaskLeading(),
    @Json(name = "subjectInfo")
    val subjectInfo: SubjectInfo = SubjectInfo(),

    )
