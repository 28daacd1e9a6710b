package com.valravia.android.zenberix_basesdk.util

/**
 * Picks which full container InteractiveViewBinder uses; NONE means the normal above/below
 * containers.
 */
enum class FullLevel {

    NONE,  // 没有全屏

    ABOVE_PANEL, //在面板之上

    BELOW_PANEL, //在面板之下
}
