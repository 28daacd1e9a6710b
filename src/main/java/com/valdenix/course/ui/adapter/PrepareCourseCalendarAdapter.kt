/*
 * Feeds calendar entries to PrepareCourseCalendarItemView rows in a RecyclerView. The listener,
 * subjectId and itemWidth are passed into each row view's constructor when the row is created.
 * Only itemWidth is passed again on every bind.
 */
package com.valdenix.course.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.data.calendar.Calendar
import com.valdenix.course.ui.view.PrepareCourseCalendarItemView
import com.callaria.superclass.ui.widget.list.BaseViewHolder

class PrepareCourseCalendarAdapter : RecyclerView.Adapter<PrepareCourseCalendarAdapter.CalendarViewHolder>() {

    var dataList: MutableList<Calendar> = mutableListOf()
    private var calendarListener: CalendarListener? = null

    /**
     * Read only in onCreateViewHolder, so a new value reaches only rows created afterwards.
     */
    private var subjectId: Int = 0
    private var itemWidth: Int = 0

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun notifyAdapterItemChanged(position: Int) {
        // Skips indices outside dataList, so a stale position does not reach notifyItemChanged.
        if (position in 0 until dataList.size) {
            notifyItemChanged(position)
        }
    }

    fun setCalendarListener(calendarListener: CalendarListener) {
        // Rows created before this call keep the listener they were constructed with.
        this.calendarListener = calendarListener
    }

    /**
     * Sets the row parameters before the data so that newly created rows use them. It does not
     * itself notify the RecyclerView.
     */
    fun setData(data: List<Calendar>, subjectId: Int, itemWidth: Int) {
        this.subjectId = subjectId
        this.itemWidth = itemWidth
        dataList.clear()
        dataList.addAll(data.toMutableList())
    }

    fun setItemWidth(itemWidth: Int) {
        // Takes effect on the next bind of each row, because bind passes the current itemWidth.
        this.itemWidth = itemWidth
    }

    override fun onBindViewHolder(holder: CalendarViewHolder, position: Int) {
        holder.bind(dataList[position], position)
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): CalendarViewHolder {
        return CalendarViewHolder(
                PrepareCourseCalendarItemView(
                        context = parent.context,
                        listener = calendarListener,
                        cardWidth = itemWidth,
                        subjectId = subjectId,
                )
        )
    }

    inner class CalendarViewHolder(val view: PrepareCourseCalendarItemView) :
        BaseViewHolder<Calendar>(view) {
        override fun bind(calendar: Calendar, position: Int) {
            view.bind(calendar, position, cardWidth = itemWidth)
        }
    }
}
