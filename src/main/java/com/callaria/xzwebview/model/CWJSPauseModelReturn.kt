/*
 * Wraps a nullable CWJSPauseModel with a code, message and stackMessage; data has no default.
 */
package com.callaria.xzwebview.model

import androidx.annotation.Keep

@Keep
data class CWJSPauseModelReturn(
    val code: Long = 0,
    val data: CWJSPauseModel?,
    val message: String = "",
    val stackMessage: String = ""
)
