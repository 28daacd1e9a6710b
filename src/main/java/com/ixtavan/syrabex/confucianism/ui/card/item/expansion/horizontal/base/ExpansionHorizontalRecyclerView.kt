/*
 * A RecyclerView that gives itself a horizontal LinearLayoutManager when it is constructed, so any
 * adapter placed in it, such as ExpansionHorizontalCardAdapter, lays its items out in one
 * scrolling row.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.base

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 横向滑动的 简单的 recycler基础封装， 横向展示 的布局 都放入到该 view 中
 */
class ExpansionHorizontalRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    init {
        layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.HORIZONTAL }
    }
}
