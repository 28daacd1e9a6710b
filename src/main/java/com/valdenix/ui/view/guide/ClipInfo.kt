package com.valdenix.ui.view.guide

/**
 *   @describe 镂空区域信息
 */
class ClipInfo(val left: Int = 0, val top: Int = 0, val right: Int = 0, val bottom: Int = 0, val centerX: Int = 0, val centerY: Int = 0)
