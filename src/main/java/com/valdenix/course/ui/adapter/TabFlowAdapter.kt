/*
 * Holds a list of items for a tab or flow layout and creates and fills views through the abstract
 * getView and initView. It tells one registered listener whenever the list is replaced or cleared.
 */
package com.valdenix.course.ui.adapter

import android.view.View
import android.view.ViewGroup

abstract class TabFlowAdapter<T> {
    private var dataChangedListener: OnDataChangedListener? = null

    var list: MutableList<T> = ArrayList()

    abstract fun getView(parent: ViewGroup, item: T?, position: Int): View?
    abstract fun initView(view: View?, item: T?, position: Int)

    fun setNewData(data: List<T>, limit: Boolean = true, limitCount: Int = 10) {
        this.list.clear()
        // When limit is true only the first limitCount items are kept, 10 by default.
        this.list.addAll(if (limit) data.take(limitCount) else data)
        this.notifyDataChanged()
    }

    fun addData(data: T?, limit: Boolean = true, limitCount: Int = 10) {
        data?.apply {
            // The new item goes to the front and distinct keeps first occurrences. Adding b to [a,
            // b, c] therefore gives [b, a, c] before the limit applies. A null item is ignored.
            this@TabFlowAdapter.list.add(0, this)
            this@TabFlowAdapter.setNewData(this@TabFlowAdapter.list.distinct(), limit, limitCount)
        }
    }

    fun clear() {
        this.list.clear()
        this.notifyDataChanged()
    }

    fun getItem(position: Int): T? {
        if (position in list.indices) return list[position]
        return null
    }

    fun notifyDataChanged() {
        // Does nothing when no listener is set.
        dataChangedListener?.onChanged()
    }

    fun setOnDataChangedListener(listener: OnDataChangedListener?) {
        dataChangedListener = listener
    }

    /**
     * 内部调用的数据变更监听器
     */
    interface OnDataChangedListener {
        fun onChanged()
    }
}
