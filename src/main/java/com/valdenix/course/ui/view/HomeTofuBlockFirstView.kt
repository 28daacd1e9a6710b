/*
 * Renders the first tofu block slot either as a single image or as a carousel, and turns carousel
 * clicks and page changes into callbacks that carry the page index and its data. bindPositionData
 * must supply the carousel list before pages appear, because both the click and exposure handlers
 * read dataList by the page index. updateLayout picks which child is visible, and getPositionImage
 * returns the static image only when the carousel is not in use.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.cmstemplate.api.model.TofuBlockPositionData
import com.valdenix.course.databinding.LayoutHomeTofuBlockNoticeBinding

/**
 * @note: 首页豆腐块第一项的自定义View
 */
class HomeTofuBlockFirstView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutHomeTofuBlockNoticeBinding = LayoutHomeTofuBlockNoticeBinding.inflate(
        LayoutInflater.from(context), this
    )

    /** 数据源 */
    var dataList: List<TofuBlockPositionData> = emptyList()

    /** 当前展示的图片角标，用于跟踪是否进行切换 */
    private var currentPosition = -1

    /** 轮播到某张图片时的曝光回调 */
    private var onCarouselExposureCallback: ((Int, TofuBlockPositionData) -> Unit)? = null

    /** 点击轮播图的回调 */
    private var onCarouselClickCallback: ((Int, TofuBlockPositionData) -> Unit)? = null

    init {
        // 初始化 Banner 轮播
        binding.viewpageContainer.apply {
            // 设置点击事件
            setOnBannerClickListener { realPosition ->
                val itemData = dataList[realPosition]
                // Callers receive the page index within the carousel list, not the item's
                // positionIndex.
                onCarouselClickCallback?.invoke(realPosition, itemData)
            }
            // 设置曝光回调
            setOnBannerExposureCallback { realPosition ->
                dispatchExposure(realPosition)
            }
        }
    }

    /** 分发轮播图的曝光回调 */
    private fun dispatchExposure(realPosition: Int) {
        // Only a change of page fires, so repeated callbacks for the same page are dropped.
        // Returning to a page after leaving it dispatches again, and the receiver decides whether
        // to report it.
        if (currentPosition == realPosition) return
        currentPosition = realPosition
        // 位置超出数据范围时不回调
        if (realPosition < dataList.size) {
            val data = dataList[realPosition]
            onCarouselExposureCallback?.invoke(realPosition, data)
        }
    }

    /** 绑定数据，并把图片地址提交给轮播图 */
    fun bindPositionData(data: List<TofuBlockPositionData>) {
        dataList = data
        // Resetting to -1 makes the first page after a rebind dispatch even when its index equals
        // the last one shown.
        currentPosition = -1
        // The carousel receives only image URLs; the matching data is looked up later through
        // dataList by the same index.
        val urlList = data.map { it.uploadBaseMapUrl }
        binding.viewpageContainer.submitBannerUrlList(urlList)
    }

    /** 根据 [displayStyle] 对外暴露非轮播图片 */
    fun getPositionImage(displayStyle: Int): ImageView? =
        when (displayStyle) {
            // Style 3 shows the carousel instead of the image, so null tells the caller to skip
            // loading into slot 0.
            3 -> null
            else -> binding.image
        }

    /** 设置点击轮播图的回调 */
    fun setOnCarouselClickCallback(callback: (Int, TofuBlockPositionData) -> Unit) {
        onCarouselClickCallback = callback
    }

    /** 设置轮播图曝光回调 */
    fun setOnCarouselExposureCallback(callback: (Int, TofuBlockPositionData) -> Unit) {
        onCarouselExposureCallback = callback
    }

    /** 更新样式 */
    fun updateLayout(displayStyle: Int) {
        // Styles other than 1, 2 and 3 leave both children's visibility as it was.
        when (displayStyle) {
            1, 2 -> {
                binding.viewpageContainer.visibility = GONE
                binding.image.visibility = VISIBLE
            }

            3 -> {
                binding.viewpageContainer.visibility = VISIBLE
                binding.image.visibility = GONE
            }
        }
    }
}
