/*
 * Top of the grouped outline: for each chapter in the ChapterInfo it creates an
 * ExpandableOutlineChapterView, binds it and appends it to the chapter container, so chapters
 * appear in list order.
 */
package com.valdenix.course.ui.view.videobff.chapter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import com.valdenix.course.data.ChapterInfo
import com.valdenix.course.databinding.VideoDetailExpandableOutlineLayoutBinding

class ExpandableOutlineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    val binding = VideoDetailExpandableOutlineLayoutBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    fun bind(data: ChapterInfo) {
        // An empty chapterList adds nothing and leaves the container as inflated.
        data.chapterList.forEach {
            ExpandableOutlineChapterView(context)
                .apply {
                    bind(it)
                }.let {
                    binding.llChapterContainer.addView(it)
                }
        }
    }
}
