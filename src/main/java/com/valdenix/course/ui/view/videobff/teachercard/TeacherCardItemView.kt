/*
 * Shows one teacher's name, role, description and avatar in a ConstraintLayout inflated from a
 * view binding, and reports an exposure statistic for that teacher. Because the adapter recycles
 * these views, bind may be called many times on one instance. Each call overwrites teacherNumber,
 * which the exposure callback reads when it runs, so an event names the teacher bound most
 * recently. TeacherConstants holds the detail path the adapter appends teacher numbers to.
 */
package com.valdenix.course.ui.view.videobff.teachercard

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.R
import com.valdenix.course.data.MasterTeacher
import com.valdenix.course.data.VideoPageInfo
import com.valdenix.course.databinding.TeacherCardItemLayoutBinding
import com.callaria.superclass.statistic.videoCourseTeacherCardExpose
import com.callaria.superclass.ui.expose.ExposeLogic
import com.callaria.superclass.ui.utils.ImageRender

/**
 * 老师Card 视图
 */
@SuppressLint("ViewConstructor")
class TeacherCardItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val pageInfo: VideoPageInfo
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with this view as parent and attached immediately, so the binding's children exist
     * before init runs.
     */
    val binding = TeacherCardItemLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Stays empty until the first bind.
     */
    private var teacherNumber: String = ""

    init {
        ExposeLogic(this, exposeCallback = {
            videoCourseTeacherCardExpose(pageInfo.pageSource, pageInfo.clazzId, pageInfo.courseType, teacherNumber)
        })
    }

    /**
     * 更新数据
     */
    fun bind(masterTeacher: MasterTeacher) {
        binding.apply {
            tvTeacherName.text = masterTeacher.teacherName
            tvTeacherRole.text = masterTeacher.teacherRole
            tvDescription.text = masterTeacher.description
            teacherNumber = masterTeacher.teacherNumber
            val ivAvatorContainer = ivAvator
            // The default drawable is passed with the avatar address to ImageRender.
            ImageRender.getInstance().setImage(ivAvatorContainer, masterTeacher.avator, R.drawable.teacher_avator_default)
        }
    }

    object TeacherConstants {
        const val TEACHER_DETAIL_BASE_URL = "teacher/detail/"
    }
}
