/*
 * Lists Course cards through PublicCourseItemView. The card listener and searchType are handed to
 * each view when it is created. updateData only touches cards whose subscribe status changed.
 */
package com.valdenix.course.ui.adapter

import android.view.ViewGroup
import com.valdenix.course.ui.view.PublicCourseItemView
import com.valdenix.coursedata.api.model.Course
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.BaseViewHolder

class PublicClazzCardAdapter() : BaseRecyclerViewAdapter<Course>() {

    private var cardListener: PublicClazzCardListener? = null

    /**
     * Read when a card view is created, so changing it later affects only views built afterwards.
     */
    var searchType: Int = 0

    fun setCardListener(cardListener: PublicClazzCardListener) {
        this.cardListener = cardListener
    }

    fun updateData(courseList: List<Course>) {
        // Compares every incoming course with every current one. For example, 5 new courses
        // against 20 shown cards makes 100 comparisons.
        for (newCard in courseList) {
            for (i in 0 until list.size) {
                // A card is refreshed only when the clazzId matches and subscribeStatus differs.
                // Incoming courses with no match are ignored.
                if (newCard.clazzId == list[i].clazzId && newCard.subscribeStatus != list[i].subscribeStatus) {
                    notifyItemChange(newCard, i)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Course> {
        return PublicClazzCardViewHolder(
                PublicCourseItemView(
                        context = parent.context,
                        cardListener = cardListener,
                        searchType = searchType,
                )
        )
    }

    inner class PublicClazzCardViewHolder(val view: PublicCourseItemView) :
            BaseViewHolder<Course>(view) {
        override fun bind(course: Course, position: Int) {
            view.bind(course, position)
        }
    }
}
