/*
 * Contract for controlling the paged layout: read the index and page count, switch pages
 * (smoothScroll defaults to false), show the guide with an optional callback for when it is
 * skipped, and release resources.
 */
package com.valdenix.course.aisearch.viewpager

interface ViewPagerControllerInterface {
    
    /**
     * 释放资源
     */
    fun destroy()
    
    /**
     * 获取当前索引
     */
    fun getCurrentItemIndex(): Int

    /**
     * 获取页面数量
     */
    fun getPageSize(): Int

    /**
     * 设置当前页面
     */
    fun setCurrentItem(position: Int, smoothScroll: Boolean = false)

    /**
     * 显示ViewPage指引
     */
    fun showGuide(delayMillis: Long, onGuideNoNeedShow: (() -> Unit)? = null)
}
