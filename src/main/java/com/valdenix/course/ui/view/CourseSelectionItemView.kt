/*
 * Binds one course card: title and label text, a background colour parsed from the course data,
 * and a click that opens the course's jumpUrl through SchemeUtil.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.api.model.CourseData
import com.valdenix.course.databinding.CourseSelectionItemLayoutBinding
import com.valdenix.course.util.SchemeUtil
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.ktx.R

class CourseSelectionItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding =
        CourseSelectionItemLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(courseData: CourseData) {
        // Ignores clicks that follow the previous one within 600 ms
        binding.root.setOnClickListener {
            // The last accepted click time lives in a view tag, so it survives rebinding; with no
            // tag it falls back to 0, which lets the first click through.
            val lastClickTime = it.getTag(R.id.fastClickKey) as Long? ?: 0L
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - lastClickTime > 600L) {
                SchemeUtil.jump(context, courseData.jumpUrl)
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        // Color.parseColor throws IllegalArgumentException when bgColor is not a recognised colour
        // string.
        binding.root.setCardBackgroundColor(Color.parseColor(courseData.bgColor))
        binding.run {
            tvTitle.fakeBold(500)
            tvTitle.text = courseData.name
            tvDesc.text = courseData.label
        }
    }
}
