/*
 * Shows clock-in challenge cards in a paging horizontal RecyclerView with an indicator, and
 * advances one card at a time while the view is attached and resumed. bind passes a new card list
 * to showCards, which starts at a large position aligned to index 0 so the adapter's endless count
 * allows swiping both ways. Auto-scroll is armed by adding an idle handler to the looper queue;
 * when the queue is idle, the handler posts scrollRunnable after the delay, and the runnable
 * re-posts itself. Touch, pause and detach cancel auto-scroll; release, resume and attach arm it
 * again.
 */
package com.valdenix.course.ui.view.bff.topicBanner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.MessageQueue
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.cardview.widget.CardView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.R
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.LayoutCarouselViewBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.coursedata.api.model.ClockInChallengeCard
import com.callaria.superclass.base.extensions.getDp

class TopicBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr), HomepageViewProxy, DefaultLifecycleObserver {
    companion object {
        private const val AUTO_SCROLL_DELAY_MS = 3000L // 自动滚动间隔(毫秒)
    }

    private val binding = LayoutCarouselViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var currentPosition = 0    // 当前位置(多于一张时从最大值的中间开始,以支持双向循环)
    private var cards = listOf<ClockInChallengeCard>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One scroller is reused for every advance, and its target is set again before each start.
     */
    private val smoothScroller by lazy { SlowLinearSmoothScroller(context) }
    private val idleHandler = SplashFinishListener()
    /**
     * Each tick first clears pending callbacks and the idle handler, so only one chain of ticks is
     * running when it advances and schedules the next one.
     */
    private val scrollRunnable = object: Runnable {
        override fun run() {
            stopAutoScroll()
            autoScrollNext()
            handler.postDelayed(this, scrollDelay)
        }
    }
    private var scrollDelay = AUTO_SCROLL_DELAY_MS
    private var lastX = 0f
    private var downX = 0f
    private var subjectId = 0
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    /**
     * Holds the last list given to bind; it is compared by equality, so binding the same data
     * again keeps the current position and the timer.
     */
    private var boundCards = listOf<ClockInChallengeCard>()

    init {
        radius = resources.getDimension(R.dimen.dp_8)
        cardElevation = 0F
        binding.recyclerView.layoutManager = layoutManager
        PagerSnapHelper().attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var lastPosition = -1
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Once scrolling settles, the first visible position becomes current. The
                    // indicator gets that position modulo the card count, so with 3 cards
                    // 1073741825 selects dot 2.
                    val tempCurrentPosition = layoutManager.findFirstVisibleItemPosition()
                    if(tempCurrentPosition != -1 && tempCurrentPosition != lastPosition) {
                        lastPosition = tempCurrentPosition
                        currentPosition = tempCurrentPosition
                        binding.bannerIndicator.updateIndicator(currentPosition % cards.size)
                    }
                }
            }
        })
        binding.recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(
                rv: RecyclerView, ev: MotionEvent
            ): Boolean {
                // A single card cannot be swiped, so touches are ignored here.
                if (cards.size <= 1) {
                    return false
                }
                when (ev.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = ev.x
                        lastX = downX
                        // This keeps the parent from taking over the drag, and pauses auto-scroll
                        // while the finger is down.
                        rv.parent.requestDisallowInterceptTouchEvent(true)
                        stopAutoScroll()
                    }
                    MotionEvent.ACTION_MOVE -> lastX = ev.x
                    MotionEvent.ACTION_UP -> {
                        lastX = downX
                        rv.parent.requestDisallowInterceptTouchEvent(false)
                        startAutoScroll()
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        // The drag direction picks the neighbour: a finger moved right (downX <
                        // lastX) goes back one card, and a finger moved left goes forward one.
                        // settleScroll then animates there and restarts auto-scroll.
                        if (downX - lastX < 0) {
                            currentPosition -= 1
                            settleScroll()
                        } else if (downX - lastX > 0) {
                            currentPosition += 1
                            settleScroll()
                        }
                        lastX = downX
                        rv.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
    }

    private fun scrollToCurrentOnAttach(view: TopicBannerView) {
        view.layoutManager.scrollToPosition(view.currentPosition)
    }

    private fun scrollToCurrentOnResume(view: TopicBannerView) {
        view.layoutManager.scrollToPosition(view.currentPosition)
    }

    private fun autoScrollNext() {
        // With no cards, currentPosition stays unchanged.
        if(cards.isNullOrEmpty()) return
        currentPosition++
        try {
            smoothScroller.targetPosition = currentPosition
            layoutManager.startSmoothScroll(smoothScroller)
        } catch (e: Exception) {
            // 防止抛出异常
            e.printStackTrace()
        }
    }

    private fun settleScroll() {
        binding.recyclerView.stopScroll()
        // The post lets the stopped scroll finish before the new smooth scroll begins.
        binding.recyclerView.post { smoothScrollToCurrent(this) }
    }

    private fun smoothScrollToCurrent(view: TopicBannerView) {
        val itemCount = view.layoutManager.itemCount
        // Targets outside the adapter range are skipped, and auto-scroll is not restarted for
        // them.
        if (view.currentPosition >= 0 && view.currentPosition < itemCount) {
            view.smoothScroller.targetPosition = view.currentPosition
            view.layoutManager.startSmoothScroll(view.smoothScroller)
            view.startAutoScroll()
        }
    }

    private fun showCards(itemList: List<ClockInChallengeCard>) {
        if (itemList.isEmpty()) return
        currentPosition = if(itemList.size > 1) {
            // This is the largest multiple of the size that is not above Int.MAX_VALUE / 2, so the
            // first card shows. For 3 cards: 1073741823 - 1073741823 % 3 = 1073741823.
            Int.MAX_VALUE / 2 - Int.MAX_VALUE / 2 % itemList.size
        } else {
            0
        }
        binding.bannerIndicator.initIndicator(itemList.size)
        cards = itemList
        binding.recyclerView.adapter = CarouselAdapter(itemList, subjectId)
        layoutManager.scrollToPosition(currentPosition)
        // Stopping first means a re-bind never leaves two idle handlers or ticks pending.
        stopAutoScroll()
        startAutoScroll()
    }

    private fun startAutoScroll() {
        if (cards.size > 1) {
            // The first tick waits until this thread's queue has no immediate messages left.
            Looper.myQueue().addIdleHandler(idleHandler)
        }
    }

    private fun stopAutoScroll() {
        Looper.myQueue().removeIdleHandler(idleHandler)
        handler.removeCallbacksAndMessages(null)
    }

    private inner class SplashFinishListener : MessageQueue.IdleHandler {
        override fun queueIdle(): Boolean {
            // The post clears older ticks before scheduling one. Returning false unregisters the
            // handler after this run, so each arm yields at most one delayed tick.
            handler.post {
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(scrollRunnable, scrollDelay)
            }
            return false
        }
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        val newCards = moduleInfo.recommendCardData.cardData.clockInChallengeList
        if(boundCards != newCards) {
            boundCards = newCards
            showCards(boundCards)
        }
    }

    override fun initView(subjectId: Int, moduleCode: String) {
        // This must run before bind, because the adapter receives subjectId only when showCards
        // creates it.
        this.subjectId = subjectId
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Jumps back to currentPosition without animation after the view is reattached.
        binding.recyclerView.post { scrollToCurrentOnAttach(this) }
        startAutoScroll()
        // 页面暂停时停止轮播
        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        // Stops the animation and the timer so no ticks run while the view is detached.
        binding.recyclerView.stopScroll()
        stopAutoScroll()
        findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(this)
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // Any height that is not exact becomes exactly 223dp; the width passes through unchanged.
        val finalHeightMeasureSpec = when (heightMode) {
            MeasureSpec.EXACTLY -> heightMeasureSpec
            MeasureSpec.AT_MOST -> MeasureSpec.makeMeasureSpec(getDp(223), MeasureSpec.EXACTLY)
            MeasureSpec.UNSPECIFIED -> MeasureSpec.makeMeasureSpec(getDp(223), MeasureSpec.EXACTLY)
            else -> heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, finalHeightMeasureSpec)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // While paused, the carousel freezes where it is.
        binding.recyclerView.stopScroll()
        stopAutoScroll()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // On resume, the current card is restored and auto-scroll is armed again.
        binding.recyclerView.post { scrollToCurrentOnResume(this) }
        startAutoScroll()
    }
}
