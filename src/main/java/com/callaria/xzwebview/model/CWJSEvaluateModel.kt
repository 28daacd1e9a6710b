/*
 * Holds five settings with defaults; duration starts at 5000 and category at 2.
 */
package com.callaria.xzwebview.model

import androidx.annotation.Keep

@Keep
data class CWJSEvaluateModel(
    val evaluatorType: Int = 0,
    val duration: Int = 5000,
    val text: String = "",
    val category: Int = 2,
    val index: Int = 0
)
