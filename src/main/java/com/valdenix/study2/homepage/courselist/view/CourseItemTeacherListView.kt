/*
 * A 70dp-wide tile that shows one teacher's avatar and name, plus an optional mask and "more"
 * count. Callers set only teacher. Its setter passes each part of the state to a private property,
 * and each property's setter updates its own view only when the value actually changes.
 */
package com.valdenix.study2.homepage.courselist.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.valdenix.study2.homepage.courselist.CourseTeacherUiState
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.study.databinding.LayoutCourseTeacherItemBinding
import com.callaria.superclass.ui.render.ImageLoader

class CourseItemTeacherListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Inflating with this view as the parent attaches the layout's children directly to this view.
     */
    private val binding =
        LayoutCourseTeacherItemBinding.inflate(LayoutInflater.from(context), this)
    private var moreCount: String = ""
        set(value) {
            // An empty string is ignored, so the count shown before stays on screen.
            if (value == field || value.isEmpty()) return
            field = value
            binding.tvMoreCount.text = value
        }
    private var teacherAvatar: String = ""
        set(value) {
            // Equal or empty URLs are skipped so the image is not loaded again. An empty URL
            // leaves the earlier avatar in place.
            if (value == field || value.isEmpty()) return
            field = value
            ImageLoader.getInstance().display(context, field, binding.ivTeacher)
        }
    /**
     * Assigning a state updates avatar, name, mask and count in that order. The initial default
     * only sets the backing field and changes no views.
     */
    var teacher: CourseTeacherUiState = CourseTeacherUiState()
        set(value) {
            field = value
            teacherAvatar = value.teacherAvatar
            teacherName = field.teacherName
            showMask = field.showMask
            moreCount = field.teacherMoreCount
        }
    private var showMask: Boolean = false
        set(value) {
            // The mask and the more-count text are always shown or hidden together.
            if (value == field) return
            field = value
            binding.ivTeacherMask.isVisible = value
            binding.tvMoreCount.isVisible = value
        }
    private var teacherName: String = ""
        set(value) {
            if (value == field || value.isEmpty()) return
            field = value
            binding.tvTeacherName.text = value
        }

    init {
        setPadding(0, 0, getDp(8), 0)
        // This replaces any layout params the inflater may set, fixing the width to 70dp.
        layoutParams = LayoutParams(getDp(70), LayoutParams.WRAP_CONTENT)
    }
}
