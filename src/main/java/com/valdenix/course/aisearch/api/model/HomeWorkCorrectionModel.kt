package com.valdenix.course.aisearch.api.model

import androidx.annotation.Keep

/**
 * @desc 解析结果模型
 */
@Keep
data class HomeWorkCorrectionModel(
    val data: Content = Content(),
    val fid: String = "",
    val imgUrl: String = "",
    val result: Int = 0,
    val rotateAngle: Int = 0
)
