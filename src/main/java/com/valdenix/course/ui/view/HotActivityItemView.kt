/*
 * Builds one clickable promotional card for an activity. bind sizes the card from the screen width
 * at a fixed height-to-width ratio, loads the activity icon into it, installs a throttled click
 * handler that opens the jump URL and logs a click event, and logs a show event. Each bind
 * replaces the click listener, but the last-click time is kept in a view tag, so throttling
 * carries over across rebinds.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.R
import com.valdenix.course.api.model.ActivityData
import com.valdenix.course.databinding.HotActivityItemLayoutBinding
import com.valdenix.course.statistic.eventHotActivityItemClick
import com.valdenix.course.statistic.eventHotActivityItemShow
import com.valdenix.course.util.SchemeUtil
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.screenWidth
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.ui.utils.ImageRender

class HotActivityItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = HotActivityItemLayoutBinding.inflate(
        LayoutInflater.from(context),
        this@HotActivityItemView
    )

    private val aspectRatio = 0.2973761f


    fun bind(activityData: ActivityData) {
        setOnClickListener(object : OnClickListener {
            private val minIntervalMs = 600L

            override fun onClick(it: View) {
                // 上次点击时间记录在 view 的 tag 上，间隔过短的点击忽略
                var lastClickTime = (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long

                val delta = SystemClock.elapsedRealtime() - lastClickTime

                // The comparison is strict, so a click exactly 600 ms after the last handled click
                // is still ignored. Ignored clicks leave the stored time unchanged, so only
                // handled clicks restart the window.
                if (delta > minIntervalMs) {
                    SchemeUtil.jump(context, activityData.jumpUrl)
                    eventHotActivityItemClick(activityData.activityTitle)
                    lastClickTime = SystemClock.elapsedRealtime()
                    it.setTag(KtxR.id.fastClickKey, lastClickTime)

                }


            }
        })

        binding.apply {


            val lp = cardView.layoutParams
            // Card width is the screen width minus 15dp on each side. For example, a 1080px screen
            // at density 3 gives 1080 - 90 = 990px, and the height is 990 * 0.2973761 ≈ 294.4,
            // truncated to 294px.
            val width = screenWidth - 15.dp * 2

            val height = width * aspectRatio

            lp.height = height.toInt()
            cardView.layoutParams = lp
            ImageRender.getInstance().setImage(
                cardView,
                activityData.icon,
                R.color.transparent,
                R.color.transparent
            )
        }

        // Fires on every bind, not only the first time the card appears.
        eventHotActivityItemShow(activityData.activityTitle)
    }

}
