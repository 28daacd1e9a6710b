/*
 * Shows a single ad image from a home feed module as a rounded card, and reports its clicks and
 * exposures. bind() takes the first ad in the module's ad banner, loads its icon and hides the
 * card when there is none. The click listener opens the ad and records a click, ignoring repeat
 * clicks within 600 ms. initView() registers exposure tracking whose lambdas read adId,
 * realItemPosition and adBanner when they fire, so they always report the most recently bound ad.
 * onMeasure makes the height 4/3 of the width unless the parent fixes the height exactly.
 */
package com.valdenix.course.ui.view.bff

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.ViewOnlyAdRecommendBannerLayoutBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.recommendAdCardClick
import com.valdenix.course.statistic.recommendAdCardShow
import com.valdenix.coursecard.extension.setClickScaleMask
import com.valdenix.coursedata.api.model.AdBanner
import com.valdenix.coursedata.api.model.WaterFallEnum
import com.callaria.superclass.ad.logic.jump
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.gtui.utils.loadImageDrawable
import com.callaria.superclass.ktx.R

class HomeAdCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CardView(context, attrs), HomepageViewProxy {
    /**
     * Height-to-width factor: 4 / 3f is about 1.333, so a 300 px wide card is 400 px tall.
     */
    private val aspectRatio = 4 / 3f
    private var adId = ""
    /**
     * Shared by bind(), the click listener and reportAdShow(); only its first ad is ever shown or
     * reported.
     */
    internal var adBanner: AdBanner = AdBanner()
    private val binding = ViewOnlyAdRecommendBannerLayoutBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    /**
     * Position, first-screen flag and subject are only passed to the click and show statistics.
     */
    internal var realItemPosition: Int = 0
    internal var isFirstScreen: Boolean = false
    internal var subjectId: Int = 0

    init {
        setRadius(getDp(8).toFloat())
        cardElevation = 0F
        setClickScaleMask()

        setOnClickListener {
            // ignore clicks within 600 ms of the previous one
            if (SystemClock.elapsedRealtime() - (it.getTag(R.id.fastClickKey) as Long?
                    ?: 0L) > 600L
            ) {
                // When the banner has no ads, return@with skips the jump and the report, but the
                // click timestamp below is still stored.
                with(adBanner.adList.firstOrNull()) {
                    this ?: return@with
                    jump(context)
                    recommendAdCardClick(
                        this,
                        subjectId,
                        realItemPosition,
                        adBanner.adSenseId.toString(),
                        isFirstScreen
                    )
                }
                // Stored only after an accepted click, so the 600 ms window counts from the last
                // click that was handled.
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    /**
     * isEffect is false for a plain exposure and true for an effective one; nothing is reported
     * when the banner has no ad.
     */
    private fun reportAdShow(isEffect: Boolean) {
        with(adBanner.adList.firstOrNull()) {
            this ?: return@with
            recommendAdCardShow(
                this, subjectId, realItemPosition,
                adBanner.adSenseId.toString(), isFirstScreen, isEffect
            )
        }
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        // A NONE card code returns before anything changes, so the previous banner, image and
        // visibility stay as they were.
        if (moduleInfo.recommendCardData.cardCode == WaterFallEnum.NONE) return

        adBanner = moduleInfo.recommendCardData.cardData.onlyAdCardVO
        val ad = adBanner.adList.firstOrNull()
        if (ad == null) {
            gone()
            return
        }
        adId = ad.adId.toString()
        // Cleared before the asynchronous load so the previous ad's image is not shown while the
        // new one loads.
        binding.root.setImageDrawable(null)
        ad.icon.loadImageDrawable(context) {
            // A null drawable is ignored, which leaves the image empty.
            it?.let {
                binding.root.setImageDrawable(it)
            }
        }
        realItemPosition = moduleInfo.realItemPosition
        visible()
    }

    override fun initView(subjectId: Int, moduleCode: String) {
        this.subjectId = subjectId
        // The exposure logic keeps this view plus lambdas instead of values, so a later bind()
        // changes what it reports.
        HomePageExposeLogic(
            this,
            subjectId,
            { realItemPosition },
            moduleCode,
            obtainBizId = { adId },
            exposeCallback = {
                isFirstScreen = it
                reportAdShow(false)
            },
        ).registerEffectiveExposeCallback { _, _ ->
            reportAdShow(true)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measureMode = MeasureSpec.getMode(heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        // keep the given height only when it is exact, otherwise derive it from the width
        val realHeight = when (measureMode) {
            // For example, with AT_MOST or UNSPECIFIED and a width of 300, realHeight becomes 400.
            MeasureSpec.EXACTLY -> height
            else -> width.times(aspectRatio).toInt()
        }

        // Children are measured with the derived height as an exact spec, then this view's own
        // size is set.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(realHeight, MeasureSpec.EXACTLY))
        // The width is taken from the spec size whatever its mode, and it overrides the size set
        // by super.
        setMeasuredDimension(width, realHeight)
    }
}
