package com.lantelor.common.webview.jsbridge.h5

import androidx.annotation.Keep

/**
 * 标题
 * {
 * "title": "这里是标题"
 * }
//----------------
URL：bridge://title
调用方式：bridge://title?jsonData=${json}
 */
@Keep
data class XZH5TitleModel(
    /**
     * 页面标题
     */
    val title: String = "",
)
