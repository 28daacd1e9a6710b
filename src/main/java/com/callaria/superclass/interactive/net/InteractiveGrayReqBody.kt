package com.callaria.superclass.interactive.net

/**
 * @param clazzNumber 课程编号
 * @param sceneType 灰度类型
 */
data class InteractiveGrayReqBody(
    val clazzNumber: String,
    val sceneType: Int,
)
