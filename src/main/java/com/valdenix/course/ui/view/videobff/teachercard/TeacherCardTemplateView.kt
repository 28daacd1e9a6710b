/*
 * Hosts a RecyclerView of teacher cards as a template on the video detail page. In init it adds a
 * left-margin decoration and wires a TeacherCardAdapter. bind first runs the base template's bind,
 * then passes the module's teacher list and signup source to the adapter, which redraws all cards.
 * needExposeLogic defaults to false.
 */
package com.valdenix.course.ui.view.videobff.teachercard

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import com.valdenix.course.data.TeacherCardTemplateData
import com.valdenix.course.data.VideoPageInfo
import com.valdenix.course.databinding.VideoDetailTeacherCardLayoutBinding
import com.valdenix.course.ui.view.videobff.VideoDetailBaseTemplateView
import com.callaria.superclass.base.extensions.dp

/**
 *
 * 老师卡片模板
 */
@SuppressLint("ViewConstructor")
class TeacherCardTemplateView(
    context: Context,
    pageInfo: VideoPageInfo,
    override val needExposeLogic: Boolean = false
) :
    VideoDetailBaseTemplateView<TeacherCardTemplateData>(context, pageInfo) {
    val binding =
        VideoDetailTeacherCardLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter: TeacherCardAdapter

    init {
        binding.run {
            // Added once in init; a second call would add a second decoration.
            recycleView.addItemDecoration(LeftMarginDecoration(8.dp))
        }
        // The adapter gets the same RecyclerView whose width it reads for the two-teacher tablet
        // layout.
        adapter = TeacherCardAdapter(context, binding.recycleView, pageInfo)
        binding.recycleView.adapter = adapter
    }

    override fun bind(data: TeacherCardTemplateData) {
        super.bind(data)
        adapter.updateData(data.moduleData.masterTeacher, data.moduleData.signupSource)
    }
}
