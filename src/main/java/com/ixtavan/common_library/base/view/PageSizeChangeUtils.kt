/*
 * Forwards listener registration to the context when that context implements IPageSizeChange and
 * does nothing otherwise, so callers need no type check.
 */
package com.ixtavan.common_library.base.view

import android.content.Context

/**
 * 页面宽高发生变更
 */
object PageSizeChangeUtils {

    fun addPageSizeChangeListener(context: Context, listener: onPageSizeChangeListener){
        (context as? IPageSizeChange)?.addPageSizeChangeListener(context,listener)
    }

    fun removeListener(context: Context, listener: onPageSizeChangeListener){
        (context as? IPageSizeChange)?.removeListener(context,listener)
    }
}
