/*
 * Shows one lesson row of the grouped outline, with its name and date text and a divider whose
 * visibility the owning chapter view sets after binding.
 */
package com.valdenix.course.ui.view.videobff.chapter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.valdenix.course.data.ClazzLesson
import com.valdenix.course.databinding.ExpandableOutlineSectionItemLayoutBinding

class ExpandableOutlineSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    val binding = ExpandableOutlineSectionItemLayoutBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * The initializer writes the backing field without running the setter, so the divider keeps
     * its layout-defined visibility until a value is assigned.
     */
    var dividerVisibility: Int = View.GONE
    set(value) {
        binding.divider.visibility = value
        field = value
    }

    fun bind(data: ClazzLesson) {
        updateView(data)
    }

    fun updateView(data: ClazzLesson) {
        binding.tvTitle.text = data.clazzLessonName
        binding.tvDes.text = data.clazzLessonDateDes
    }
}
