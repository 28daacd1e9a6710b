/*
 * Declares adding and removing page size change listeners on a container.
 */
package com.ixtavan.common_library.base.view

import android.content.Context

interface IPageSizeChange {
    fun addPageSizeChangeListener(context: Context, listener: onPageSizeChangeListener)
    fun removeListener(context: Context,listener: onPageSizeChangeListener)
}
