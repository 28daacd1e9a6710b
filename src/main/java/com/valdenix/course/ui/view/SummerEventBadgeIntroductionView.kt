/*
 * Fills a badge introduction overlay from BadgeIntroductionData: badge image, description, extra
 * text, nickname, avatar and one action button. On tablets the phone button is hidden and a wider
 * pad button is shown instead. Either button opens the data's URL with an ia_source parameter
 * added, then calls closeIconCallback after 500 ms. The close icon and the pad button ignore taps
 * within 600 ms of the last accepted tap, keeping that time in a view tag.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.valdenix.course.api.model.BadgeIntroductionData
import com.valdenix.course.databinding.ViewBadgeIntroductionBinding
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.screenWidth
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.common.util.appendUriParameter
import com.callaria.superclass.gtui.widget.button.setText
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.utils.DisplayUtils
import com.callaria.superclass.ui.utils.ImageRender

/**
 * 暑期奖牌说明浮层view
 */
class SummerEventBadgeIntroductionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set by the host to dismiss the overlay; while it is null, the close icon and the delayed
     * button actions do nothing.
     */
    var closeIconCallback: (() -> Unit)? = null

    /**
     * Inflated and attached to this view on first access, so nothing is shown until bind runs.
     */
    private val binding by lazy { ViewBadgeIntroductionBinding.inflate(LayoutInflater.from(context),this,true) }

    fun bind(data: BadgeIntroductionData) {
        if (DisplayUtils.isTablet(context)) {
            adaptForTablet(data)
        } else {
            // This phone button has no 600 ms guard, so each tap opens the link and schedules its
            // own close.
            binding.button.setRightBtnText(data.button.text)
            binding.button.setClickActionListener {
                context.openWebOrScheme(data.button.url.appendUriParameter("ia_source", "introduction_floating_layer"))
                // 点击下划按钮后关闭弹窗
                postDelayed({
                    closeIconCallback?.invoke()
                }, 500)
            }
        }
        ImageRender.getInstance().setImage(binding.ivBadge, data.pendantImageUrl, 0)
        binding.tvDesc.text = data.pendantDesc
        binding.tvEnergy.text = data.extText
        // 600ms内的重复点击被忽略
        binding.ivCloseIcon.setOnClickListener {
            // With no tag yet, 0 is used and the first tap passes; for example, with taps at 1000
            // ms and 1400 ms, 400 is not > 600, so the second tap is ignored.
            val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                closeIconCallback?.invoke()
                // The time is stored only for accepted taps, so rapid ignored taps do not extend
                // the lockout.
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        // Falls back to a fixed placeholder name when the nickname is empty.
        binding.tvNickname.text = data.nickName.ifEmpty { "示例用户" }
        // The default header avatar is the placeholder here, while the badge image above passes 0.
        ImageRender.getInstance().setImage(binding.ivAvatar, data.userAvatar, com.valdenix.course.R.drawable.common_default_header_avatar)
    }

    /**
     * 适配pad项目端
     */
    private fun adaptForTablet(data: BadgeIntroductionData) {
        binding.button.gone()
        binding.btnPad.visible()
        val layoutParams = binding.btnPad.layoutParams
        // Example: on a screen 1000 px wide, the pad button becomes 700 px wide.
        layoutParams.width = (screenWidth * 0.7).toInt()
        binding.btnPad.layoutParams = layoutParams
        binding.btnPad.setText(data.button.text)
        // 600ms内的重复点击被忽略
        binding.btnPad.setOnClickListener {
            val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                context.openWebOrScheme(data.button.url.appendUriParameter("ia_source", "introduction_floating_layer"))
                // 点击按钮后关闭弹窗
                postDelayed({
                    closeIconCallback?.invoke()
                }, 500)
                // Stamped after the link opens, so the 600 ms window starts from this accepted
                // tap.
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    companion object {
        //已领取了植物
        const val BUTTON_STATUS_SEED_RECEIVED = 4

        //活动已结束
        const val BUTTON_STATUS_EVENT_ENDED = 3

        //已报名，未领取
        const val BUTTON_STATUS_SEED_NOT_RECEIVED = 2

        //未报名
        const val BUTTON_STATUS_UNSIGNED = 1

    }
}
