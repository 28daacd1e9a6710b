package com.valdenix.ui.view

import android.content.Context
import android.graphics.Rect
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.valdenix.ui.adapter.BannerAdapterV2
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ui.databinding.LayoutBannerViewV2Binding
import kotlin.math.abs

/**
 * Endless image banner: the list is laid out as [last, item0 … itemN-1, first] (BannerAdapterV2's
 * layout), the pager jumps from a copy to its original when it settles, and a dot indicator follows
 * the pages. Auto scroll runs while the view is attached, visible and its lifecycle is resumed.
 */
class BannerViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutBannerViewV2Binding.inflate(LayoutInflater.from(context), this)

    /** BannerAdapterV2 already reports the real (unpadded) position. */
    private val bannerAdapter = BannerAdapterV2 {
        bannerClickListener?.invoke(it)
    }

    private var currentPosition = 0

    /** Item count of the padded list. */
    private var loopItemCount = 0

    /**
     * Adds a copy of the last item in front and of the first item at the end: [A, B, C] becomes
     * [C, A, B, C, A]. Lists of zero or one item are left unpadded.
     */
    private fun prepareInfiniteList(list: List<String>): List<String> {
        if (list.size <= 1) {
            loopItemCount = list.size
            return list
        }
        val looped = ArrayList<String>(list.size + 2)
        looped.add(list.last())
        looped.addAll(list)
        looped.add(list.first())
        loopItemCount = looped.size
        return looped
    }

    private val infinitePageChangeCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageScrollStateChanged(state: Int) {
            if (loopItemCount <= 1) return
            if (state == ViewPager2.SCROLL_STATE_IDLE || state == ViewPager2.SCROLL_STATE_DRAGGING) {
                // From a copy at either end, jump without animation to the page with the same
                // content: index 0 to the last original, the last index to the first original.
                when (currentPosition) {
                    0 -> binding.vpBanner.setCurrentItem(loopItemCount - 2, false)
                    loopItemCount - 1 -> binding.vpBanner.setCurrentItem(1, false)
                    else -> {}
                }
            }
        }

        override fun onPageSelected(position: Int) {
            currentPosition = position
            notifyRealPositionChanged(toRealPosition(position))
        }
    }

    private var lastRealPosition = -1
    private var bannerExposureListener: ((Int) -> Unit)? = null

    private fun notifyRealPositionChanged(realPosition: Int) {
        // A copy and its original share the real index, so an exposure is reported only when the
        // real item changes.
        if (lastRealPosition == realPosition) return
        lastRealPosition = realPosition
        bannerExposureListener?.invoke(realPosition)
    }

    init {
        binding.vpBanner.adapter = bannerAdapter
        binding.vpBanner.registerOnPageChangeCallback(infinitePageChangeCallback)
        binding.bannerIndicator.setupWithViewPager2(binding.vpBanner)
    }

    private fun toRealPosition(loopPosition: Int): Int {
        if (loopItemCount <= 1) return loopPosition
        val realSize = loopItemCount - 2
        return when (loopPosition) {
            0 -> realSize - 1
            loopItemCount - 1 -> 0
            else -> loopPosition - 1
        }
    }

    private var bannerClickListener: ((Int) -> Unit)? = null

    fun setOnBannerClickListener(onBannerClickListener: (Int) -> Unit) {
        bannerClickListener = onBannerClickListener
    }

    fun setOnBannerExposureCallback(onBannerExposureCallback: (Int) -> Unit) {
        bannerExposureListener = onBannerExposureCallback
    }

    private var autoScrollIntervalMillis: Long = DEFAULT_INTERVAL_MILLIS

    /**
     * The handler is bound to the creating thread's looper, falling back to the main looper.
     */
    private val autoScrollHandler: BannerViewV2Handler by lazy {
        BannerViewV2Handler(Looper.myLooper() ?: Looper.getMainLooper(), this)
    }

    fun startAutoScroll(intervalMillis: Long = DEFAULT_INTERVAL_MILLIS) {
        autoScrollIntervalMillis = intervalMillis
        // At most one pending tick, so repeated calls do not speed scrolling up.
        autoScrollHandler.removeMessages(MSG_AUTO_SCROLL)
        if (loopItemCount > 1) {
            autoScrollHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, autoScrollIntervalMillis)
        }
    }

    fun stopAutoScroll() {
        autoScrollHandler.removeMessages(MSG_AUTO_SCROLL)
    }

    internal fun scrollOnceAndRepeat() {
        // Off screen, the tick is not rescheduled.
        if (!getGlobalVisibleRect(globalVisibleRect)) {
            stopAutoScroll()
            return
        }
        binding.vpBanner.setCurrentItem(currentPosition + 1, true)
        startAutoScroll(autoScrollIntervalMillis)
    }

    private val globalVisibleRect = Rect()

    private var touchDownX = 0f
    private var touchDownY = 0f

    override fun dispatchTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = e.x
                touchDownY = e.y
                stopAutoScroll()
            }

            MotionEvent.ACTION_MOVE -> {
                // A mostly horizontal drag stays with the banner.
                if (abs(e.x - touchDownX) > abs(e.y - touchDownY)) {
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                startAutoScroll(autoScrollIntervalMillis)
            }
        }
        return super.dispatchTouchEvent(e)
    }

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            stopAutoScroll()
        }

        override fun onResume(owner: LifecycleOwner) {
            startAutoScroll(autoScrollIntervalMillis)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(lifecycleObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoScroll()
        findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(lifecycleObserver)
    }

    /**
     * Shows the urls (the indicator only for more than one), starting at the first real item.
     */
    fun submitBannerUrlList(bannerList: List<String>) {
        binding.bannerIndicator.visible(bannerList.size > 1)
        bannerAdapter.setRealDataSize(bannerList.size)
        lastRealPosition = -1
        bannerAdapter.submitList(prepareInfiniteList(bannerList)) {
            binding.vpBanner.setCurrentItem(if (loopItemCount > 1) 1 else 0, false)
            startAutoScroll(autoScrollIntervalMillis)
        }
    }
}

/**
 * Top-level private constants are file-private, so these names do not clash with BannerView.kt.
 */
private const val MSG_AUTO_SCROLL = 1
private const val DEFAULT_INTERVAL_MILLIS = 3500L
