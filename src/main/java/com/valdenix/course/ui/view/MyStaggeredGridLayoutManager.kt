/*
 * Wraps StaggeredGridLayoutManager so that exceptions thrown during child layout or scroll-state
 * changes are reported through BuglyUtil instead of propagating to the caller.
 */
package com.valdenix.course.ui.view

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.callaria.superclass.base.utils.BuglyUtil

/**
 * @Description 捕获抛出的异常处理
 */
class MyStaggeredGridLayoutManager(spanCount: Int, orientation: Int) :
    StaggeredGridLayoutManager(spanCount, orientation) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // Only Exception subclasses are caught here; Errors still propagate.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            BuglyUtil.postError(e)
        }
    }

    override fun onScrollStateChanged(state: Int) {
        try {
            super.onScrollStateChanged(state)
        } catch (e: Exception) {
            BuglyUtil.postError(e)
        }
    }
}
