package com.lantelor.common.webview.jsbridge.h5

import androidx.annotation.Keep

/**
 * 不显示导航栏
 * {
 * "type": 2
 * }
//----------------
URL：bridge://titleBarModel
调用方式：bridge://titleBarModel?jsonData=${json}
type：title bar模式
       0. 带ToolBar
       1. 带ToolBar与状态栏Padding
       2. 不带ToolBar
 */
@Keep
data class XZH5TitleBarModeModel(
    /**
     * title bar模式
     */
    val type: Int = 0,
)
