/*
 * RelativeLayout item that shows one teacher's avatar, name and role from an inflated binding.
 * Assigning teacher copies those three fields into public properties. Each property's setter
 * pushes its value to its view only when the value changed and is not empty. Width is fixed at
 * 98dp.
 */
package com.valdenix.study2.homepage.courselist2.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.study2.homepage.courselist2.ClazzListTeacherUiState
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.study.databinding.LayoutItemClazzTeacherNormalBinding
import com.callaria.superclass.ui.render.ImageLoader

class ClazzTeacherItemNormalView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Inflating with this as the parent attaches the layout's views as children of this view.
     */
    private val binding = LayoutItemClazzTeacherNormalBinding.inflate(LayoutInflater.from(context), this)

    var teacherAvatar = ""
        set(value) {
            // Empty or unchanged values are ignored. Because the field is not cleared, the last
            // non-empty avatar stays on screen, and name and role work the same way.
            if (value != field && value.isNotEmpty()) {
                field = value
                ImageLoader.getInstance().display(context, field, binding.ivTeacher)
            }
        }

    var teacherName = ""
        set(value) {
            if (value != field && value.isNotEmpty()) {
                field = value
                binding.tvTeacherName.text = value
            }
        }

    var teacherRole = ""
        set(value) {
            if (value != field && value.isNotEmpty()) {
                field = value
                binding.tvTeacherRole.text = value
            }
        }

    /**
     * Only avatar, name and role are read from the state here; its other fields have no effect on
     * this view.
     */
    var teacher = ClazzListTeacherUiState ()
        set(value) {
            field = value
            teacherAvatar = value.avatar
            teacherName = value.name
            teacherRole = value.role
        }

    init {
        // The width is fixed at 98dp and the height wraps; these are ConstraintLayout params, not
        // RelativeLayout params.
        layoutParams = ConstraintLayout.LayoutParams(98.getDp(), ConstraintLayout.LayoutParams.WRAP_CONTENT)

        binding.tvTeacherName.fakeBold(400)
        binding.tvTeacherRole.fakeBold(400)
    }
}
