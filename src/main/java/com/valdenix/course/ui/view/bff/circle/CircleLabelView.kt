/*
 * Shows the circle label on a post card as a name and icon, and opens the circle's link when
 * tapped. Taps within 600 ms of the last accepted one are ignored, using a timestamp tag on the
 * view. The optional clickListener runs before the link opens.
 */
package com.valdenix.course.ui.view.bff.circle

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.valdenix.course.data.PostCardCircleInfo
import com.valdenix.course.databinding.ViewCircleLabelBinding
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.utils.ImageRender

/**
 * 帖子卡片 圈子控件
 */
class CircleLabelView : ConstraintLayout {

    private val binding = ViewCircleLabelBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Only asks the background image to lay itself out again.
     */
    private fun requestIconLayout(binding: ViewCircleLabelBinding) {
        binding.ivBg.requestLayout()
    }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(
        context, attrs, defStyleAttr
    )

    fun bind(circleInfo: PostCardCircleInfo, clickListener: (() -> Unit)? = null) {
        binding.tvCircleName.text = circleInfo.circleName
        ImageRender.getInstance().setImage(binding.ivIcon, circleInfo.circleIcon, 0)

        // The layout request is posted so that it runs after the current bind pass, when the new
        // text and icon are already set.
        binding.root.post {
            requestIconLayout(binding)
        }
        setOnClickListener {
            val fastClickKey = R.id.fastClickKey
            val lastClickTime: Any? = it.getTag(fastClickKey)
            val lastClickTimeValue = lastClickTime ?: 0L
            // The last accepted tap time is kept as a view tag, with 0L before the first tap. For
            // example, a tap 400 ms after an accepted one is dropped, while one after 700 ms goes
            // through.
            if (SystemClock.elapsedRealtime() - lastClickTimeValue as Long > 600) {
                // This listener is invoked before the jump, so the caller's work happens first.
                clickListener?.invoke()
                context.openWebOrScheme(circleInfo.circleJumpUrl)
                it.setTag(fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

}
