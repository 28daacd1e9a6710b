/*
 * Shows a row of one or more ad cards, each with a tappable image, under an SVGA animation, with
 * card sizes derived from the screen width. bind converts the module data to banners, stores the
 * ad count and aspect ratio, and then hides the section or shows it, starts the animation and
 * rebuilds the card row. applyCardSize and onMeasure share one width formula, so adCount and ratio
 * must be set before cards are built or measured. The animation stops on detach and restarts on
 * attach once it has been decoded.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.valdenix.course.R
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.api.model.convertToBanner
import com.valdenix.course.api.model.getAdSource
import com.valdenix.course.databinding.ActivitySectionViewBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.statistic.eventAdViewClick
import com.valdenix.course.statistic.eventAdViewShow
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.common.banner.bean.ValdeNixBanner
import com.callaria.superclass.common.banner.utils.BannerUtils
import com.callaria.superclass.common.util.loadImageDrawable
import com.callaria.superclass.ktx.R as KtxR
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class ActivityAdSectionView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    val subjectId: Int
) : CardView(context, attrs, defStyleAttr), HomepageViewProxy {

    constructor(context: Context, subjectId: Int) : this(context, null, subjectId)

    constructor(context: Context, attrs: AttributeSet?, subjectId: Int) : this(
        context,
        attrs,
        0,
        subjectId
    )

    private lateinit var binding: ActivitySectionViewBinding

    private val parser by lazy {
        SVGAParser(context)
    }
    /**
     * Card height-to-width ratio keyed by ad count; any count outside 1 to 3 maps to 0f through
     * the elvis default in bind.
     */
    private val ratioMap = mapOf(
        3 to 0.8f,
        2 to 0.516129f,
        1 to 0.2507837f
    )

    /**
     * Set only when decoding succeeds, so onAttachedToWindow never starts an animation with no
     * drawable.
     */
    private var animationReady: Boolean = false

    private var adCount = 0
    private var ratio = 0f

    init {
        binding = ActivitySectionViewBinding.inflate(LayoutInflater.from(context), this, true)
        radius = getDp(10).toFloat()
        cardElevation = 0f
    }

    override fun initView(subjectId: Int, moduleCode: String) {
    }

    /**
     * adCount and ratio are updated before renderAds, because createAdView reads both while sizing
     * and placing each card.
     */
    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        val displayAds = moduleInfo.convertToBanner()
        adCount = displayAds.size
        ratio = ratioMap[adCount] ?: 0f
        if (displayAds.isNotEmpty()) {
            visible()
            playAnimation()
            renderAds(displayAds, moduleInfo)
        } else {
            gone()
        }
    }

    private fun renderAds(displayAds: List<ValdeNixBanner>, moduleInfo: HomeModuleInfo) {
        // Clearing first keeps a rebind from stacking new cards after the old ones.
        binding.llContainer.removeAllViews()
        val adViews = displayAds.mapIndexed { index, ad ->
            val source = moduleInfo.getAdSource(index)
            // A show event is logged for every ad at render time, with the source looked up by the
            // same index used later for clicks.
            eventAdViewShow(ad, subjectId, source, index)
            createAdView(ad, index, source)
        }
        adViews.forEach {
            binding.llContainer.addView(it)
        }
    }

    private fun playAnimation() {
        // Each call to bind opens and decodes the asset again; on failure a static background
        // drawable is shown instead.
        val inputStream = context.assets.open("homepage_activity_animation.svga")
        parser.decodeFromInputStream(inputStream, "homepage_activity_animation.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                binding.activityAnimation.let {
                    animationReady = true
                    it.setImageDrawable(SVGADrawable(videoItem))
                    it.startAnimation()
                }
            }

            override fun onError() {
                binding.activityAnimation.setImageResource(R.drawable.homepage_activity_topview_defaultbg)
            }
        }, true)
    }

    private fun createAdView(
        ad: ValdeNixBanner,
        index: Int,
        source: String,
    ): CardView {
        // Passing this as root without attaching gives the card non-null layout params, which
        // applyCardSize and applyMargins then change.
        val adView = LayoutInflater.from(context)
            .inflate(R.layout.view_home_image_card_layout, this, false) as CardView
        val ivIcon = adView.findViewById<ImageView>(R.id.iv_icon)

        // Calculate dynamic width and height
        applyCardSize(adView)

        // set dynamic margin
        applyMargins(index, adView)

        // load real image
        val icon = ad.material.extra.icon
        // A null drawable leaves the icon as the layout inflated it.
        loadImageDrawable(context, icon) { drawable ->
            drawable?.let {
                ivIcon.setImageDrawable(it)
            }
        }

        // register click, ignoring clicks within 600 ms of the last one
        adView.setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                eventAdViewClick(ad, subjectId, source, index)
                BannerUtils.jumpToActivity(context, ad)
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        return adView
    }

    private fun applyMargins(index: Int, adView: CardView) {
        // With one ad, index 0 hits the first branch, so that card gets a 12dp start and a 0dp
        // end; every card gets a 12dp bottom margin.
        val (start, end) = when (index) {
            0 -> Pair(getDp(12), getDp(0))
            adCount - 1 -> Pair(getDp(8), getDp(12))
            else -> Pair(getDp(8), getDp(0))
        }
        adView.updateMargin(start, null, end, getDp(12))
    }

    private fun applyCardSize(adView: CardView) {
        // Example at 3px per dp on a 1080px screen with 3 ads: (1080 - 96 - 72 - 2*24) / 3 = 288px
        // wide, and 288 * 0.8 gives 230px high.
        val cardWidth = (getScreenWidth() - getDp(16) * 2 - getDp(12) * 2 - (adCount - 1) * getDp(8)) / adCount
        val cardHeight = (cardWidth * ratio).toInt()
        val layoutParams = adView.layoutParams
        layoutParams.width = cardWidth
        layoutParams.height = cardHeight

        adView.layoutParams = layoutParams
    }

    override fun onAttachedToWindow() {
        if (animationReady) {
            binding.activityAnimation.startAnimation()
        }
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        // Stopping here and restarting in onAttachedToWindow keeps the animation from running
        // while the view is off screen.
        binding.activityAnimation.stopAnimation()
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With no ads the section takes no space, even while it is visible.
        if (adCount == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        // 计算 cardWidth
        val cardWidth = (getScreenWidth() - getDp(16) * 2 - getDp(12) * 2 - (adCount - 1) * getDp(8)) / adCount
        // 计算 cardHeight
        val cardHeight = (cardWidth * ratio).toInt() + getDp(46) + getDp(12)
        // 设置 CardView 的测量尺寸
        val height = MeasureSpec.makeMeasureSpec(cardHeight, MeasureSpec.EXACTLY)
        // Height is forced exact. In the 3-ad example it is 230 + 138 + 36 = 404px, and the 12dp
        // part matches the cards' bottom margin.
        super.onMeasure(widthMeasureSpec, height)
    }
}
