/*
 * Shows a course detail section as a vertical run of full-width images, one for each product
 * detail file in the bound data. It also reports an image exposure event when the template is
 * shown.
 */
package com.valdenix.course.ui.view.videobff

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView

import com.valdenix.course.data.VideoDetailTemplateData
import com.valdenix.course.data.VideoPageInfo
import com.valdenix.course.databinding.VideoCourseDetailLayoutBinding
import com.callaria.superclass.statistic.videoCourseDetailImageExpose
import com.callaria.superclass.ui.utils.ImageRender

@SuppressLint("ViewConstructor")
class DetailTemplateView(context: Context, pageInfo: VideoPageInfo) :
    VideoDetailBaseTemplateView<VideoDetailTemplateData>(context, pageInfo) {

    private val binding = VideoCourseDetailLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onTemplateShow() {
        super.onTemplateShow()
        videoCourseDetailImageExpose(pageInfo.pageSource, pageInfo.clazzId, pageInfo.courseType)
    }

    /**
     * Holds the data that built the current image list. bind compares new data with it using
     * equals, so binding equal data again keeps the images already loaded.
     */
    private var lastData: VideoDetailTemplateData? = null

    override fun bind(data: VideoDetailTemplateData) {
        // This runs before the equality check, so the base class updates currentData even when the
        // images are not rebuilt.
        super.bind(data)
        if (data == lastData) return
        binding.llVideoCourseDetail.removeAllViews()
        lastData = data
        data.moduleData.productDetailFiles.forEach {
            val iv = AppCompatImageView(context)
            iv.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            ImageRender.getInstance().setImage(iv, it.url, 0, )
            binding.llVideoCourseDetail.addView(iv)
        }
    }

}
