package com.callaria.superclass.router.common

/**
 * 闪学dialog 数据
 */
data class ShanXueDialogData(
    val progress: Int = 0,
    val maxProgress: Int = 0,
    val processFlowIpImage: String = "",
    val titles: List<String> = ArrayList(),
    val clazzNumber: String = "",
    val clazzLessonNumber: String = "",
    val contentId: String = "",
    val onceMoreBtnDisplay: Boolean = false,
    val nextSchema: String = "",
    val endIpImage: String = "",
    val courseId: String = "",
    val stageNumber: String = "",
    val title: String = ""

)
