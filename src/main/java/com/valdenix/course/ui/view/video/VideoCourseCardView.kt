/*
 * Fills a video course info card from PageVideoModuleData. bind stores the data and redraws the
 * card, showing either a numeric price or a price description, along with the sold count, a tagged
 * title, the introduction and the lecture text. setStaticParam only records pageSource, and
 * drawing never reads it.
 */
package com.valdenix.course.ui.view.video

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.data.PageVideoModuleData
import com.valdenix.course.databinding.VideoCourseCardLayoutBinding
import com.valdenix.coursecard.util.addTag
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible

/**
 * 视频课信息卡片
 */
class VideoCourseCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = VideoCourseCardLayoutBinding.inflate(LayoutInflater.from(context), this)

    private var pageData: PageVideoModuleData? = null
    private var pageSource = "-1"

    /**
     * 刷新UI
     */
    private fun refreshViews() {
        // Nothing is drawn before bind has been called.
        val pageData = pageData ?: return
        // The price is in fen and is divided by 100 with two decimals. For example, 1990 shows as
        // "19.90". A zero or negative price hides the number and symbol and shows priceDesc
        // instead.
        if (pageData.priceFen > 0) {
            binding.tvPriceDescription.gone()
            binding.tvPriceSymbol.visible()
            binding.tvPriceNumber.visible()
            binding.tvPriceNumber.text = String.format("%.2f", (pageData.priceFen.toFloat() / 100.0))
        } else {
            binding.tvPriceDescription.visible()
            binding.tvPriceNumber.gone()
            binding.tvPriceSymbol.gone()
            binding.tvPriceDescription.text = pageData.priceDesc
        }
        binding.tvEnrollNumber.text = pageData.soldDescription
        binding.tvTitle.addTag(pageData.title, pageData.courseTag, pageData.tagColorType)
        binding.tvCoursePeriod.text = pageData.introduction
        binding.tvLectureDesc.text = pageData.lectureDesc
        // The divider appears only when both the introduction and the lecture text are non-blank.
        binding.splitIcon.visible(pageData.introduction.isNotBlank() && pageData.lectureDesc.isNotBlank())
    }

    fun bind(data: PageVideoModuleData) {
        pageData = data
        refreshViews()
    }

    fun setStaticParam(pageSource: String) {
        this.pageSource = pageSource
    }

}
