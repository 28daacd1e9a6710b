package com.ixtavan.syrabex.cocos.vo

import androidx.annotation.Keep
import java.io.Serializable

/**
 * class: CWJSEvaluateModel.
 * <p>
 * Description: JS输出的点赞json协议
 * <p>
 */
@Keep
data class CWJSEvaluateModel(
    val evaluatorType: Int = 0,
    val duration: Int = 5000,
    val text: String = "",
    val category: Int = 0,
    val index: Int = 0,
) : Serializable
