/*
 * Row holder for lesson cards that keeps the generated binding and, on each bind, passes the
 * item's userLesson to the binding extension with isChapter left false, so every card is drawn in
 * the rounded standalone style.
 */
package com.callaria.superclass.coursesectionlist.ui.adapter.holder

import com.callaria.superclass.coursesectionlist.bean.CourseSectionListItem
import com.callaria.superclass.study.databinding.ViewCourseSectionListTriadBinding
import com.callaria.superclass.ui.widget.list.BaseViewHolder

class ClazzTriadViewHolder(
    private val viewBinding: ViewCourseSectionListTriadBinding
) : BaseViewHolder<CourseSectionListItem>(viewBinding.root) {

    override fun bind(data: CourseSectionListItem, position: Int) {
        super.bind(data, position)
        val userLesson = data.userLesson
        viewBinding.bind(userLesson)
    }
}
