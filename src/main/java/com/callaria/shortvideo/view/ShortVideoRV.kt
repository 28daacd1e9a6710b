/*
 * Vertical one-page-at-a-time pager that publishes the current page through positionFlow. The page
 * is written when a fling picks a target in ShortVideoSnapHelper, on the first scroll event, and
 * whenever scrolling goes idle on a snapped view; settling on the last page twice in a row calls
 * onPageEndMoreScroll. While attached, it receives trim-memory callbacks and watches adapter
 * removals, refreshing the position's time when a removal starts at or before the current page.
 * Gestures with more than one finger are ignored until the next single-finger down.
 */
package com.callaria.shortvideo.view

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.valdenix.ui.extension.toastCenter
import com.callaria.shortvideo.adapter.viewholder.ShortVideoViewHolder
import com.callaria.shortvideo.uistate.PagePosition
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.runtime.Env

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ShortVideoRV @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr), ComponentCallbacks2 {

    private val snapHelper: ShortVideoSnapHelper = ShortVideoSnapHelper()
    private var pendingInitialScroll = true
    /**
     * Receives onPageEndMoreScroll when the user settles on the last page a second time in a row.
     */
    var mOnScrollCallback: OnScrollCallback? = null
    /**
     * Starts at -1 before any page is known; the snap helper, the scroll listener and
     * removalObserver all write to it.
     */
    private val positionState = MutableStateFlow(PagePosition(-1))
    val positionFlow: StateFlow<PagePosition> = positionState.asStateFlow()

    class CustomLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
        init {
            isItemPrefetchEnabled = false
        }

        // Lays out one extra view height above and below, so neighboring pages are built even with
        // prefetch disabled.
        override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
            extraLayoutSpace[0] = height
            extraLayoutSpace[1] = height
        }
    }

    class OnlyRemoveAnimator : DefaultItemAnimator() {
        init {
            supportsChangeAnimations = false
        }

        /**
         * Marks the removal finished at once and returns false, so removed items vanish without
         * animating and no animation run is requested.
         */
        override fun animateRemove(holder: ViewHolder?): Boolean {
            dispatchRemoveFinished(holder)
            return false
        }
    }


    init {
        setHasFixedSize(true)
        itemAnimator = OnlyRemoveAnimator()
        layoutManager = CustomLinearLayoutManager(context)
        snapHelper.attachToRecyclerView(this)

        // Captured by the listener below; holds the page of the previous settle so a repeated
        // settle on the last item can be told apart from first arrival.
        var lastSnapPosition = -1
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == SCROLL_STATE_IDLE) {
                    val layoutManager = layoutManager as? LinearLayoutManager
                    layoutManager?.let {
                        snapHelper.findSnapView(it)?.let { snappedView ->
                            val position = it.getPosition(snappedView)
                            positionState.value = PagePosition(position)
                            // E.g. itemCount 5: the first settle on 4 follows 3, so nothing is
                            // called; dragging past the end and settling on 4 again fires the
                            // callback.
                            if (position == it.itemCount - 1 && lastSnapPosition == position) {
                                MyLogger.d("dev", "最后一个")
                                mOnScrollCallback?.onPageEndMoreScroll(position)
                            }
                            lastSnapPosition = position
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Runs once per instance: the first scroll event records the snapped page and
                // seeds lastSnapPosition with it.
                if (pendingInitialScroll) {
                    pendingInitialScroll = false
                    val layoutManager = layoutManager as? LinearLayoutManager
                    layoutManager?.let {
                        snapHelper.findSnapView(it)?.let { snappedView ->
                            val position = it.getPosition(snappedView)
                            positionState.value = PagePosition(position)
                            lastSnapPosition = position
                        }
                    }
                }
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the unregister in onDetachedFromWindow, like the adapter observer, so
        // neither stays registered while detached.
        context.registerComponentCallbacks(this)
        observeAdapter(adapter)
    }

    /**
     * Empty bodies here and in onLowMemory satisfy ComponentCallbacks2; only onTrimMemory acts.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        context.unregisterComponentCallbacks(this)
        observeAdapter(null)
    }

    private var multiTouchActive = false;

    // 多指触摸时不拦截也不处理滑动，直到下一次单指按下
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        // A single-pointer ACTION_DOWN is the only event that clears the flag.
        if ((e?.pointerCount ?: 0) < 2 && e?.action == MotionEvent.ACTION_DOWN) {
            multiTouchActive = false
        }
        // Once any event carries two or more pointers, the flag stays set and the view neither
        // intercepts nor scrolls.
        return if ((e?.pointerCount ?: 0) > 1 || multiTouchActive) {
            multiTouchActive = true
            false
        } else super.onInterceptTouchEvent(e)
    }

    override fun onLowMemory() {

    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        // Reads the flag set in onInterceptTouchEvent but never sets it itself.
        return if ((e?.pointerCount ?: 0) > 1 || multiTouchActive) {
            false
        } else super.onTouchEvent(e)
    }

    override fun onTrimMemory(level: Int) {
        MyLogger.d("dev onTrimMemory level: $level")
        // Returns for levels strictly between RUNNING_CRITICAL and COMPLETE, such as UI_HIDDEN or
        // BACKGROUND; running levels up to critical, and COMPLETE, go on.
        if (level > ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL && level < ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
            return
        }
        if (Env.isDebug) {
            "低内存预警，去除黑灯流动画，减少内存占用".toastCenter()
        }
        // Without an animator, later removals and changes are applied without animation.
        itemAnimator = null;
        // getRecycledView takes the holder out of the pool, so each call destroys at most one
        // pooled view of type 0, and only while at least one more stays pooled.
        if (recycledViewPool.getRecycledViewCount(0) > 1) {
            (recycledViewPool.getRecycledView(0) as? ShortVideoViewHolder)?.apply {
                destroy()
            }
        }
    }

    /**
     * Adapter currently holding removalObserver; null while detached.
     */
    private var observedAdapter: Adapter<*>? = null

    private fun observeAdapter(target: Adapter<*>?) {
        // The identity check keeps the observer from being registered twice on the same adapter.
        if (observedAdapter === target) return
        observedAdapter?.unregisterAdapterDataObserver(removalObserver)
        observedAdapter = target
        target?.registerAdapterDataObserver(removalObserver)
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        super.setAdapter(adapter)
        // Before attachment nothing is registered; onAttachedToWindow registers the adapter later.
        observeAdapter(if (isAttachedToWindow) adapter else null)
    }

    private val removalObserver = object : AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                MyLogger.d("dev", "检测到" + positionStart + " 元素呗删除")
                // E.g. current page 7: a removal starting at 3 or 7 refreshes the time, one
                // starting at 8 does not.
                if (positionStart <= positionState.value.position) {
                    // Only time changes, so the value differs from the current one and StateFlow
                    // emits again with the same position, letting collectors react to the shifted
                    // list.
                    positionState.update {
                        it.copy(
                            time = System.currentTimeMillis()
                        )
                    }
                }
            }
        }

    inner class ShortVideoSnapHelper : PagerSnapHelper() {
        override fun findTargetSnapPosition(layoutManager: LayoutManager?, velocityX: Int, velocityY: Int): Int {
            val position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
            MyLogger.d("dev", "findTargetSnapPosition $position")
            // Publishes the target as soon as a fling picks it, before the scroll settles; the
            // idle listener later writes the page actually snapped to.
            positionState.value = PagePosition(position)
            return position
        }
    }
}
