/*
 * Holds one process-wide RecyclerView view pool that lists can share to reuse item views.
 */
package com.valdenix.cmstemplate.ui.view.recycledviewpool

import androidx.recyclerview.widget.RecyclerView

/**
 * @Description: 模考模考缓存池全局单例
 */
object MockExamRecycledViewPoolImpl {

    val recycledViewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()

}
