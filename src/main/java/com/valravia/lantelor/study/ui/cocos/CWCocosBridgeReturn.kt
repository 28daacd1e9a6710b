/*
 * Generic result holder: numeric code, optional payload, prompt text, error detail.
 */
package com.valravia.lantelor.study.ui.cocos

import androidx.annotation.Keep

@Keep
data class CWCocosBridgeReturn<T>(
    val code: Long = 0,
    val data: T?,
    val message: String = "", // 提示文案
    val stackMessage: String = "" // 错误信息
)
