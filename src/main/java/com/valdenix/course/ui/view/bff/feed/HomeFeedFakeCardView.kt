/*
 * Loading card that fills a feed slot until real content arrives. It inflates its layout on
 * construction, rounds its corners, and pulses the content's alpha while attached to a window.
 * Binding a module does not render the module's data; it only copies the module's aspect ratio and
 * resizes the cover, so the placeholder matches the cover height of the card that replaces it.
 * Width comes from the screen width split into two columns, or three on tablets.
 */
package com.valdenix.course.ui.view.bff.feed

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import androidx.cardview.widget.CardView
import androidx.core.view.updateLayoutParams
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.ViewHomeFeedFakeCardBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.coursecard.extension.setClickScaleMask
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.ui.utils.ColorDrawableUtils

/**
 * 仅起到占位作用的加载中课程卡片
 */
open class HomeFeedFakeCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CardView(context, attrs), HomepageViewProxy {

    /** 屏幕宽像素 */
    private var screenWidth: Float = DisplayUtils.getScreenWidth(context).toFloat()

    /** 分栏数：平板3栏，否则2栏 */
    private fun getSpanCount() = if (DisplayUtils.isTablet(context)) 3 else 2

    /** 计算卡片宽度所用的屏幕宽像素 */
    private val scrWidth: Float
        get() = if (DisplayUtils.isTablet(context)) getScreenWidth()
            .toFloat() else screenWidth


    /** 头像圆形背景 */
    val circleBg: GradientDrawable = ColorDrawableUtils
        .ShapeDrawableBuilder()
        .setSolidColor(Color.parseColor("#EBEBEF"))
        .setCorner(50.getDp())
        .build()

    /** 单卡宽像素 */
    private val targetWidth: Float
        get() = (this.scrWidth - 15.getDp() * 2 - 8.getDp().toFloat() * (getSpanCount() - 1)) / getSpanCount()

    /**
     * 宽高比
     */
    var aspectRadio: Float = 1f

    /** 图片高度 */
    protected val targetImageHeight
        get() = (targetWidth / aspectRadio).toInt()

    /** ViewBinding */
    protected val binding: ViewHomeFeedFakeCardBinding by lazy {
        ViewHomeFeedFakeCardBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Reading binding here forces the lazy inflation, attaching the layout to this card before any
     * bind or animation touches it.
     */
    init {
        setRadius(8.getDp().toFloat())
        setCardElevation(0f)
        setClickScaleMask()
        binding.imgUserAvatar.background = circleBg
    }

    override fun initView(subjectId: Int, moduleCode: String) {
        // 占位卡片无需初始化
    }

    // ============== 动画相关代码始 ==============

    /** 脉冲动画 */
    private var pulseAnimator: ObjectAnimator? = null

    /** 开启脉冲动画 */
    private fun startPulseAnimation() {
        // Cancelling first means a repeated attach never leaves an earlier infinite animator
        // running alongside the new one.
        stopPulseAnimation()
        // Alpha goes 1 to 0.4 and back over 2000 ms. The path is symmetric, so REVERSE repeats
        // look the same as forward ones.
        pulseAnimator = ObjectAnimator.ofFloat(binding.contentCl, "alpha", 1f, 0.4f, 1f).apply {
            duration = 2000
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            start()
        }
    }

    /** 结束脉冲动画 */
    private fun stopPulseAnimation() {
        pulseAnimator?.let {
            // The field is cleared even when the animator has already finished, so the next start
            // builds a new one.
            if (it.isRunning) it.cancel()
            pulseAnimator = null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startPulseAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stopping on detach keeps an infinite animator from running for a card that is no longer
        // in a window.
        stopPulseAnimation()
    }

    // ============== 动画相关代码终 ==============

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        val binding = binding

        aspectRadio = moduleInfo.recommendCardData.aspectRadio
        //高度
        binding.imgFeedCover.also { imgFeedCover ->
            imgFeedCover.updateLayoutParams {
                // Example: a phone screen of 1080 px at 3 px per dp gives (1080 - 90 - 24) / 2 =
                // 483 px of width. With aspect ratio 0.75, the cover becomes 644 px high, with
                // toInt truncating any fraction.
                height = targetImageHeight
            }
        }

    }
}
