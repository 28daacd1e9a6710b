/*
 * Drives a search result list in which each SearchModule becomes one full-width card, with the
 * card class picked from the ordinal of its moduleCode. getItemViewType and onCreateViewHolder
 * both key on SearchViewEnum ordinals, so a module code with no branch, or a position outside the
 * list, yields a plain empty View. A scroll listener added on attach records the RecyclerView
 * scroll state. Each bind compares the bound position with a point preloadItemCount items before
 * the end, and calls onPreload there while the user is scrolling.
 */
package com.valdenix.course.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.valdenix.course.api.model.SearchModule
import com.valdenix.course.data.SearchViewEnum
import com.valdenix.course.ui.adapter.holder.SearchCardViewHolder
import com.valdenix.course.ui.view.search.NewNoDataSearchView
import com.valdenix.course.ui.view.search.SearchConsultationItemView
import com.valdenix.course.ui.view.search.SearchConsultationModuleView
import com.valdenix.course.ui.view.search.SearchExpandQuestionView
import com.valdenix.course.ui.view.search.SearchFooterView
import com.valdenix.course.ui.view.search.SearchHomeCareTeacherView
import com.valdenix.course.ui.view.search.SearchHomePublicCourseView
import com.valdenix.course.ui.view.search.SearchHomeSystemCourseView
import com.valdenix.course.ui.view.search.SearchMaterialItemView
import com.valdenix.course.ui.view.search.SearchMaterialModuleView
import com.valdenix.course.ui.view.search.SearchQuestionModuleView
import com.valdenix.course.ui.view.search.SearchTitleModuleView
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.BaseViewHolder

class SearchMainAdapter(var searchType: Int) :
    BaseRecyclerViewAdapter<SearchModule>() {

    /**
     * This adapter never changes the flag; the owner sets it while a load runs, or else every
     * qualifying bind calls onPreload again.
     */
    var isPreloading = false
    /**
     * How many items before the last one the preload trigger sits.
     */
    var preloadItemCount = 0
    var onPreload: (() -> Unit)? = null

    private fun checkPreload(position: Int) {
        // With 20 items and preloadItemCount 3 the target is position 16. Coercing to 0 makes a
        // list shorter than the offset trigger at its first item.
        val targetPosition = itemCount - 1 - preloadItemCount
        // scrollState 0 is RecyclerView's idle state, so binds made during a layout pass with no
        // scroll in progress never preload.
        if (position == targetPosition.coerceAtLeast(0) && scrollState != 0 && !isPreloading && onPreload != null) {
            onPreload?.invoke()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Positions beyond the list map to NONE, which onCreateViewHolder has no branch for and so
        // renders as an empty View.
        return if (position in list.indices) {
            val item = list[position]
            item.moduleCode.ordinal
        } else {
            SearchViewEnum.NONE.ordinal
        }
    }

    fun appendModule(module: SearchModule) {
        list.add(module)
        notifyItemChanged(list.size - 1)
    }

    /**
     * Appends the given modules after the current mList contents and signals that range. An empty
     * argument adds nothing but still refreshes the empty view.
     */
    override fun notifyItemRangeChanged(list: MutableList<SearchModule>) {
        if (list.isNotEmpty()) {
            val rangeCount = list.size
            val positionStart = mList.size
            mList.addAll(list)
            notifyItemRangeChanged(positionStart, rangeCount)
        }
        showEmptyViewIfNeeded()
    }

    /**
     * Last state reported by the scroll listener; it starts at 0, the idle value, until the first
     * scroll.
     */
    private var scrollState = 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                scrollState = newState
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    override fun onBindViewHolder(holder: BaseViewHolder<SearchModule>, position: Int) {
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.apply {
            // Every card spans all columns of a staggered grid. The cast succeeds because
            // onCreateViewHolder assigns StaggeredGridLayoutManager params to each view.
            isFullSpan = true
            holder.itemView.layoutParams = this
        }
        super.onBindViewHolder(holder, position)
        // Runs after binding, so the preload check sees the position that has just been displayed.
        checkPreload(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<SearchModule> {
        val context = parent.context
        val view: View =
            when (viewType) {
                // Most cards receive searchType; the empty, title and footer views are built
                // without it.
                SearchViewEnum.TEACHER.ordinal -> SearchHomeCareTeacherView(context, searchType = searchType)
                SearchViewEnum.CLAZZ_SYSTEM.ordinal -> SearchHomeSystemCourseView(context, searchType = searchType)
                SearchViewEnum.CLAZZ_OPEN.ordinal -> SearchHomePublicCourseView(context, searchType = searchType)
                SearchViewEnum.EMPTY_VIEW.ordinal -> NewNoDataSearchView(context)
                SearchViewEnum.TITLE_MODULE.ordinal -> SearchTitleModuleView(context)
                SearchViewEnum.BOTTOM_TIP.ordinal -> SearchFooterView(context)
                SearchViewEnum.MATERIAL.ordinal -> SearchMaterialModuleView(context, searchType = searchType)
                SearchViewEnum.MATERIAL_ITEM.ordinal -> SearchMaterialItemView(context, searchType = searchType)
                SearchViewEnum.NEWS_ITEM.ordinal -> SearchConsultationItemView(context, searchType = searchType)
                SearchViewEnum.QUESTION_ITEM.ordinal -> SearchExpandQuestionView(context, searchType = searchType)
                SearchViewEnum.QUESTION.ordinal -> SearchQuestionModuleView(context, searchType = searchType)
                SearchViewEnum.CONSULTATION.ordinal -> SearchConsultationModuleView(context, searchType = searchType)
                else -> View(context)
            }
        // Width fills the list and height follows content for every card type, the fallback View
        // included.
        view.layoutParams = StaggeredGridLayoutManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return SearchCardViewHolder(view)
    }
}
