/*
 * Sets the top spacing for cards on the search page. Hidden views get no top offset. On the
 * consultation search type, news and consultation items get 12dp only at position 0 and none after
 * it, so they sit flush against one another. Every other item gets a 12dp top.
 */
package com.valdenix.course.ui.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.data.SearchPageEnum
import com.valdenix.course.data.SearchViewEnum
import com.valdenix.course.ui.adapter.SearchMainAdapter
import com.callaria.superclass.base.extensions.getDp

/**
 * 搜索页列表卡片的间距配置
 */
class SearchHomeCardItemDecorations(
    val context: Context,
    val searchType: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position: Int = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        if (adapter is SearchMainAdapter) {
            if (position in 0 until adapter.list.size) {
                if (view.isGone) {
                    outRect.top = 0
                } else {
                    val moduleData = adapter.list.getOrNull(position)
                    // The module data is nullable here, and a null entry counts as not a news
                    // item, so it falls through to the 12dp default.
                    val isNewsItem = listOf(SearchViewEnum.NEWS_ITEM, SearchViewEnum.CONSULTATION)
                        .contains(moduleData?.moduleCode)
                    if (searchType == SearchPageEnum.CONSULTATION.type && isNewsItem) {
                        // Example: on the consultation page, a news item at position 0 gets a 12dp
                        // top, and one at position 3 gets 0.
                        val margin = if (position == 0) getDp(12) else 0
                        outRect.top = margin
                    } else {
                        // 其他类型的间距统一
                        outRect.top = getDp(12)
                    }
                }
            }
        }
    }
}
