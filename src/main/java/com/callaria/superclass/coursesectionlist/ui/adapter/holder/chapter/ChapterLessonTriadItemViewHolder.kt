/*
 * Binds one lesson row that sits under a chapter in an expandable list. It draws the row's content
 * through the shared bind extension on the triad binding, then styles the row by its place in the
 * group. The last child of a group hides its divider and takes the rounded-bottom background so
 * the group's card closes. Other children keep the line and the plain white background.
 */
package com.callaria.superclass.coursesectionlist.ui.adapter.holder.chapter

import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.coursesectionlist.bean.ChapterItemVO
import com.callaria.superclass.coursesectionlist.ui.adapter.holder.bind
import com.callaria.superclass.study.R
import com.callaria.superclass.study.databinding.ViewCourseSectionListTriadBinding
import com.callaria.superclass.ui.widget.list.BaseExpandableAdapter
import com.callaria.superclass.ui.widget.list.BaseExpandableViewHolder

/**
 * 小节列表 ViewHolder
 */
class ChapterLessonTriadItemViewHolder(
    private val viewBinding: ViewCourseSectionListTriadBinding,
    adapter: BaseExpandableAdapter<ChapterItemVO>,
) :
    BaseExpandableViewHolder<ChapterItemVO>(viewBinding.root, adapter) {
    override fun bind(data: ChapterItemVO, position: Int) {
        super.bind(data, position)
        viewBinding.bind(data.userLesson, true)
        val parentPosition = getParentPosition(data)
        // The last child sits at the parent position plus the child count. For example, a chapter
        // at position 3 with 2 children makes position 5 the last one.
        if (position == parentPosition + getSubItemCount(parentPosition)) {
            viewBinding.viewBottomLine.gone()
            viewBinding.cvContent.setBackgroundResource(R.drawable.bg_bottom_white_radius_8dp)
        } else {
            viewBinding.viewBottomLine.visible()
            viewBinding.cvContent.setBackgroundResource(R.drawable.drawable_bg_white)
        }
    }
}
