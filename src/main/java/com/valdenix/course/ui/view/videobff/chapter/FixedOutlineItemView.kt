/*
 * Shows one lesson of the flat outline, with its name and date description, and a divider that the
 * parent FixedOutlineView switches on or off by position.
 */
package com.valdenix.course.ui.view.videobff.chapter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import com.valdenix.course.data.ClazzLesson
import com.valdenix.course.databinding.FixedOutlineItemLayoutBinding

class FixedOutlineItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    val binding =
        FixedOutlineItemLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(chapterData: ClazzLesson) {
        updateView(chapterData)
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it straight
     * to the divider. Unlike the section view's property, the value is not stored.
     */
    fun setDividerVisibility(visibility: Int) {
        binding.divider.visibility = visibility
    }

    fun updateView(chapterData: ClazzLesson) {
        binding.tvName.text = chapterData.clazzLessonName
        binding.tvDateDes.text = chapterData.clazzLessonDateDes
    }
}
