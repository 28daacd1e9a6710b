/*
 * Error view contract whose listener setter and error handler default to doing nothing.
 */
package com.ixtavan.common_library.base.loading

/**
 * 错误视图
 */
interface ILoadingError {

    fun setOnLoadErrorClickListener(listener: OnLoadErrorClickListener) { }

    /**
     * 错误的处理
     */
    fun onError(errorType: Int) = Unit
}
