/*
 * Renders the flat outline: an optional bottom description taken from clazzHoursIntro, then one
 * FixedOutlineItemView per lesson appended in list order. A visible description counts as the
 * element after the last lesson when dividers are chosen.
 */
package com.valdenix.course.ui.view.videobff.chapter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.valdenix.course.data.ChapterInfo
import com.valdenix.course.databinding.VideoDetailFixedOutlineLayoutBinding

class FixedOutlineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    val binding =
        VideoDetailFixedOutlineLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(data: ChapterInfo) {
        updateView(data)
    }

    fun updateView(data: ChapterInfo) {
        binding.tvBottomDesc.let {
            // An empty intro hides the text view, but the text is set in both cases.
            it.visibility = if (data.clazzHoursIntro.isEmpty()) View.GONE else View.VISIBLE
            it.text = data.clazzHoursIntro
        }

        // With three lessons and an empty intro, indices 0 and 1 show dividers and index 2 hides
        // its divider. With a non-empty intro, all three show one.
        data.clazzLessonList.forEachIndexed { index, clazzLesson ->
            FixedOutlineItemView(context)
                .apply {
                    // the last item hides its divider only when no bottom description follows
                    setDividerVisibility(
                        if (data.clazzHoursIntro.isEmpty() && index == data.clazzLessonList.size - 1) View.GONE else View.VISIBLE
                    )
                    bind(clazzLesson)
                }.let {
                    binding.llContainer.addView(it)
                }
        }
    }
}
