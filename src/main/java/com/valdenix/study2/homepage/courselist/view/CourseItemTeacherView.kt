/*
 * Shows one teacher's avatar, name and role. These can be set together through teacher, or one at
 * a time through the public properties. Each property setter skips a value that is equal to the
 * current one or empty, so unchanged data does not reload the image or reset the text.
 */
package com.valdenix.study2.homepage.courselist.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.valdenix.study2.homepage.courselist.CourseTeacherUiState
import com.callaria.superclass.study.databinding.LayoutCourseTeacherBinding
import com.callaria.superclass.ui.render.ImageLoader

class CourseItemTeacherView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {
    private val binding =
        LayoutCourseTeacherBinding.inflate(LayoutInflater.from(context), this)

    /**
     * This passes the state's avatar, name and role to the matching properties. An empty field in
     * the new state leaves the earlier value showing.
     */
    var teacher: CourseTeacherUiState = CourseTeacherUiState()
        set(value) {
            field = value
            teacherAvatar = field.teacherAvatar
            teacherName = field.teacherName
            teacherRole = field.teacherRole
        }

    var teacherAvatar: String = ""
        set(value) {
            if (value == field || value.isEmpty()) return
            field = value
            // By this point the getter returns the new value, because the field was assigned just
            // above.
            ImageLoader.getInstance().display(context, teacherAvatar, binding.ivTeacher)
        }
    
    var teacherName: String = ""
        set(value) {
            if (value == field || value.isEmpty()) return
            field = value
            binding.tvTeacherName.text = field
        }
    
    var teacherRole: String = ""
        set(value) {
            // An empty role is ignored rather than clearing tvTeacherRole.
            if (value == field || value.isEmpty()) return
            field = value
            binding.tvTeacherRole.text = field
        }
}
