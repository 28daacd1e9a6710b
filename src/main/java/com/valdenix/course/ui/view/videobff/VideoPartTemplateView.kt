/*
 * Shows the video pager and title card with no side margin and exposure turned off by default.
 * Binding fills both views from the module data unless a flag on VideoDetailPage says to skip it.
 * When the video list is empty, binding also calls EnrollManager.navigateDefaultH5.
 */
package com.valdenix.course.ui.view.videobff

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater

import com.valdenix.course.data.PageVideoTemplateData
import com.valdenix.course.data.VideoPageInfo
import com.valdenix.course.databinding.VideoDetailVideoPartLayoutBinding
import com.valdenix.course.ui.view.video.VideoDetailPage
import com.valdenix.course.util.enroll.EnrollManager

@SuppressLint("ViewConstructor")
class VideoPartTemplateView(
    context: Context,
    pageInfo: VideoPageInfo,
    override val needExposeLogic: Boolean = false,
) : VideoDetailBaseTemplateView<PageVideoTemplateData>(context, pageInfo) {
    private val binding = VideoDetailVideoPartLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    override var marginHorizontal = 0

    override fun bind(data: PageVideoTemplateData) {
        super.bind(data)
        // When the flag is 2, it is reset to -1 and only this one bind is skipped. super.bind has
        // already updated currentData at this point.
        if(VideoDetailPage.videoDataIsFromCache == 2){
            VideoDetailPage.videoDataIsFromCache = -1
            return
        }
        val moduleData = data.moduleData
        // The aspect ratio comes from the first video. If the list is empty, it falls back to
        // 0.0f.
        binding.videoCoursePagerView.initData(moduleData,
            pageInfo.pageSource,
            pageInfo.clazzId,
            pageInfo.source,
            data.moduleData.courseVideoList.firstOrNull()?.courseVideoAspectRatio ?: 0.0f)
        binding.pageVideoTitleCard.bind(moduleData)
        if (data.moduleData.courseVideoList.isEmpty()) {
            EnrollManager.navigateDefaultH5(context, pageInfo, 0)
        }
    }
}
