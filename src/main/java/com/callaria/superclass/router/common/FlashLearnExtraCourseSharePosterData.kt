package com.callaria.superclass.router.common

import java.io.Serializable

/**
 * Every field has a default, so an empty poster can be built; tagList defaults to an ArrayList,
 * which Java serialization can write.
 */
data class FlashLearnExtraCourseSharePosterData (
    val courseNumber: String = "", //课程id
    val clazzNumber: String = "", //班级id
    val clazzLessonNumber: String = "", //班级下课程id
    val bgUrl: String = "", //图片背景地址
    val qrCodeUrl: String = "", //二维码地址
    val courseTitle: String = "", //课程名称
    val courseDesc: String = "", //课程描述
    val tagList: List<String> = mutableListOf(), //标签
    val text: String = "", //主文案
    val subText: String = "", //副文案
    val posterStyleType: Int = 0, //卡片样式
    val scene: String = "", //场景值
    val cardName: String = "",// 卡片名称
): Serializable
