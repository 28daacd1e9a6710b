package com.ixtavan.common_library.base.view

/**
 * Where page content starts relative to the status bar and action bar.
 */
enum class TopType {
    IMMERSIVE,   // 沉浸式
    BELOW_STATUS_BAR, // 状态栏下面
    BELOW_ACTION_BAR // actionbar 下面
}
