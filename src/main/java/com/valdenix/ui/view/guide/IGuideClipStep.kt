/*
 * Callbacks a guide host implements: it supplies the view and positions each step from the clip
 * geometry, and it may defer that work, react to clicks and learn of dismissal.
 */
package com.valdenix.ui.view.guide

import android.view.View
import android.view.Window

interface IGuideClipStep {
    fun provideGuideView(): View
    fun adjustStepGuide(position: Int, clipInfo: ClipInfo)
    // 调整前回调
    // 返回 true 时 adjustStepGuide 延后到 post 中执行
    fun preAdjustStepGuide(position: Int, clipInfo: ClipInfo) : Boolean {
        return false
    }
    // 点击引导区域以外
    fun onOutSideClick(position: Int) {}

    // 引导完成
    fun onDismiss(position: Int) {}

    fun attachGuide(window: Window, clipOptions: List<ClipOption>? = null) : Boolean
}
