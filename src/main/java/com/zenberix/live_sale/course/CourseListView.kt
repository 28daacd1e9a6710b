/*
 * Shows a list of courses as a vertical RecyclerView in a full-width dialog pinned to the bottom
 * of the screen, with no dimming behind it. Callers store ad data with bindInEndLiveAdData and
 * pass lists through setCourseDate. initView builds the adapter from whatever those fields hold at
 * that moment. Item clicks in the adapter go out through onJumpCourseDetailListener.
 */
package com.zenberix.live_sale.course

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.ad.api.model.InEndLiveAdData
import com.zenberix.live_lesson_sale.R
import com.zenberix.live_sale.model.CourseMode

class CourseListView : DialogFragment() {
    private var courseList: List<CourseMode> = mutableListOf()
    private var inEndLiveAdData: InEndLiveAdData? = null
    private var courseListAdapter: CourseListAdapter? = null
    var onJumpCourseDetailListener: ((url: String, type: Int) -> Unit)? = null


    lateinit var recyclerView: RecyclerView

    private fun initView(view: View) {
        recyclerView = view.findViewById(R.id.course_list_rv)
        // The adapter receives courseList and inEndLiveAdData only here, so bindInEndLiveAdData
        // has no effect on an existing adapter until initView runs again.
        courseListAdapter = CourseListAdapter(view.context, courseList)
                .apply { setInEndLiveAdData(inEndLiveAdData) }
            .apply {
                // The fragment's listener property is read at click time, so a listener assigned
                // after the view exists still receives clicks, and a null url arrives as an empty
                // string.
                onJumpCourseDetailListener = { url, type ->
                    this@CourseListView.onJumpCourseDetailListener?.invoke(url.orEmpty(), type)
                }
            }

        recyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        recyclerView.adapter = courseListAdapter
    }

    fun bindInEndLiveAdData(inEndLiveAdData: InEndLiveAdData?) {
        this.inEndLiveAdData = inEndLiveAdData
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_live_lesson_course_list, container, true)
        initView(view)
        return view
    }

    override fun onStart() {
        super.onStart()
        // Bottom gravity with match-parent width and wrap-content height turns the dialog window
        // into a panel along the bottom edge.
        dialog!!.window!!.also { window ->
            val windowParams = window.attributes.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            window.attributes = windowParams

            // 消除遮罩
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // A dim amount of 0 removes the darkening behind the dialog, and the transparent
            // background means only the inflated layout is drawn.
            dialog?.window?.setDimAmount(0f)
        }
    }

    /**
     * A position of -1 redraws every row, and any other value redraws just that row. For example,
     * passing the same list instance with position 2 calls only notifyItemChanged(2). Before the
     * view exists, the list is only stored, and onCreateView builds the adapter from it.
     */
    fun setCourseDate(position: Int, courseList: List<CourseMode>) {
        // A new list needs a new adapter once the view exists; the same list is only refreshed.
        val isNewList = this.courseList !== courseList
        this.courseList = courseList
        // The check compares references, not contents, so a different list with equal items still
        // rebuilds the adapter.
        if (isNewList) view?.let { initView(it) }
        if (position == -1) {
            courseListAdapter?.notifyDataSetChanged()
        } else {
            courseListAdapter?.notifyItemChanged(position)
        }
    }
}
