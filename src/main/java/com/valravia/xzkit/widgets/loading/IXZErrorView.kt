package com.valravia.xzkit.widgets.loading

/**
 * XZEmptyView.showError drives this only when it is the error slot's first child.
 */
interface IXZErrorView {
    /**
     * 设置图标
     *
     * @param drawableRes
     */
    fun setImage(drawableRes: Int)

    /**
     * 设置文本
     *
     * @param text
     */
    fun setText(text: String?)

    /**
     * 设置按钮
     *
     * @param text
     * @param onClick
     */
    fun setButton(text: String?, onClick: (() -> Unit)?)
}
