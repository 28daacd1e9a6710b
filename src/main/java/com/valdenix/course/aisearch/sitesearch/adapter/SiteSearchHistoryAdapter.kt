/*
 * Shows search strings as tag views in a flow layout and passes taps to one registered callback.
 * getView builds each tag with an exposure hook that reports a hot-search show only while
 * isHistoryView is false. initView then fills in the text and wires up the tap.
 */
package com.valdenix.course.aisearch.sitesearch.adapter

import android.view.View
import android.view.ViewGroup
import com.valdenix.course.aisearch.sitesearch.view.SiteSearchTabItemView
import com.valdenix.course.aisearch.statistic.eventHotSearchItemShow
import com.valdenix.course.ui.adapter.TabFlowAdapter
import com.callaria.superclass.ui.expose.ExposeLogic

class SiteSearchHistoryAdapter : TabFlowAdapter<String>() {

    /**
     * item点击事件监听
     */
    private var listener: ((data: String, position: Int) -> Unit)? = null

    /**
     * 是否为搜索前展示的历史搜索，否则为搜索过程中展示的热搜
     */
    var isHistoryView: Boolean = true

    fun setListener(listener: (data: String, position: Int) -> Unit) {
        this.listener = listener
    }

    override fun getView(parent: ViewGroup, item: String?, position: Int): View? {
        return SiteSearchTabItemView(parent.context).apply {
            ExposeLogic(this) {
                // The flag is read when the callback runs, not when the view is built, so changing
                // it affects later reports; a null item reports nothing.
                if (!isHistoryView) {
                    item?.let {
                        // 搜索后的热搜展示
                        eventHotSearchItemShow(it)
                    }
                }
            }
        }
    }

    override fun initView(view: View?, item: String?, position: Int) {
        // Views of any other type, and null items, are left without text or a click handler.
        if (view is SiteSearchTabItemView && item != null) {
            view.setTagString(item)
            view.textView.setOnClickListener {
                dispatchItemClick(item, position, it)
            }
        }
    }

    private fun dispatchItemClick(data: String, position: Int, view: View) {
        // With no listener registered, the tap does nothing.
        listener?.invoke(data, position)
    }
}
