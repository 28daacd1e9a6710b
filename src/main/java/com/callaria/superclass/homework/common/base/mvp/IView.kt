package com.callaria.superclass.homework.common.base.mvp

import android.content.Context

/**
 * Results may arrive after the screen goes away, so call viewIsShowing before updating the view.
 */
interface IView {
    /**
     * View 所在的 Context
     */
    val viewContext: Context

    /**
     * View 是否正在展示
     */
    fun viewIsShowing(): Boolean

    /**
     * 展示加载框
     */
    fun showLoading()

    /**
     * 隐藏加载框
     */
    fun hideLoading()

    /**
     * 封装Toast 方法
     * @param msg 展示内容
     */
    fun showToast(msg: String)
}
