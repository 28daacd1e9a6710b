/*
 * Shows the keys of ChildInfoGradeConstants.gradeMap whose values are not empty, in ascending
 * order, in a three-column grid. Each cell is bound from grades by position and is marked selected
 * when its grade equals mGrade. A tap writes mGrade, and its setter rebinds every cell so the old
 * selection clears.
 */
package com.ixtavan.syrabex.confucianism.ui.childinfo.editor.grade.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.syrabex.confucianism.ui.childinfo.editor.grade.ChildInfoGradeConstants

/**
 * The grades of ChildInfoGradeConstants.gradeMap that have a name, three to a row. Tapping one
 * makes it the selected grade (mGrade), which the dialog reads on commit.
 */
class ChildInfoGradeRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * Computed once per instance: if gradeMap holds 5, 1 and 3, and the value for 3 is empty, the
     * list is [1, 5] and position 0 shows grade 1.
     */
    private val grades: List<Int> =
        ChildInfoGradeConstants.gradeMap.filter { it.value.isNotEmpty() }.keys.sorted()

    /** The selected grade; setting it redraws the list. */
    var mGrade: Int = 0
        set(value) {
            field = value
            adapter?.notifyDataSetChanged()
        }

    init {
        layoutManager = GridLayoutManager(context, 3)
        adapter = GradeAdapter()
    }

    private inner class GradeAdapter : RecyclerView.Adapter<GradeViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GradeViewHolder {
            val item = ChildInfoGradeItemGrade(parent.context)
            item.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            return GradeViewHolder(item)
        }

        override fun onBindViewHolder(holder: GradeViewHolder, position: Int) {
            val grade = grades[position]
            holder.item.bindData(grade, grade == mGrade)
            // Holders are reused, so the listener is set again on each bind to capture the grade
            // now at this position.
            holder.item.setOnClickListener { mGrade = grade }
        }

        override fun getItemCount(): Int = grades.size
    }

    private class GradeViewHolder(val item: ChildInfoGradeItemGrade) : RecyclerView.ViewHolder(item)
}
