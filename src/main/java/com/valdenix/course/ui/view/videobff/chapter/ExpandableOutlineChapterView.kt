/*
 * Builds one chapter block of the grouped outline: the chapter name goes in a header, and each
 * lesson becomes an ExpandableOutlineSectionView appended to the section container in list order.
 */
package com.valdenix.course.ui.view.videobff.chapter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.valdenix.course.data.Chapter
import com.valdenix.course.databinding.ExpandableOutlineChapterItemBinding

class ExpandableOutlineChapterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the layout becomes this view's child as soon as
     * the view is constructed.
     */
    val binding = ExpandableOutlineChapterItemBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    fun bind(data: Chapter) {
        updateView(data)
    }

    fun updateView(data: Chapter) {
        binding.tvChapterName.text = data.chapterName
        // Each call appends one row per lesson and removes no earlier rows. With three lessons,
        // indices 0 and 1 get a divider and index 2 does not.
        data.clazzLessonList.forEachIndexed { index, clazzLesson ->
            ExpandableOutlineSectionView(context)
                .apply {
                    bind(clazzLesson)
                    // the last section in a chapter shows no divider
                    dividerVisibility = if (index == data.clazzLessonList.size - 1) View.GONE else View.VISIBLE
                }.let {
                    binding.llSectionItemContainer.addView(it)
                }
        }
    }
}
