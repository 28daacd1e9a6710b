package com.callaria.superclass.router.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * @desc 浏览限制服务
 */
interface IBrowsingRestrictionService: IProvider {
    /**
     * 开启浏览定时
     * @param  context: 当前页面
     * @param  callback: 定时回调
     * @param  dialogCallback: 弹窗回调
     * @param  isRecommend : 是否为推荐页
     * @param  page :当前页面标识
     * @param  pageId : 页面id
     */
    fun startTimer(
        context: Context,
        callback: () -> Unit, dialogCallback: (Boolean) -> Unit, isRecommend: Boolean,page:String, pageId: String)

    /**
     * 关闭浏览定时
     */
    fun stopTimer(context: Context)

    /**
     * 重试请求
     */
    fun requestBrowsingApi(context: Context)

    /**
     * 是否显示防沉迷
     */
    fun isShowing(context: Context): Boolean

    /**
     * Has no default body, so every implementation must define release, which takes a Context like
     * the timer methods.
     */
    fun release(context: Context)
}
