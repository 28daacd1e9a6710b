/*
 * Declares the callback that receives new and previous widths and heights.
 */
package com.ixtavan.common_library.base.view

interface onPageSizeChangeListener {
    fun onSizeChange(w: Int, h: Int, oldw: Int, oldh: Int)
}
