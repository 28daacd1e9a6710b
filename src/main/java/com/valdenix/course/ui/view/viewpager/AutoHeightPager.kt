package com.valdenix.course.ui.view.viewpager

import android.view.View

/**
 * Gives the child page view at a position; callers must handle null.
 */
interface AutoHeightPager {

    /**
     * 返回子页面的view
     *
     * @param position 位置
     */
    fun getView(position: Int): View?
}
