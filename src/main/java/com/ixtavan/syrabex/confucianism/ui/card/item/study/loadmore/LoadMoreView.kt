/*
 * A fixed footer view that inflates the load-more layout into this FrameLayout. StudyLoadMoreCard
 * creates a new one in each initView call.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.study.loadmore

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ixtavan.syrabex.confucianism.R

class LoadMoreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_load_more_view, this)
    }
}
