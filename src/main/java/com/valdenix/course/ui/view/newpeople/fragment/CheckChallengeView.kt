/*
 * Binds up to two ad entries to a left and a right image slot, hiding the right slot when there is
 * no second entry. Each bound slot gets a click handler that records a statistic and opens the
 * entry's target. Repeated taps are throttled by a timestamp stored in a view tag.
 */
package com.valdenix.course.ui.view.newpeople.fragment

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.api.model.CheckChallengeData
import com.valdenix.course.api.model.NewPeopleZoneConfig
import com.valdenix.course.api.model.convertToBanner
import com.valdenix.course.databinding.ViewNewPeopleChallengeBinding
import com.valdenix.course.statistic.checkChallengeContentClick
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.common.banner.utils.BannerUtils
import com.callaria.superclass.common.util.loadImageDrawable
import com.callaria.superclass.ktx.R

class CheckChallengeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val subjectId: Int,
) : ConstraintLayout(context, attrs, defStyleAttr), INewPeopleView<CheckChallengeData> {
    private val binding: ViewNewPeopleChallengeBinding =
        ViewNewPeopleChallengeBinding.inflate(LayoutInflater.from(context), this)

    override fun onBindData(data: CheckChallengeData, config: NewPeopleZoneConfig) {
        // Each ad is converted with the config's adsenseId and title; entries after the second are
        // never shown.
        val bannerList = data.moduleDetail.adList.map {
            it.convertToBanner(config.adsenseId, config.title)
        }
        // With an empty list the left slot is left as it was, including any listener from an
        // earlier bind.
        bannerList.getOrNull(0)?.let { banner ->
            binding.ivLeft.setSafeClickListener {
                checkChallengeContentClick(config.commonParams)
                BannerUtils.jumpToActivity(context, banner)
            }

            val icon = banner.material.extra.icon
            // The image arrives through a callback, and a null drawable keeps the current image.
            context.loadImageDrawable(icon) { drawable ->
                drawable?.let {
                    binding.ivLeft.setImageDrawable(it)
                }
            }
        }

        bannerList.getOrNull(1)?.let { banner ->
            binding.ivRight.visible()
            binding.ivRight.setSafeClickListener {
                checkChallengeContentClick(config.commonParams)
                BannerUtils.jumpToActivity(context, banner)
            }

            val icon = banner.material.extra.icon
            context.loadImageDrawable(icon) { drawable ->
                if (drawable != null) {
                    binding.ivRight.setImageDrawable(drawable)
                }
            }
        } ?: run {
            binding.ivRight.gone()
        }
    }

    // Ignores clicks that come within [interval] ms of the last handled one on this view.
    private inline fun View.setSafeClickListener(interval: Long = 600L, crossinline onClick: (View) -> Unit) {
        setOnClickListener { view ->
            val fastClickKey = R.id.fastClickKey
            // A missing tag counts as 0, so the first click passes. With a last click at 10000 ms,
            // a click at 10400 is dropped (400 ≤ 600), and one at 10700 runs.
            val lastClickTime = (view.getTag(fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                onClick(view)
                // The time is read after onClick returns, so the interval counts from the end of
                // the handler.
                view.setTag(fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }
}
