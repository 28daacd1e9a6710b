/*
 * Outline module of the video detail page, built on VideoDetailBaseTemplateView. Binding passes
 * the chapter info to either the flat FixedOutlineView or the grouped ExpandableOutlineView and
 * hides the other one. Showing the template also passes the page source, class id and course type
 * to videoCourseOutlineExpose.
 */
package com.valdenix.course.ui.view.videobff.chapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.valdenix.course.data.ChapterTemplateData
import com.valdenix.course.data.VideoPageInfo
import com.valdenix.course.databinding.VideoDetailOutlineLayoutBinding
import com.valdenix.course.ui.view.videobff.VideoDetailBaseTemplateView
import com.callaria.superclass.statistic.videoCourseOutlineExpose

@SuppressLint("ViewConstructor")
class OutlineTemplateView(
    context: Context,
    pageInfo: VideoPageInfo
) : VideoDetailBaseTemplateView<ChapterTemplateData>(context, pageInfo) {

    val binding = VideoDetailOutlineLayoutBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * The base class work runs first, then the statistic call, once for every call of this method.
     */
    override fun onTemplateShow() {
        super.onTemplateShow()
        videoCourseOutlineExpose(pageInfo.pageSource, pageInfo.clazzId, pageInfo.courseType)
    }

    override fun bind(data: ChapterTemplateData) {
        super.bind(data)
        updateView(data)
    }

    fun updateView(chapterData: ChapterTemplateData) {
        binding.let {
            // isChapter == 0: flat lesson list, otherwise lessons grouped by chapter
            if (chapterData.moduleData.chapterInfo.isChapter == 0) {
                it.fixedOutline.visibility = View.VISIBLE
                it.expandableOutline.visibility = View.GONE
                it.fixedOutline.bind(chapterData.moduleData.chapterInfo)
            } else {
                it.fixedOutline.visibility = View.GONE
                it.expandableOutline.visibility = View.VISIBLE
                it.expandableOutline.bind(chapterData.moduleData.chapterInfo)
            }
        }
    }
}
