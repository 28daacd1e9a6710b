package com.valdenix.ui.logic

/**
 * 界面的生命周期
 */
interface IPageLife {
    /**
     * 界面已经恢复时调用
     */
    fun onPageResume() {}

    /**
     * 界面已经离开时调用
     */
    fun onPagePause() {}
}
