package com.valravia.xzkit.widgets.loading

/**
 * XZEmptyView.showLoading passes its message here only when this is the loading slot's first
 * child.
 */
interface IXZLoadingView {
    /**
     * 设置文本
     *
     * @param text
     */
    fun setText(text: String?)
}
