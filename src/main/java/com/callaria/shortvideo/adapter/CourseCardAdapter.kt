/*
 * Shows course cards in a list, building each row as a CourseCardView that the holder fills with
 * the course and its position. Card clicks go to the one listener set through setCardListener,
 * after a 600 ms guard against rapid repeats. If no listener is set, clicks are dropped.
 */
package com.callaria.shortvideo.adapter

import android.os.SystemClock
import android.view.ViewGroup
import com.callaria.shortvideo.uistate.CourseData
import com.callaria.shortvideo.view.CourseCardView
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.BaseViewHolder

class CourseCardAdapter : BaseRecyclerViewAdapter<CourseData>() {
    private var cardListener: CourseCardListener? = null

    fun setCardListener(cardListener: CourseCardListener) {
        this.cardListener = cardListener
    }

    fun updateData(courseList: List<CourseData>) {
        courseList.forEach { data ->
            repeat(times = this.list.size) { index ->
                this.notifyItemChange(data, index)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<CourseData> {
        val context = parent.context
        val view = CourseCardView(context)
        return CourseCardViewHolder(view)
    }

    inner class CourseCardViewHolder(val view: CourseCardView) : BaseViewHolder<CourseData>(view) {

        override fun bind(course: CourseData, position: Int) {
            view.bind(course, position)

            // Ignores repeated clicks within the interval, using the last click time stored in the view's tag
            view.setOnClickListener {
                val TIME_INTERVAL = 600L
                // The last accepted click time is stored in the view's tag, so it stays with the
                // view when the holder is reused for another item. With no tag yet, 0 is used, so
                // the first click normally passes. For example, with a stored 1000 ms, a click at
                // 1500 ms gives 500, which is not over 600, so it is ignored. A click at 1700 ms
                // gives 700, so it fires and stores 1700.
                val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > TIME_INTERVAL) {
                    cardListener?.onCardClick(course, position)
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
    }
}
