package com.ixtavan.syrabex.cocos.vo

import androidx.annotation.Keep
import java.io.Serializable

/**
 * class: CWJSSetCacheMadel.
 * <p>
 * Description: CWJSSetCacheMadel
 * <p>
 */
@Keep
data class CWJSSetCacheMadel(
    val key: String = "",
    val value: String = "",
    val isUserCache: Boolean = false
) : Serializable
