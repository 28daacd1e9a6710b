package com.callaria.superclass.backpack.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * questionSource takes QuestionSource codes and interactType takes InteractType codes. Both
 * nullable fields are left out as null unless set.
 */
@JsonClass(generateAdapter = true)
data class RequestParamsBusinessEventBody(
    /** 题目来源  0-班级测验 1-课后习题 2-随堂答题卡 4-互动卷*/
    @Json(name = "questionSource")
    val questionSource: Int = 0,
    /** 是否答对*/
    @Json(name = "isRight")
    val isRight: Boolean? = null,
    /** 交互题类型编码，非交互题为null  1-交互卡片成功提交答案 2-上讲台 3-开通视频讲话 4-连麦举手 5-照片墙晒照 6-照片墙视频*/
    @Json(name = "interactType")
    val interactType: Int? = null
)
