package com.ixtavan.syrabex.cocos.vo

import androidx.annotation.Keep
import java.io.Serializable

/**
 * class: CWJSActionModel.
 * <p>
 * Description: CWJSActionModel
 * <p>
 */
@Keep
data class CWJSActionModel(
    val type: Int = 0,
    val key: String = "",
    val autoClose: Int = 0
) : Serializable
