/*
 * ConstraintLayout item that shows one teacher as an avatar and a name, with an optional mask
 * image and count text over it. Callers set only teacher. Its setter passes each field to a
 * private property, and that property's setter updates the inflated binding only when the value
 * changes. Width is fixed at 62dp, and the right padding spaces items apart.
 */
package com.valdenix.study2.homepage.courselist2.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.study2.homepage.courselist2.ClazzListTeacherUiState
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.study.databinding.LayoutItemClazzTeacher1v1Binding
import com.callaria.superclass.ui.render.ImageLoader

class ClazzTeacherItem1v1View @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as the parent attaches the layout's views as children of this view.
     */
    private val binding = LayoutItemClazzTeacher1v1Binding.inflate(LayoutInflater.from(context), this)

    private var teacherAvatar = ""
        set(value) {
            // Empty strings are ignored, so when this view is given a teacher with an empty
            // avatar, the previous image stays on screen; the same holds for name and count.
            if (value != field && value.isNotEmpty()) {
                field = value
                ImageLoader.getInstance().display(context, field, binding.ivTeacher)
            }
        }

    private var teacherName = ""
        set(value) {
            if (value != field && value.isNotEmpty()) {
                field = value
                binding.tvTeacherName.text = value
            }
        }

    private var showMask = false
        set(value) {
            // Unlike the string fields, false is applied, and it hides both the mask image and the
            // count text together.
            if (value == field) { return }
            field = value
            binding.ivTeacherMask.visibility = if (field) View.VISIBLE else View.GONE
            binding.tvMoreCount.visibility = if (field) View.VISIBLE else View.GONE
        }

    private var moreCount = ""
        set(value) {
            if (value != field && value.isNotEmpty()) {
                field = value
                binding.tvMoreCount.text = value
            }
        }

    /**
     * Assigning this is the only way in; the stored value is kept even when some fields are
     * skipped as empty or unchanged.
     */
    var teacher = ClazzListTeacherUiState()
        set(value) {
            field = value
            teacherAvatar = value.avatar
            teacherName = value.name
            showMask = value.showMask
            moreCount = value.count
        }

    init {
        // item之间的间距
        setPadding(0, 0, 4.getDp(), 0)

        // These layout params set a 62dp width with wrapped height; a parent that assigns its own
        // params replaces them.
        layoutParams = LayoutParams(62.getDp(), LayoutParams.WRAP_CONTENT)

        binding.tvTeacherName.fakeBold(400)
    }

}
