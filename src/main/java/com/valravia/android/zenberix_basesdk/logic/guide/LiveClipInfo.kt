package com.valravia.android.zenberix_basesdk.logic.guide

/**
 * 引导镂空区域的位置(像素): 左上右下和中心点
 */
data class LiveClipInfo(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
    val centerX: Int,
    val centerY: Int
)
