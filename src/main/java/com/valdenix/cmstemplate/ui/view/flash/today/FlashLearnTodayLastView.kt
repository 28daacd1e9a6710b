/*
 * Shows a single marketing card inside the today list and reports its exposure and clicks to
 * statistics. The adapter calls onBind with a wrapper, which stores it in cardWrapper, fills the
 * text and icon, sets edge margins and attaches a click handler. The exposure callback set up in
 * init reads cardWrapper when the card becomes fully visible, so it reports whichever wrapper was
 * bound last. Clicks open the wrapper's URL and send a click event.
 */
package com.valdenix.cmstemplate.ui.view.flash.today

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import com.valdenix.cmstemplate.databinding.ViewFlashLearningTodayLastItemBinding
import com.valdenix.cmstemplate.statistic.trackNewTodayAdClick
import com.valdenix.cmstemplate.statistic.trackNewTodayAdExposure
import com.valdenix.cmstemplate.ui.view.expose.ExposeCardView
import com.valdenix.cmstemplate.ui.view.flash.today.adapter.FlashClazzCardWrapper
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.expose.ExposeLogic
import com.callaria.superclass.ui.expose.ExposeType
import com.callaria.superclass.ui.utils.ImageRender

@SuppressLint("ViewConstructor")
class FlashLearnTodayLastView(context: Context): ExposeCardView(context), FlashLearnTodayBaseView {

    /**
     * Inflated with this card as parent, so the layout's views are attached here as soon as the
     * object is built.
     */
    val binding = ViewFlashLearningTodayLastItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        // 去掉阴影
        cardElevation = 0f
        // 设置透明背景
        setCardBackgroundColor(Color.TRANSPARENT)

        // 全量曝光时上报广告曝光
        ExposeLogic(binding.root, ExposeType.AllExposed) {
            // Null until the first onBind, and also null for a wrapper without marketData; in both
            // cases no exposure is reported.
            cardWrapper?.marketData?.let {
                trackNewTodayAdExposure(it.adsenseId.toString(), it.adId.toString(), it.adName, it.source, it.position)
            }
        }
    }

    /**
     * Replaced on every bind because the view is recycled; the exposure callback and the click
     * handler both depend on it.
     */
    private var cardWrapper: FlashClazzCardWrapper? = null

    override fun onBind(info: FlashClazzCardWrapper) {
        cardWrapper = info

        binding.tvIntro.text  = info.marketData?.adName
        ImageRender.getInstance().setImage(binding.iconIv, info.marketData?.icon, 0)

        // Both sides are set on every bind so a recycled view does not keep an old edge margin:
        // the first item gets 6dp on the left, the last gets 18dp on the right, and any other item
        // gets 0.
        binding.contentCl.updateMargin(
            left = if (info.isFirst) 6.getDp() else 0,
            right = if (info.isLast) 18.getDp() else 0
        )

        binding.tvSubtitle.text = info.marketData?.subTitle
        // An empty or missing subtitle hides the view completely (GONE); the posted check below
        // can switch it to INVISIBLE after layout.
        binding.tvSubtitle.isVisible = !info.marketData?.subTitle.isNullOrEmpty()

        // A null or empty buttonText falls back to the built-in label.
        binding.moreTv.text = if (info.marketData?.buttonText.isNullOrEmpty()) "探索更多课程" else info.marketData?.buttonText

        binding.bgIv.setOnClickListener { view ->
            // 600ms 内的重复点击不处理
            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            // The time of the last handled click is stored in the view's tag. For example, if the
            // last click was at 1000 ms, a click at 1400 ms (400 ms later) is ignored and one at
            // 1700 ms (700 ms later) is handled. With no tag set, 0 is used, so the first click
            // goes through.
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                context.openWebOrScheme(info.marketData?.url ?: "")
                info.marketData?.let {
                    trackNewTodayAdClick(it.adsenseId.toString(), it.adId.toString(), it.adName, it.source)
                }
                // The time is stored only after a click is handled, so ignored taps do not push
                // the window forward.
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        // 当 tvIntro 文本只有一行且 tvSubtitle 无文本时，tvSubtitle 设为 INVISIBLE（保留占位）
        binding.tvIntro.post { binding.tvIntro.apply { if (lineCount == 1 && binding.tvSubtitle.text.isNullOrEmpty()) { binding.tvSubtitle.visibility = View.INVISIBLE } } }
    }

}
