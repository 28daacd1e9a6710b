/*
 * Shows a recommend-feed ad carousel: bind takes the ad list from the card data, refreshes the
 * page adapter, resets to the first page and sets up the indicator, then starts the auto-turn
 * timer. The timer is a MSG_SCROLL message on the main-looper handler; scrollOnceAndRepeat turns
 * one page and posts the next message, and attach/detach start and stop it. Show reports come from
 * three places, all through reportShow for the current page: the first exposure, each page
 * selection after that, and the effective-exposure callback.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.LayoutRecommendBannerViewBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.recommendAdCardClick
import com.valdenix.course.statistic.recommendAdCardShow
import com.valdenix.coursedata.api.model.AdBanner
import com.valdenix.coursedata.api.model.WaterFallEnum
import com.callaria.superclass.ad.api.model.AdData
import com.callaria.superclass.ad.logic.jump
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.gtui.utils.loadImageDrawable
import com.callaria.superclass.ktx.R

/**
 * 推荐流广告轮播卡 (AD_BANNER): the ads of the card's adBannerCardVO, one image page each, in a
 * 4:3 card. With more than one ad the pages turn every 3 s while the view is attached
 * (BannerHandler), and the indicator follows the page. A click opens the shown ad and reports it;
 * a page is reported as shown when it is selected and the card is exposed.
 */
class RecommendBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CardView(context, attrs), HomepageViewProxy {

    /**
     * Height is the width times this ratio, so the card is taller than wide: a width of 300 px
     * measures a height of 400 px.
     */
    private val aspectRatio = 4 / 3f
    private val binding = LayoutRecommendBannerViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val bannerHandler = BannerHandler(Looper.getMainLooper(), this)
    /**
     * Replaced on each bind; the adapter, click handler and reports all read the list and
     * adSenseId from here.
     */
    private var adBanner: AdBanner = AdBanner()
    /**
     * Taken from the module on each bind and read lazily by reports and by the exposure logic's
     * position lambda.
     */
    private var realItemPosition = 0
    private var subjectId = 0
    private var isFirstScreen = false
    /**
     * Set by the first exposure callback; until then page selections send no show report.
     */
    private var exposed = false

    private val pageAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val imageView = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            return object : RecyclerView.ViewHolder(imageView) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val imageView = holder.itemView as ImageView
            // A position past the current list binds nothing, leaving the holder as it was.
            val ad = adBanner.adList.getOrNull(position) ?: return
            // Clears the recycled page's old picture first, so a slow or failed load shows nothing
            // rather than another ad.
            imageView.setImageDrawable(null)
            ad.icon.loadImageDrawable(imageView.context) { drawable ->
                drawable?.let { imageView.setImageDrawable(it) }
            }
            // The listener captures this page's ad, but realItemPosition and isFirstScreen are
            // read at click time.
            imageView.setOnClickListener {
                // clicks within 600 ms of the previous accepted one are ignored
                if (SystemClock.elapsedRealtime() - (it.getTag(R.id.fastClickKey) as Long? ?: 0L) > 600L) {
                    ad.jump(context)
                    recommendAdCardClick(ad, subjectId, realItemPosition, adBanner.adSenseId.toString(), isFirstScreen)
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }

        override fun getItemCount(): Int = adBanner.adList.size
    }

    init {
        // Rounded 8 dp corners with no shadow.
        radius = getDp(8).toFloat()
        cardElevation = 0F
        binding.vpBanner.adapter = pageAdapter
        binding.vpBanner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.bannerIndicator.updateIndicator(position)
                // Automatic turns also fire this callback, so every page shown after exposure is
                // reported once per selection.
                if (exposed) {
                    currentAd()?.let { reportShow(it, false) }
                }
            }
        })
    }

    /**
     * Null when the list is empty or the pager's index is outside the current list.
     */
    private fun currentAd(): AdData? = adBanner.adList.getOrNull(binding.vpBanner.currentItem)

    /**
     * isEffect is false for plain exposure and page changes, true only from the effective-exposure
     * callback.
     */
    private fun reportShow(ad: AdData, isEffect: Boolean) {
        recommendAdCardShow(ad, subjectId, realItemPosition, adBanner.adSenseId.toString(), isFirstScreen, isEffect)
    }

    /**
     * Turns to the next page (the last wraps to the first) and schedules the next turn.
     */
    internal fun scrollOnceAndRepeat() {
        val count = pageAdapter.itemCount
        // With zero or one ad the chain stops here and no further message is posted.
        if (count <= 1) return
        // Wraps to the start: with 3 ads, page 2 turns to (2 + 1) % 3 = 0.
        binding.vpBanner.currentItem = (binding.vpBanner.currentItem + 1) % count
        bannerHandler.sendEmptyMessageDelayed(MSG_SCROLL, INTERVAL_MILLIS)
    }

    private fun startAutoScroll() {
        // Removing first keeps a single pending turn even when bind and attach both start the
        // timer.
        bannerHandler.removeMessages(MSG_SCROLL)
        if (pageAdapter.itemCount > 1) {
            bannerHandler.sendEmptyMessageDelayed(MSG_SCROLL, INTERVAL_MILLIS)
        }
    }

    private fun stopAutoScroll() {
        bannerHandler.removeMessages(MSG_SCROLL)
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        // A NONE card keeps what the view already shows.
        if (moduleInfo.recommendCardData.cardCode == WaterFallEnum.NONE) return
        // Must be set before notifyDataSetChanged so getItemCount and onBindViewHolder see the new
        // list.
        adBanner = moduleInfo.recommendCardData.cardData.adBannerCardVO
        realItemPosition = moduleInfo.realItemPosition
        if (adBanner.adList.isEmpty()) {
            // An empty list hides the card and cancels any pending turn left from an earlier bind.
            gone()
            stopAutoScroll()
            return
        }
        visible()
        pageAdapter.notifyDataSetChanged()
        // A reused view may have been on a later page; jumping without animation starts the new
        // list at its first ad.
        binding.vpBanner.setCurrentItem(0, false)
        if (adBanner.adList.size > 1) {
            binding.bannerIndicator.initIndicator(adBanner.adList.size)
            binding.bannerIndicator.updateIndicator(0)
        } else {
            // A single ad gets no indicator, and startAutoScroll posts nothing for it.
            binding.bannerIndicator.gone()
        }
        startAutoScroll()
    }

    override fun initView(subjectId: Int, moduleCode: String) {
        this.subjectId = subjectId
        // The lambdas are read when exposure fires, so they report the latest bind's position and
        // the page shown at that moment.
        HomePageExposeLogic(
            this,
            subjectId,
            { realItemPosition },
            moduleCode,
            obtainBizId = { currentAd()?.adId?.toString() ?: "" },
            exposeCallback = {
                isFirstScreen = it
                exposed = true
                currentAd()?.let { ad -> reportShow(ad, false) }
            },
        ).registerEffectiveExposeCallback { _, _ ->
            currentAd()?.let { ad -> reportShow(ad, true) }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAutoScroll()
    }

    override fun onDetachedFromWindow() {
        // Stopped before detaching so no turn runs on a view off screen; onAttachedToWindow
        // restarts it.
        stopAutoScroll()
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Exact heights are kept; otherwise the height follows the width at 4:3.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec((width * aspectRatio).toInt(), MeasureSpec.EXACTLY)
            )
        }
    }

    companion object {
        private const val MSG_SCROLL = 1
        private const val INTERVAL_MILLIS = 3000L
    }
}
