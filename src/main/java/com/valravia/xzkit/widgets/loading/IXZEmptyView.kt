package com.valravia.xzkit.widgets.loading

import android.view.View
import com.valravia.xzkit.R
import com.valravia.xzkit.core.application.application

/**
 * 空白页面接口
 */
interface IXZEmptyView {
    /**
     * 设置空白布局
     *
     * @param view 空白布局
     */
    fun setBlankView(view: View)

    /**
     * 设置错误布局
     *
     * @param view 错误布局
     */
    fun setErrorView(view: View)

    /**
     * 设置加载布局
     *
     * @param view 加载布局
     */
    fun setLoadingView(view: View)

    /**
     * 显示加载布局
     *
     * @param message 加载文本
     */
    fun showLoading(message: String? = application.getString(R.string.xzk_loading_message))

    /**
     * 显示错误布局
     *
     * @param message 错误描述文本
     * @param btnText 按钮文本
     * @param onClick 点击按钮回调
     */
    fun showError(
        message: String? = application.getString(R.string.xzk_error_message),
        btnText: String? = null,
        onClick: (() -> Unit)? = null
    )

    /**
     * 显示空布局
     *
     * @param message 空白描述文本
     * @param btnText 按钮文本
     * @param onClick 点击按钮回调
     */
    fun showBlank(
        message: String? = application.getString(R.string.xzk_blank_message),
        btnText: String? = null,
        onClick: (() -> Unit)? = null
    )

    /**
     * 隐藏
     */
    fun hide()
}
