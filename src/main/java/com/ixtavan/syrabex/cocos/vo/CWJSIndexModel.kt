package com.ixtavan.syrabex.cocos.vo

import androidx.annotation.Keep
import java.io.Serializable

/**
 * class: CWJSIndexModel.
 * <p>
 * Description: 单元index ，新位JS获取
 * <p>
 */
@Keep
data class CWJSIndexModel(
    val index: Int = 0,
) : Serializable
