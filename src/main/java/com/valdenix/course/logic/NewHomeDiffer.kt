/*
 * Defines the points where homepage behavior can vary: an optional header view built from a
 * Context, and boolean flags that enable or disable individual homepage features.
 */
package com.valdenix.course.logic

import android.content.Context
import android.view.View

interface NewHomeDiffer {
    /**
     * 获取头部视图
     */
    fun getHeaderView(context: Context): View?

    /**
     * 是否显示新手引导
     */
    fun enableGuide(): Boolean

    /**
     * 是否显示广告弹窗
     */
    fun enableAdPopup(): Boolean

    /**
     * 是否显示直播提醒
     */
    fun enableLiveRemind(): Boolean

    /**
     * 是否启用搜索数据
     */
    fun enableSearchData(): Boolean
}
