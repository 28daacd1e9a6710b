/*
 * Operations a presenter calls on its screen: context, visibility check, toast, loading indicator.
 */
package com.callaria.superclass.account.logoff.base.mvp

import android.content.Context

interface IBaseView {
    /**
     * get context
     */
    fun getViewContext(): Context

    fun viewIsShowing(): Boolean

    fun showToast(msg: String)


    /**
     * 通用加载状态
     */
    fun showLoading()

    fun hideLoading()
}
