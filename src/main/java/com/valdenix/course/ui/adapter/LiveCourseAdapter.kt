/*
 * Shows course cards as LiveCourseItemView rows. Each card receives cardListener, subjectId and
 * detailSource when its view is created, and only the course and position on bind. Views that
 * already exist keep the values they were built with. Set the listener before rows are created,
 * and note that setData does not notify RecyclerView.
 */
package com.valdenix.course.ui.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.ui.view.LiveCourseItemView
import com.valdenix.coursedata.api.model.Course
import com.callaria.superclass.ui.widget.list.BaseViewHolder

/**
 * description: 课包卡片 Adapter
 */
class LiveCourseAdapter :
    RecyclerView.Adapter<LiveCourseAdapter.LiveCourseSectionViewHolder>() {

    /**
     * Passed to each card only in onCreateViewHolder.
     */
    var cardListener: LiveCourseListener? = null
    var dataList = mutableListOf<Course>()
    private var detailSource: String = ""
    private var subjectId: Int = 0

    @SuppressLint("NotifyDataSetChanged")
    fun notifyAdapterItemChanged(position: Int) {
        // Positions outside the list are ignored rather than notified.
        if (position in 0 until dataList.size) {
            notifyItemChanged(position)
        }
    }


    /**
     * Stores the source and subject before the list, so views created by the next layout pass use
     * them.
     */
    fun setData(data: List<Course>, detailSource: String, subjectId: Int) {
        this.detailSource = detailSource
        this.subjectId = subjectId
        dataList.clear()
        dataList.addAll(data.toMutableList())
    }


    override fun onBindViewHolder(holder: LiveCourseSectionViewHolder, position: Int) {
        holder.bind(dataList[position], position)
    }


    inner class LiveCourseSectionViewHolder(val view: LiveCourseItemView) :
        BaseViewHolder<Course>(view) {

        override fun bind(course: Course, position: Int) {
            view.bind(course, position)
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LiveCourseSectionViewHolder {
        val view =
            LiveCourseItemView(parent.context, cardListener, subjectId = subjectId, detailSource = detailSource)
        return LiveCourseSectionViewHolder(view)
    }


    override fun getItemCount(): Int {
        return dataList.size
    }

}
