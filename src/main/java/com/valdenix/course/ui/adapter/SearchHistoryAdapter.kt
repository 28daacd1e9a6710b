/*
 * Supplies TabItemView chips that show string keywords to a TabFlowAdapter and forwards taps on a
 * chip's text to the listener, with the keyword and its position. The historyView flag decides
 * exposure reporting: only when it is false does a chip that becomes exposed report its keyword as
 * a hot search show.
 */
package com.valdenix.course.ui.adapter

import android.view.View
import android.view.ViewGroup
import com.valdenix.course.statistic.hotSearchShow
import com.valdenix.course.ui.view.tab.TabItemView
import com.callaria.superclass.ui.expose.ExposeLogic

class SearchHistoryAdapter : TabFlowAdapter<String>() {

    private var listener: ((String, Int) -> Unit)? = null

    private var historyView = true

    fun isHistoryView(): Boolean {
        return historyView
    }

    fun setHistoryView(historyView: Boolean) {
        this.historyView = historyView
    }

    fun setListener(listener: (String, Int) -> Unit) {
        this.listener = listener
    }

    override fun getView(parent: ViewGroup, item: String?, position: Int): View? {
        val accountItemView = TabItemView(parent.context)
        // The flag is checked when exposure fires, not when the view is built, so a later
        // setHistoryView call also affects chips that already exist.
        ExposeLogic(accountItemView, exposeCallback = {
            if (!isHistoryView()) {
                item?.let {
                    hotSearchShow(it)
                }
            }
        })
        return accountItemView
    }

    private fun notifyListener(view: View, keyword: String, position: Int) {
        // When no listener has been set, the tap is dropped.
        listener?.invoke(keyword, position)
    }

    override fun initView(view: View?, item: String?, position: Int) {
        // When the view is another type or the item is null, no text or click handler is set.
        if (view is TabItemView && item != null) {
            view.setTagString(item)
            view.textView.setOnClickListener {
                notifyListener(it, item, position)
            }
        }
    }
}
