/*
 * Shows lists of circles as swipeable pages, one page per inner list, each page a non-scrolling
 * grid of columnCount columns. The adapter holds the page data plus a subject id and a position
 * that start at -1. On every bind, the page holder copies those values, a fixed set of tracker
 * parameters and its page index into that page's own adapter, then submits the page's circles. The
 * setters only reach pages bound afterwards.
 */
package com.valdenix.course.ui.adapter.circle

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.api.model.CircleInfo
import com.valdenix.course.databinding.ViewFeaturedCirclesPageBinding
import com.valdenix.course.statistic.CircleTrackerCommonParams
import com.valdenix.ui.itemdecoration.GridItemDecoration
import com.callaria.superclass.base.extensions.getDp

class FeaturedCirclesPagerAdapter(
    private val pageData: MutableList<List<CircleInfo>>,
    private val columnCount: Int,
) : RecyclerView.Adapter<FeaturedCirclesPagerAdapter.PageViewHolder>() {

    private var subjectId: Int = -1
    private var position: Int = -1

    override fun getItemCount() = pageData.size

    /**
     * Clears and refills the same list object given to the constructor, so the caller's list
     * changes too; notifyDataSetChanged then rebinds every page.
     */
    fun setData(newData: List<List<CircleInfo>>) {
        pageData.clear()
        pageData.addAll(newData)
        notifyDataSetChanged()
    }

    fun setPosition(idx: Int) {
        position = idx
    }

    fun setSubjectId(subjectId: Int) {
        this.subjectId = subjectId
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        holder.bind(pageData[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val binding = ViewFeaturedCirclesPageBinding.inflate(
            LayoutInflater.from(parent.context),
        )
        // Inflating without a parent leaves the root without layout params, so they are set here
        // to make the page fill its container.
        binding.root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        binding.recyclerView.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        ).apply {
            marginStart = getDp(15)
            marginEnd = getDp(15)
        }

        binding.recyclerView.apply {
            // Scrolling is off in both directions, so the grid lays out the whole page at once and
            // never scrolls inside it.
            layoutManager = object : GridLayoutManager(context, columnCount) {
                override fun canScrollHorizontally() = false
                override fun canScrollVertically() = false
            }
            overScrollMode = View.OVER_SCROLL_NEVER
            addItemDecoration(GridItemDecoration(columnCount, getDp(9), getDp(6)))
        }

        return PageViewHolder(binding)
    }

    inner class PageViewHolder(
        private val binding: ViewFeaturedCirclesPageBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Each holder has one inner adapter, attached once in init, so a recycled holder keeps it
         * and bind only swaps the list.
         */
        private val pageAdapter = FeaturedCirclesPageRvAdapter()

        init {
            binding.recyclerView.adapter = pageAdapter
        }

        fun bind(items: List<CircleInfo>, pageIdx: Int) {
            pageAdapter.subjectId = subjectId
            // The qualifier is needed because inside a ViewHolder a bare position resolves to the
            // holder's own deprecated getPosition().
            pageAdapter.position = this@FeaturedCirclesPagerAdapter.position
            pageAdapter.trackerParams = CircleTrackerCommonParams("5311152778602496", "首页")
            pageAdapter.pageIdx = pageIdx
            pageAdapter.submitList(items)
        }
    }
}
