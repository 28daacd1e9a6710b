/*
 * Lists Course search results; the constructor flag decides whether every row is a
 * PublicCourseItemView or a GoodCourseItemView. refreshAll replaces the rows and the module code
 * and type, and appendData adds rows to the end. After each bind, the row's laid-out height is
 * merged into itemHeight, which keeps the largest height seen. Taps on good-course rows go to
 * systemCardOnClick with the module values and the first-expose state for that position.
 */
package com.valdenix.course.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.ui.view.GoodCourseItemView
import com.valdenix.course.ui.view.PublicCourseItemView
import com.valdenix.course.util.SearchFirstExposeLogic
import com.valdenix.course.util.getPublicListener
import com.valdenix.course.util.systemCardOnClick
import com.valdenix.coursedata.api.model.Course
import kotlin.ranges.coerceAtLeast

class SearchLoadMoreAdapter(
    private val isPublicCourse: Boolean,
    private val searchType: Int
) : RecyclerView.Adapter<SearchLoadMoreAdapter.SearchPublicItemHolder>() {
    var dataList: MutableList<Course> = mutableListOf()

    private val exposedPositions = mutableListOf<Int>() //已曝光位置-无实际作用
    /**
     * Set only by refreshAll; they are passed to getPublicListener when a public row is created
     * and to systemCardOnClick on a tap.
     */
    private var moduleCode = ""
    private var moduleType = ""
    /**
     * Stays -1 until a row has been laid out and after that only grows; refreshAll does not reset
     * it.
     */
    var itemHeight = -1

    fun appendData(data: List<Course>) {
        // The old last row, or 0 when empty, is redrawn and the new rows are inserted after it. With
        // 10 old and 5 new rows: row 9 changes, rows 10 to 14 are inserted.
        val startIndex = if ((dataList.size - 1) < 0) 0 else dataList.size - 1
        dataList.addAll(data.toMutableList())
        // dataList.size minus data.size is the old size, so the insert range starts just past the
        // old last row.
        notifyItemRangeInserted(dataList.size - data.size, data.size)
        notifyItemChanged(startIndex)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun refreshAll(data: List<Course>, moduleCode: String, moduleType: String) {
        this.moduleType = moduleType
        this.moduleCode = moduleCode
        dataList.clear()
        exposedPositions.clear()
        dataList.addAll(data.toMutableList())
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SearchPublicItemHolder, position: Int) {
        val item = dataList[position]
        holder.bind(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchPublicItemHolder {
        LayoutInflater.from(parent.context)
        // There is no getItemViewType override, so all rows share one view type and the flag alone
        // picks the class.
        val itemView = if (isPublicCourse) {
            PublicCourseItemView(parent.context,getPublicListener(moduleType, moduleCode), searchType = searchType)
        } else {
            // Good-course rows get full width and wrap-content height.
            GoodCourseItemView(parent.context, null, 0, "6079311461115904", searchType = searchType).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
        return SearchPublicItemHolder(itemView)
    }

    inner class SearchPublicItemHolder(private val item: View) : RecyclerView.ViewHolder(item) {
        fun bind(course: Course, position: Int) {
            when (item) {
                is PublicCourseItemView -> {
                    item.bind(course, position)
                }
                is GoodCourseItemView -> {
                    item.setData(course, position)
                    // The listener is set again on each bind, so a recycled row reports the course
                    // and position it currently shows.
                    item.setOnClickListener { onItemClick(this, course, position, this@SearchLoadMoreAdapter, it) }
                }
            }
            //获取item实际高度
            item.post {
                // post runs after layout, so the height is already measured; before that it can be
                // 0, which coerceAtLeast does not let lower the maximum.
                updateItemHeight(this@SearchLoadMoreAdapter, this@SearchPublicItemHolder)
            }
        }


        private fun onItemClick(
            holder: SearchPublicItemHolder,
            course: Course,
            position: Int,
            adapter: SearchLoadMoreAdapter,
            view: View
        ) {
            (holder.item as GoodCourseItemView).let {
                systemCardOnClick(
                    it.context, course, position, adapter.moduleType, adapter.moduleCode, isFirstExpose(position)
                )
            }
        }

        private fun updateItemHeight(adapter: SearchLoadMoreAdapter, holder: SearchPublicItemHolder) {
            adapter.itemHeight = adapter.itemHeight.coerceAtLeast(holder.item.height)
        }

        /**
         * The first-expose state is looked up by search type, position and the current module
         * code.
         */
        private fun isFirstExpose(position: Int): Boolean {
            return SearchFirstExposeLogic.getFirstExposeMapValue(
                searchType = searchType, position, moduleCode
            ).state
        }
    }
}
