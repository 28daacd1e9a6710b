/*
 * Carries one cache entry: key, value and a user-cache flag, all defaulted.
 */
package com.callaria.xzwebview.model

import androidx.annotation.Keep

@Keep
data class CWJSSetCacheMadel(
        val key: String = "",
        val value: String = "",
        val isUserCache: Boolean = false
)
