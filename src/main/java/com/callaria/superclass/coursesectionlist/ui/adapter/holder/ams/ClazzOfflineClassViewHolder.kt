/*
 * Shows one offline class lesson row inside a reusable SectionViewHolderView container. The
 * constructor inflates the row layout once per container and keeps the binding in the container's
 * tag, so a later holder built on the same container takes that binding back instead of inflating
 * again. bind lets the base class handle the item first, and fills the title, time, teacher, room
 * and school texts only when the base returns false.
 */
package com.callaria.superclass.coursesectionlist.ui.adapter.holder.ams

import android.annotation.SuppressLint
import android.view.LayoutInflater

import com.callaria.superclass.coursesectionlist.bean.ams.UserLessonsAmsItemVo
import com.callaria.superclass.coursesectionlist.ui.view.SectionViewHolderView
import com.callaria.superclass.study.databinding.ItemCourseSectionOfflineClassBinding

class ClazzOfflineClassViewHolder(container: SectionViewHolderView) : BaseSectionViewHolder(container) {

    lateinit var binding: ItemCourseSectionOfflineClassBinding

    init {
        if (container.tag == null) {
            binding =
                ItemCourseSectionOfflineClassBinding.inflate(LayoutInflater.from(container.context), null, false)
            // The binding is kept in the tag so a reused container can pick it up again
            container.tag = binding
            container.setContentView(binding.root)
        } else if (container.tag is ItemCourseSectionOfflineClassBinding) {
            binding = container.tag as ItemCourseSectionOfflineClassBinding
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bind(current: UserLessonsAmsItemVo, pre: UserLessonsAmsItemVo?): Boolean {
        // A true result from the base bind means it has already dealt with this item, so the
        // holder returns true without touching its own views. False means the offline fields below
        // must be filled.
        val bind = super.bind(current, pre)
        if (bind) {
            return true
        }
        val clazzLessonTagDesc = current.lessonBaseVO.clazzLessonTagDesc ?: ""
        // A non-empty tag gets one trailing space before the lesson name. For example, tag "Live"
        // and name "Math" give "Live Math". A null or empty tag adds nothing.
        val tagDesc = if (clazzLessonTagDesc.isNotEmpty()) "$clazzLessonTagDesc " else clazzLessonTagDesc
        binding.tvTitle.text = tagDesc + current.lessonBaseVO.clazzLessonName
        binding.tvTime.text = current.lessonBaseVO.timeInternalDesc
        binding.tvTeacherName.text = current.lessonBaseVO.teacherName
        binding.tvClassRoom.text = current.lessonBaseVO.roomAddress
        binding.tvSchool.text = current.lessonBaseVO.schoolAddress
        return false
    }
}
