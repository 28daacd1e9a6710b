/*
 * Pairs a key with a user-cache flag; both have defaults, so no arguments are needed.
 */
package com.callaria.xzwebview.model

import androidx.annotation.Keep

@Keep
data class CWJSGetCacheModel(
    val key: String = "",
    val isUserCache: Boolean = false
)
