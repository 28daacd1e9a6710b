/*
 * needUpload has no default, so every caller must pass it; index defaults to zero.
 */
package com.callaria.xzwebview.model

import androidx.annotation.Keep

@Keep
data class CWJSRecordModel(
    val needUpload: Int,
    val index: Int = 0
)
