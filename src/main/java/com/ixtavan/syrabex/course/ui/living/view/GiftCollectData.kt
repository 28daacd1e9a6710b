package com.ixtavan.syrabex.course.ui.living.view

/**
 * 礼物收集 数据类型
 */
data class GiftCollectData(
        val showLottie: String,
        val breathLottie: String,
        val openAnimation: String
)
