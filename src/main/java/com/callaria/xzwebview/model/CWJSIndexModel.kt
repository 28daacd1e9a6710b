/*
 * Wraps one index that defaults to zero; @Keep stops shrinking tools removing it.
 */
package com.callaria.xzwebview.model

import androidx.annotation.Keep

@Keep
data class CWJSIndexModel(
    val index: Int = 0
)
