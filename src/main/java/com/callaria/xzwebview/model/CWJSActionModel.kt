/*
 * Immutable holder for type, key and autoClose, all defaulting to zero or empty.
 */
package com.callaria.xzwebview.model

import androidx.annotation.Keep

@Keep
data class CWJSActionModel(
    val type: Int = 0,
    val key: String = "",
    val autoClose: Int = 0
)
