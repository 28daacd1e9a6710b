/*
 * Card-shaped button that inflates its own layout, shows the full-price course text from a
 * RecommendClazz and, when clicked, records a tracking event and then opens the course detail URL.
 * Call bind to set the text and the click handling. onSizeChanged only changes the arrow margins
 * on tablets, and recomputes them from the new width on every resize.
 */
package com.valdenix.cmstemplate.ui.view.flash

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import com.valdenix.cmstemplate.api.model.RecommendClazz
import com.valdenix.cmstemplate.databinding.FlashLearnLayoutBidirectionalArrowSweepLightBtnBinding
import com.valdenix.cmstemplate.statistic.FlashLearnTrackerCommonParam
import com.valdenix.cmstemplate.statistic.trackFullPriceBtnClick
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.utils.DisplayUtils

class BidirectionalArrowSweepLightBtn(context: Context, attrs: AttributeSet) : CardView(context, attrs) {

    private val binding =
        FlashLearnLayoutBidirectionalArrowSweepLightBtnBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    fun bind(trackParam: FlashLearnTrackerCommonParam, uiState: RecommendClazz) {
        binding.tvText.text = uiState.fullPriceCourseDetailBtnText
        // 600ms 内的重复点击不响应
        setOnClickListener { view ->
            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                trackFullPriceBtnClick(
                    commonParam = trackParam,
                    skuId = uiState.skuId,
                    contentUrl = uiState.fullPriceCourseDetailUrl
                )
                openWebOrScheme(context, uiState.fullPriceCourseDetailUrl)
                // The time is stored only after a click that is handled, so ignored taps do not
                // extend the window. For taps 400 ms and then 700 ms after a handled click, only
                // the 700 ms tap acts.
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 平板上左右箭头的外边距按宽度的 48 / 520 计算
        if (DisplayUtils.isTablet(context)) {
            // Example: a width of 1040 px gives 1040 * 48 / 520 = 96 px on each side.
            binding.animLeftArrow.updateMargin(left = (width * 48f / 520f).toInt())
            binding.animRightAnim.updateMargin(right = (width * 48f / 520f).toInt())
        }
    }
}
