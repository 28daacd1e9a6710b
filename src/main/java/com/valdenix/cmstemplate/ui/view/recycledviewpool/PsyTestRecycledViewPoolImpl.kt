/*
 * Holds a single shared RecyclerView view pool, created once when the object is first accessed.
 */
package com.valdenix.cmstemplate.ui.view.recycledviewpool

import androidx.recyclerview.widget.RecyclerView

/**
 * @Description : 心理测试缓存池单例
 */
object PsyTestRecycledViewPoolImpl {

    val recycledViewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()

}
