/*
 * RecyclerView click callback that gives the clicked view, its holder, the position and an untyped
 * payload.
 */
package com.ixtavan.syrabex.course.question.interfaces

import android.view.View
import androidx.recyclerview.widget.RecyclerView

interface OnItemClickListener {
    fun onItemClick(clickedView: View, viewHolder: RecyclerView.ViewHolder, position: Int, any: Any?)
}
