package com.valdenix.course.ui.view

import android.content.Context
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.callaria.superclass.base.extensions.getDp

/**
 * A horizontal strip of pictures, each shown at [targetHeight] with its own width
 * (ImageAutoSizeView). A tap on picture i calls [onItemClick] with i and its url; exposure of each
 * picture is reported through [onItemExpose], keyed by the card position [positionProvider] gives.
 */
class ImageAutoSizeScrollview(
    context: Context,
    private val targetHeight: Int,
    private val positionProvider: () -> Int,
    private val onItemClick: (Int, String) -> Unit,
    private val onItemExpose: (Int, String, Boolean) -> Unit,
) : HorizontalScrollView(context) {

    private val container = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
    }

    init {
        isHorizontalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
        addView(container, LayoutParams(LayoutParams.WRAP_CONTENT, targetHeight))
    }

    /**
     * Replaces the pictures with [urls], in order, and scrolls back to the first one.
     */
    fun bind(urls: List<String>) {
        container.removeAllViews()
        val uuid = positionProvider().toString()
        urls.forEachIndexed { index, url ->
            val item = ImageAutoSizeView(context, null, uuid, onItemExpose)
            item.setOnClickListener { onItemClick(index, url) }
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, targetHeight)
            if (index > 0) {
                params.leftMargin = getDp(8)
            }
            container.addView(item, params)
            item.bind(targetHeight, url, index)
        }
        scrollTo(0, 0)
    }
}
