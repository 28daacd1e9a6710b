/*
 * Lists system course cards, each a GoodCourseItemView that is styled once at creation and filled
 * at bind time. setData replaces the courses along with module details. Holders use those details
 * for click reporting and to decide whether a card shows a divider line. Each click goes to
 * systemCardOnClick together with the first-expose state that SearchFirstExposeLogic holds for the
 * search type, position and module code.
 */
package com.valdenix.course.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.ui.view.GoodCourseItemView
import com.valdenix.course.util.SearchFirstExposeLogic
import com.valdenix.course.util.systemCardOnClick
import com.valdenix.coursedata.api.model.Course

class SearchSystemCourseAdapter(
    private val context: Context,
    private val searchType: Int = 0
) : RecyclerView.Adapter<SearchSystemCourseAdapter.SystemClazzCardViewHolder>() {

    private val courses = mutableListOf<Course>()
    private var moduleType = ""
    private var moduleCode = ""
    private var displayMore = false

    /**
     * Shared by every instance of this adapter and set by the last setData on any instance; bind
     * uses the count of its own adapter when that is known.
     */
    companion object {
        var size = 0
    }

    override fun getItemCount(): Int = courses.size

    /**
     * displayMore, moduleCode and moduleType are copied into each holder when it is created. A
     * reused holder takes the current values again from its adapter when it is bound.
     */
    fun setData(data: List<Course>, displayMore: Boolean, moduleCode: String, moduleType: String) {
        this.moduleType = moduleType
        this.moduleCode = moduleCode
        courses.clear()
        courses.addAll(data)
        size = courses.size
        this.displayMore = displayMore
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SystemClazzCardViewHolder, position: Int) {
        holder.bind(courses[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SystemClazzCardViewHolder {
        val view = GoodCourseItemView(context, null, 0, "6079311461115904", searchType = searchType)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Card styling is applied once per created view, not on each bind.
        view.executeCardStyle()
        return SystemClazzCardViewHolder(view, displayMore, moduleCode, moduleType, searchType)
    }

    /**
     * Keeps its own copies of the module values, so a click reports the ones taken at its latest
     * bind.
     */
    class SystemClazzCardViewHolder(
        val view: GoodCourseItemView,
        private var displayMore: Boolean,
        private var moduleCode: String,
        private var moduleType: String,
        private val searchType: Int
    ) : RecyclerView.ViewHolder(view) {

        private fun onItemClick(course: Course, position: Int, view: View) {
            systemCardOnClick(
                this.view.context, course,
                position,
                moduleType,
                moduleCode,
                isFirstExpose(position)
            )
        }

        private fun isFirstExpose(position: Int): Boolean {
            // The first-expose state is read when the card is clicked, not when it is bound, so it
            // reflects any change made since the card appeared.
            return SearchFirstExposeLogic.getFirstExposeMapValue(searchType, position, moduleCode).state
        }

        fun bind(course: Course?, position: Int) {
            course ?: return
            // If bindingAdapter is not a SearchSystemCourseAdapter, the holder keeps its earlier
            // values and falls back on the shared size.
            val owner = bindingAdapter as? SearchSystemCourseAdapter
            owner?.let {
                displayMore = it.displayMore
                moduleCode = it.moduleCode
                moduleType = it.moduleType
            }
            view.setData(course, position)
            // With 4 courses and displayMore false, positions 0 to 2 show the line and position 3
            // does not; with displayMore true all four show it.
            view.displayViewLine(position < (owner?.itemCount ?: size) - 1 || displayMore)
            // The listener is replaced on every bind so that it captures the current course and
            // position.
            view.setOnClickListener {
                onItemClick(course, position, it)
            }
        }
    }
}
