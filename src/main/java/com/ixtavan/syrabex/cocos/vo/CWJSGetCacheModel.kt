package com.ixtavan.syrabex.cocos.vo

import androidx.annotation.Keep
import java.io.Serializable

/**
 * class: CWJSGetCacheModel.
 * <p>
 * Description: CWJSGetCacheModel
 * <p>
 */
@Keep
data class CWJSGetCacheModel(
    val key: String = "",
    val isUserCache: Boolean = false,
) : Serializable
