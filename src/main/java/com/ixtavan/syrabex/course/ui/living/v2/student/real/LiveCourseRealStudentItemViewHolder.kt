/*
 * Wraps a LiveCourseRealStudentItemView as a RecyclerView item holder, adding no state of its own.
 */
package com.ixtavan.syrabex.course.ui.living.v2.student.real

import androidx.recyclerview.widget.RecyclerView

class LiveCourseRealStudentItemViewHolder(itemView: LiveCourseRealStudentItemView): RecyclerView.ViewHolder(itemView) {

}
