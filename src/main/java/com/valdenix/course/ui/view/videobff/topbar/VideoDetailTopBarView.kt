/*
 * Shows a top bar above a NestedScrollView that wraps a RecyclerView of course sections. Its tabs
 * stay in step with the scroll position in both directions. A tab click scrolls the page to that
 * tab's item. Scrolling selects the tab for the item under the bar, after a 200 ms delay. The bar
 * fades in as the page scrolls. Callers supply data with bind, then attach the views with
 * setRecyclerView and setScrollView. Until those setters run, tab clicks and scroll sync do
 * nothing. A tab click sets tabClickInProgress, which stops scroll-to-tab sync until the recycler
 * view is next touched.
 */
package com.valdenix.course.ui.view.videobff.topbar

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.data.TopBarModuleConfig
import com.valdenix.course.data.VideoPageInfo
import com.valdenix.course.databinding.VideoDetailTopBarLayoutBinding
import com.callaria.superclass.common.util.GTUIShareUtils
import com.callaria.superclass.gtui.widget.tabs.GTUITabItemView
import com.callaria.superclass.ktx.R
import com.callaria.superclass.statistic.videoCourseShareClick
import com.callaria.superclass.statistic.videoCourseShareSuccess

class VideoDetailTopBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this bar.
     */
    val binding: VideoDetailTopBarLayoutBinding =
        VideoDetailTopBarLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private var moduleConfig: TopBarModuleConfig? = null
      get() = field
    /**
     * The inverse of moduleConfig.posMap: it is keyed by list position and gives the tab index.
     */
    private var posMap: Map<Int, Int>? = null

    private var recyclerView: RecyclerView? = null
    private var scrollView: NestedScrollView? = null
    private var pageInfo: VideoPageInfo? = null
    /**
     * The tab last known to be selected; scroll sync only schedules a change when it differs.
     */
    private var selectedTabPosition: Int? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Only the latest value matters; the delayed task reads it when it runs.
     */
    private var pendingTabPosition: Int? = null
    /**
     * True while a delayed selection is already posted, so a burst of scroll events posts just
     * one.
     */
    private var tabSyncPending = false
    private var tabClickInProgress = false
    var backIconCallback: (() -> Unit)? = null

    init {
        // Starts fully transparent; updateHeaderAlpha raises it once the page scrolls.
        binding.clContainer.alpha = 0f
        binding.ivShare.setThrottledClickListener {
            shareClick()
        }

        binding.ivRoundShare.setThrottledClickListener {
            shareClick()
        }

        binding.ivReturn.setThrottledClickListener {
            backIconCallback?.invoke()
        }
        binding.ivRoundReturn.setThrottledClickListener {
            backIconCallback?.invoke()
        }
    }

    /** 将 tab 位置 -> 列表位置 的映射反转为 列表位置 -> tab 位置 */
    private fun invertPosMap(posMap: Map<Int, Int>) = mutableMapOf<Int, Int>().apply {
        // If two tabs map to the same list position, the later one wins. For example, {0:0, 1:2}
        // becomes {0:0, 2:1}.
        posMap.forEach { (t, u) -> put(u, t) }
    }

    private fun selectTab(tabPosition: Int) {
        // Set first, so the scroll this starts does not push a tab choice back from
        // onScrollChanged.
        tabClickInProgress = true
        selectedTabPosition = tabPosition
        // A tab with no mapped list position selects but does not scroll.
        moduleConfig?.posMap?.get(tabPosition)?.let {
            scrollToItem(it)
        }
    }

    private fun scrollToItem(idx: Int) {
        // Read now, because the scroll itself runs later, after the post.
        val currentHeight = height
        // This cast needs a LinearLayoutManager on the recycler view.
        val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
        recyclerView?.post {
            smoothScrollToItem(layoutManager, idx, this, currentHeight)
        }
    }

    private fun smoothScrollToItem(
        layoutManager: LinearLayoutManager,
        position: Int,
        owner: VideoDetailTopBarView,
        currentHeight: Int
    ) {
        // findViewByPosition only returns items that are laid out; for any other item nothing
        // scrolls.
        val target = layoutManager.findViewByPosition(position)
        val recyclerLocation = IntArray(2)
        val targetLocation = IntArray(2)

        if (target != null) {
            target.getLocationOnScreen(targetLocation)
            owner.recyclerView?.getLocationOnScreen(recyclerLocation)

            // The target's offset inside the recycler view, minus the bar height, gives a position
            // that leaves the item just below the bar. For example, a target at screen y 1500, a
            // recycler at 300 and a bar of 120 give a scroll to 1080.
            val scrollOffset = targetLocation[1] - recyclerLocation[1] - currentHeight
            owner.scrollView?.smoothScrollTo(0, scrollOffset)
        }
    }

    internal fun shareClick() {
        val info = pageInfo
        // Without page info from bind, a click neither logs nor opens the share dialog.
        if (info != null) {
            videoCourseShareClick(info.pageSource, info.clazzId, info.courseType)

            GTUIShareUtils.getCustomShareDataAndShowShareDialog(context,
                info.clazzId, info.courseType, info.pageSource) {
                videoCourseShareSuccess(
                    info.pageSource, info.clazzId, info.courseType, it.itemName
                )
            }
        }
    }

    private fun registerScrollListener() {
        scrollView?.run {
            // Each call adds one more listener to the view tree observer.
            viewTreeObserver?.addOnScrollChangedListener {
                onScrollChanged(this, this@VideoDetailTopBarView)
            }
        }
    }

    private fun onRecyclerTouch(
        owner: VideoDetailTopBarView, v: View, event: MotionEvent
    ): Boolean {
        // A user touch ends tab-click mode so scroll sync resumes; returning false leaves the
        // touch unconsumed.
        tabClickInProgress = false
        return false
    }

    private fun onScrollChanged(
        scrollView: NestedScrollView, owner: VideoDetailTopBarView
    ) {
        val scrollY = scrollView.scrollY
        val currentHeight = owner.height

        val contentHeight = scrollView.getChildAt(0).measuredHeight
        // Runs before the click-mode check, so the fade also follows scrolls started by a tab
        // click.
        updateHeaderAlpha(scrollY)

        // 点击 tab 触发的滚动不反向同步 tab
        if (owner.tabClickInProgress) return

        val rv = owner.recyclerView
        val recyclerView = rv ?: return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return

        //判断是否滑动到了最下方
        if (scrollView.measuredHeight + scrollY >= contentHeight) {
            owner.binding.tabLayout.selectedLastPosition()
            owner.selectedTabPosition = owner.binding.tabLayout.getMTabLayout().tabCount - 1
            return
        }
        val childCount = layoutManager.itemCount
        // Checks every adapter position; positions that are not laid out give null and are
        // skipped.
        for (i in 0 until childCount) {
            val child = layoutManager.findViewByPosition(i)

            if (child != null) {
                val top = child.top - scrollY
                val bottom = child.bottom - scrollY

                // Picks the first laid-out item that is still inside the viewport and extends
                // below the bar's bottom edge.
                if (top < scrollView.height && bottom > currentHeight) {
                    // Only list positions that start a tab's section are keys; any other item
                    // leaves the tab unchanged.
                    val groupPosition = owner.posMap?.get(i) ?: -1
                    if (groupPosition != -1) {
                        val tabView = owner.selectedTabPosition
                        if (tabView == null || tabView != groupPosition) {
                            owner.pendingTabPosition = groupPosition
                            if (!owner.tabSyncPending) {
                                owner.tabSyncPending = true
                                owner.handler.postDelayed({
                                    selectPendingTab(owner)
                                }, 200L)
                            }
                        }
                    }
                    // Stops at the first matching item, even when it maps to no tab.
                    return
                }
            }
        }
    }

    /**
     * Clearing tabSyncPending at the end lets the next scroll change post a new delayed selection.
     */
    private fun selectPendingTab(owner: VideoDetailTopBarView) {
        owner.pendingTabPosition?.let { pos ->
            val tabAt = owner.binding.tabLayout.getMTabLayout().getTabAt(pos)
            // Checking isSelected avoids reselecting a tab that is already active.
            if (tabAt != null && !tabAt.isSelected) {
                tabAt.select()
            }
            owner.selectedTabPosition = pos
        }
        owner.tabSyncPending = false
    }

    private fun updateHeaderAlpha(scrollY: Int) {
        // The fade spans one bar height. For example, scrollY 60 with a height of 120 gives alpha
        // 0.5, and any scroll of 120 or more gives 1.
        val ratio = (scrollY / height.toFloat()).coerceIn(0f, 1f)
        binding.clContainer.alpha = ratio

        // At the very top, the round floating icons replace the solid bar.
        if (ratio > 0f) {
            binding.ivRoundShare.visibility = View.GONE
            binding.ivRoundReturn.visibility = View.GONE
            binding.clContainer.visibility = View.VISIBLE
        } else {
            binding.ivRoundShare.visibility = View.VISIBLE
            binding.ivRoundReturn.visibility = View.VISIBLE
            binding.clContainer.visibility = View.GONE
        }
    }

    fun bind(topBarModuleConfig: TopBarModuleConfig, videoPageInfo: VideoPageInfo?) {
        pageInfo = videoPageInfo
        moduleConfig = topBarModuleConfig
        // Built before updateView, which reads posMap to choose the first tab.
        posMap = invertPosMap(topBarModuleConfig.posMap)
        updateView(topBarModuleConfig)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        // Setting this replaces any touch listener already on the recycler view.
        recyclerView.setOnTouchListener { v, event -> onRecyclerTouch(this, v, event) }
    }

    fun setScrollView(scrollView: NestedScrollView) {
        this.scrollView = scrollView
        registerScrollListener()
    }

    fun updateView(topBarModuleConfig: TopBarModuleConfig) {
        val barList = topBarModuleConfig.barList
        val tabs = barList.map { it.title }
        binding.tabLayout.initTabs(tabs, -1)

        val pos = binding.tabLayout.getSelectedPosition()

        if (pos == -1) {
            // Keys here are list positions. The tab of the smallest one is selected only when
            // nothing is selected and such a position exists.
            val minKey = posMap?.keys?.minOrNull() ?: -1
            // For example, posMap {0:0, 5:1} has a smallest key of 0, so tab 0 is selected.
            if (minKey >= 0) {
                posMap?.get(minKey)?.let { index ->
                    binding.tabLayout.getMTabLayout().getTabAt(index)?.select()
                }
            }
        }


        binding.tabLayout.getMTabLayout().apply {
            for (i in 0 until tabCount) {
                val tabItemView = getTabAt(i)?.customView as? GTUITabItemView
                // Each callback captures its own index i, so a click scrolls to that tab's list
                // item.
                tabItemView?.setOnClickCallback {
                    selectTab(i)
                }
            }
        }
    }

}

/** 防止快速重复点击：距上次响应超过 interval 毫秒才再次响应 */
private fun View.setThrottledClickListener(interval: Long = 600L, action: () -> Unit) {
    setOnClickListener { view ->
        val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
        // The tag stores the last time a click was handled; with no tag yet, 0 is used, so the
        // first click always acts. With the default 600 ms, a click 400 ms after the last one is
        // ignored.
        if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
            action()
            // The time is stored after action runs, so a slow action extends the blocked window.
            view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
