/*
 * Contract for one step of a live guide overlay: each step supplies its view and attaches it over
 * cut-out regions in a window. A step may also adjust itself or react to clicks and dismissal by
 * position.
 */
package com.valravia.android.zenberix_basesdk.logic.guide

import android.view.View
import android.view.Window

interface ILiveGuideClipStep {

    /**
     * 每一个 step provide 一个 view
     */
    fun provideGuideView(): View

    /**
     * 获取需要挖洞的位置
     */
    fun attachGuide(window: Window, clipOptions: List<LiveClipOption>? = null): Boolean

    /**
     * 外面可能先行现实一些操作来调整位置（如菜单弹出等）
     *
     * @return true 表示可以正常走attach过程
     */
    fun preAdjustStepGuide(position: Int, clipInfo: LiveClipInfo): Boolean {
        return false
    }


    fun adjustStepGuide(position: Int, clipInfo: LiveClipInfo)

    /**
     * 支持透传用户点击事件
     */
    fun onOutSideClick(position: Int) {}

    fun onDismiss(position: Int) {}

}
