/*
 * Auto-scrolling image banner built on a ViewPager2 that imitates an endless loop.
 * submitBannerUrlList copies the last two URLs to the front, and the page-change callback jumps
 * without animation from either end page to its twin. toRealPosition maps pager pages back to
 * indexes in the submitted list for the indicator text and for the click and exposure callbacks.
 * Auto-scroll sends delayed MSG_AUTO_SCROLL messages to BannerViewHandler. A touch, the lifecycle
 * owner's stop or detaching from the window cancels them, while lifting a finger, a cancel or
 * onResume schedules them again.
 */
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
import com.valdenix.ui.adapter.BannerAdapter
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ui.databinding.LayoutBannerViewBinding
import kotlin.jvm.JvmOverloads
import kotlin.math.abs

class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutBannerViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The adapter reports pager positions, which are mapped to submitted-list indexes before they
     * reach the listener.
     */
    private val bannerAdapter = BannerAdapter {
        bannerClickListener?.invoke(toRealPosition(it))
    }

    private var currentPosition = 0
    /**
     * Counts pager pages including the two copies, so 3 URLs give 5.
     */
    private var realItemCount = 0

    /**
     * Modifies and returns the given list; lists of 0 or 1 items are left unchanged, and the loop
     * callbacks then stay inactive.
     */
    private fun prepareInfiniteList(list: MutableList<String>?): List<String>? {
        if (list == null) return null
        if (list.size <= 1) {
            realItemCount = list.size
            return list
        }

        // Example: [A, B, C] becomes [B, C, A, B, C], so pages 0 and 1 mirror pages 3 and 4.
        val pre = list.takeLast(2)
        list.addAll(0, pre)
        realItemCount = list.size

        return list
    }

    private val infinitePageChangeCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageScrollStateChanged(state: Int) {
            if (realItemCount <= 1) return
            when (state) {
                ViewPager2.SCROLL_STATE_IDLE -> {
                    // With [B, C, A, B, C], settling on page 0 (B) jumps to page 3, and settling
                    // on page 4 (C) jumps to page 1, which shows the same item, so swiping can
                    // continue in either direction.
                    when (currentPosition) {
                        // 设置到对应位置
                        0 -> {
                            binding.vpBanner.setCurrentItem(realItemCount - 2, false)
                        }

                        (realItemCount - 1) -> {
                            binding.vpBanner.setCurrentItem(1, false)
                        }

                        // do nothing
                        else -> {
                        }
                    }
                }

                ViewPager2.SCROLL_STATE_DRAGGING -> {
                    // Makes the same jumps at the start of a drag, so a drag that begins on an end
                    // page already has a neighbour on both sides.
                    when (currentPosition) {
                        // 设置到对应位置
                        (realItemCount - 1) -> {
                            binding.vpBanner.setCurrentItem(1, false)
                        }

                        0 -> {
                            binding.vpBanner.setCurrentItem(realItemCount - 2, false)
                        }

                        // do nothing
                        else -> {
                        }
                    }
                }
            }
        }

        override fun onPageSelected(position: Int) {
            // Stored before the size check so that auto-scroll and the jumps always start from the
            // page actually shown.
            currentPosition = position
            if (realItemCount <= 1) return
            val trueIndex = toRealPosition(position)
            // Subtracts the two copied pages: with 5 pages the indicator reads 1/3 through 3/3.
            val itemSize = realItemCount - 2
            binding.bannerIndicator.text = "${trueIndex + 1}/$itemSize"
            notifyRealPositionChanged(trueIndex)
        }
    }

    private var lastRealPosition = -1
    private var bannerExposureListener: ((Int) -> Unit)? = null

    private fun notifyRealPositionChanged(realPosition: Int) {
        // Skips repeats, such as the jump from a copy to its twin, which shows the same item under
        // a new page number.
        if (lastRealPosition == realPosition) return
        lastRealPosition = realPosition
        bannerExposureListener?.invoke(realPosition)
    }

    init {
        setupViewPager()
    }

    private fun setupViewPager() {
        binding.vpBanner.adapter = bannerAdapter
        binding.vpBanner.registerOnPageChangeCallback(infinitePageChangeCallback)
    }

    /**
     * With 5 pages built from [A, B, C], page 0 gives 0 − 2 + 3 = 1 (B), page 1 gives 2 (C), and
     * page 4 gives 2 (C).
     */
    private fun toRealPosition(fakePosition: Int): Int {
        if (realItemCount <= 1) return fakePosition
        // 真实的index：前两个位置展示的是从末尾复制过来的两条数据，其余的index -2
        return fakePosition - 2 + if (fakePosition >= 2) 0 else realItemCount - 2
    }

    private var bannerClickListener: ((Int) -> Unit)? = null

    fun setOnBannerClickListener(onBannerClickListener: (Int) -> Unit) {
        bannerClickListener = onBannerClickListener
    }

    fun setOnBannerExposure(onBannerExposureCallback: (Int) -> Unit) {
        bannerExposureListener = onBannerExposureCallback
    }


    /**
     * Height-to-width ratio that onMeasure applies when the height is not fixed.
     */
    private var scaleRatio = 0.33527696f

    private var autoScrollIntervalMillis: Long = 2500L

    /**
     * Because it is lazy, the handler binds to the looper of the thread that first starts or stops
     * auto-scroll, or to the main looper if that thread has none.
     */
    private val autoScrollHandlerLazy = lazy { BannerViewHandler(Looper.myLooper() ?: Looper.getMainLooper(), this) }
    private val autoScrollHandler: BannerViewHandler
        get() {
            return autoScrollHandlerLazy.value
        }


    /**
     * Removes any pending message first, so repeated calls keep at most one scheduled step.
     */
    fun startAutoScroll(intervalMillis: Long = 2500L) {
        if (autoScrollIntervalMillis != intervalMillis) {
            autoScrollIntervalMillis = intervalMillis
        }
        autoScrollHandler.removeMessages(MSG_AUTO_SCROLL)
        autoScrollHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, autoScrollIntervalMillis)
    }

    fun stopAutoScroll() {
        autoScrollHandler.removeMessages(MSG_AUTO_SCROLL)
    }

    internal fun scrollOnceAndRepeat() {
        // Stops instead of advancing once no part of the banner is on screen; scrolling resumes
        // only through a later startAutoScroll call.
        if (!this.getGlobalVisibleRect(globalVisibleRect)) {
            stopAutoScroll()
            return
        }
        // Animated move to the next page; the page-change callback wraps around when this lands on
        // the last copy.
        binding.vpBanner.setCurrentItem(currentPosition + 1)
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
                // 按下时停止自动滚动
                stopAutoScroll()
            }

            MotionEvent.ACTION_MOVE -> {
                // Distances are measured from the down point, not from the previous move event.
                val dx = e.x - touchDownX
                val dy = e.y - touchDownY
                // 如果移动的距离水平大于竖直
                if (abs(dx) > abs(dy)) {
                    // 禁止父布局拦截滑动事件
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }

            MotionEvent.ACTION_UP -> {
                // Restarts at the current auto-scroll interval.
                startAutoScroll(autoScrollIntervalMillis)
            }

            // Unlike ACTION_UP, a cancel also hands interception back to the parent.
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
                startAutoScroll(autoScrollIntervalMillis)
            }

            else -> {
                // Other actions, such as an extra finger going down or up, let the parent
                // intercept again.
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }

        // Always passes the event on, so the pager still receives every touch.
        return super.dispatchTouchEvent(e)
    }

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            stopAutoScroll()
        }

        override fun onResume(owner: LifecycleOwner) {
            // Called with the default argument, so resuming resets any custom interval to 2500 ms.
            startAutoScroll()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Observes only when a lifecycle owner is found in the view tree; without one, lifecycle
        // events neither start nor stop scrolling.
        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(lifecycleObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoScroll()
        findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(lifecycleObserver)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val width = MeasureSpec.getSize(widthMeasureSpec)

        val mHeightMode = MeasureSpec.getMode(heightMeasureSpec)

        // For wrap_content or unconstrained heights, the height becomes width × scaleRatio; for
        // example, 1080 px wide gives 362 px.
        val realHeight = if (mHeightMode == MeasureSpec.AT_MOST || mHeightMode == MeasureSpec.UNSPECIFIED) {
            // 如果不是 EXACTLY 模式， 如果高度是wrap_content，那么高度就是 按照宽度scaleRatio设置的高度
            MeasureSpec.makeMeasureSpec((width * scaleRatio).toInt(), MeasureSpec.EXACTLY)
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, realHeight)
    }


    fun submitBannerUrlList(bannerList: List<String>) {
        // The indicator is shown only for two or more URLs.
        binding.bannerIndicator.visible(bannerList.size > 1)
        bannerAdapter.submitList(prepareInfiniteList(bannerList.toMutableList()))
        // Page 2 holds the first submitted URL once the two copies are placed in front.
        binding.vpBanner.setCurrentItem(2, false)
    }
}

private const val MSG_AUTO_SCROLL = 1
private const val DEFAULT_INTERVAL_MILLIS = 2500L
