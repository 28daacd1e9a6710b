package com.callaria.superclass.base.extensions

import androidx.core.view.WindowInsetsCompat

/**
 * 取状态栏高度与刘海安全区顶部 [safeInsetTop] 中的较大值
 */
fun WindowInsetsCompat.maxOfStatusBarAndDisplayCutout(): Int = maxOf(
    this.displayCutout?.safeInsetTop ?: 0,
    this.getInsets(WindowInsetsCompat.Type.statusBars()).top
)
