/*
 * Holds one row view for the live course virtual user list and adds no state.
 */
package com.ixtavan.syrabex.course.ui.living.view.childs

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LiveCourseVirtualUserViewHolder(itemView:View):RecyclerView.ViewHolder(itemView) {
}
