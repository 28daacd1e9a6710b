/*
 * A home-page module view that shows a paging horizontal carousel of cards from the first
 * porcelain list on the left and one fixed card from the second list on the right. updateView
 * stores the module data, loads the carousel adapter, sets the indicator and top label, and binds
 * the right card. Attaching to a window starts auto-scroll and adds the idle-scroll listener, and
 * detaching undoes both. Each time scrolling comes to rest, the indicator and label are refreshed
 * and a throttled show event is sent. eventShow sets the channelId that the click and show events
 * carry, and it also sends show events itself.
 */
package com.valdenix.course.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.api.model.HomePorcelainItem
import com.valdenix.course.databinding.ViewHomepagePorcelainCourseBinding
import com.valdenix.course.databinding.ViewHomepagePorcelainCourseItemBinding
import com.valdenix.course.statistic.courseClick
import com.valdenix.course.statistic.courseShow
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.setSafeClickListener
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.router.Router
import com.callaria.superclass.ui.render.ImageLoader
import com.callaria.superclass.ui.widget.list.BaseInfiniteAdapter
import com.callaria.superclass.ui.widget.list.RecyclerViewAutoScrollManager
import com.callaria.superclass.utils.feed.showHomepagePorcelainIndicator
import kotlinx.coroutines.Job
import kotlin.math.abs

class HomepagePorcelainCourseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), IHomepagePorcelain {

    private val binding = ViewHomepagePorcelainCourseBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Stays an empty HomeModuleInfo until updateView runs, so the tracking and indicator helpers
     * return early when porcelain lists are absent.
     */
    private var moduleInfo: HomeModuleInfo = HomeModuleInfo()

    /**
     * Card list of the first porcelain list. It decides whether looping, auto-scroll and the touch
     * listener are used, and it supplies the top label for each position.
     */
    private var cardList: List<HomePorcelainItem> = listOf()

    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }
    private val porcelainAdapter: PorcelainPagerAdapter by lazy {
        PorcelainPagerAdapter()
    }
    private val snapHelper: PagerSnapHelper by lazy {
        PagerSnapHelper()
    }

    /** 上次曝光的景德镇课程 */
    private var lastShowPosition = -1

    /** 上次景德镇课程曝光时间 */
    private var lastShowTime = 0L

    private var autoScrollManager: RecyclerViewAutoScrollManager? = null
    private var autoScrollJob: Job? = null
    /**
     * Used both as the auto-scroll period and as the minimum gap between two carousel show events,
     * so the same value ties the two behaviours together.
     */
    private val scrollInterval: Long = 4000L

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        isBaselineAligned = false
        orientation = HORIZONTAL
        setPadding(8.getDp(), paddingTop, 8.getDp(), paddingBottom)

        binding.vpLeft.layoutManager = layoutManager
        // The listener's position is shifted by one so the reported list order is 1-based, which
        // matches the position + 1 used in trackVisibleCourseShow.
        porcelainAdapter.setOnItemClickListener { data, position ->
            onCourseClick(data, position + 1)
        }
        binding.vpLeft.adapter = porcelainAdapter
        // PagerSnapHelper stops each fling on a single page, so there is normally one fully
        // visible item when scrolling goes idle.
        snapHelper.attachToRecyclerView(binding.vpLeft)

        // 隐藏数字导航
        binding.indicatorTv.isGone = true
    }

    /**
     * Navigation happens only for a non-empty url, but the click event is recorded in every case.
     * It uses the current channelId, which stays 0 until eventShow sets it.
     */
    fun onCourseClick(data: HomePorcelainItem, listOrder: Int) {
        if (data.url.isNotEmpty()) {
            Router.navigation(context, data.url)
        }
        courseClick(channelId, listOrder, data)
    }

    /** 统计当前可见且停留的一节景德镇课 */
    private fun trackVisibleCourseShow() {
        val items = moduleInfo.moduleData.porcelainList.getOrNull(0)?.cardList
            ?: return
        // This returns NO_POSITION while no item is fully on screen, as happens mid-swipe between
        // pages.
        val firstPos = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (firstPos == RecyclerView.NO_POSITION) {
            // 需要所有可见的子项全部都滑过去的状态，用于记录当前应该显示的item
            return
        }
        // The adapter position is mapped back to an index in the card list, so looping copies of a
        // card report the same index.
        var position = porcelainAdapter.getRealPosition(firstPos)
        var data = items.getOrNull(position)
            ?: return
        val currentTime = System.currentTimeMillis()
        // lastShowTime starts at 0, so the first check passes the time test. For example, after an
        // event at t=10000 ms, a new position settling at t=13000 ms is skipped because 3000 <
        // 4000, while one settling at t=14500 ms is recorded.
        if (lastShowPosition == position || currentTime - lastShowTime < scrollInterval) {
            // 与上次曝光位置一致或距上次曝光间隔过短不再记录
            return
        }
        lastShowPosition = position
        lastShowTime = currentTime
        courseShow(channelId, position + 1, data)
    }

    /** 统计第一个景德镇课（右侧固定的课程） */
    private fun trackFirstCardShow() {
        // The right card is always reported with order 1 and is not throttled, so every eventShow
        // call sends it again.
        val items = moduleInfo.moduleData.porcelainList.getOrNull(1)?.cardList
            ?: return
        items.firstOrNull()?.let {
            courseShow(channelId, 1, it)
        }
    }

    private fun startAutoScroll() {
        // Any earlier manager and job are stopped first, so repeated attaches do not leave two
        // auto-scrollers running.
        autoScrollManager?.stopAutoScroll()
        autoScrollJob?.cancel()

        // Without a lifecycle owner in the view tree, auto-scroll is not started at all.
        val lifecycleOwner = findViewTreeLifecycleOwner() ?: return
        // The block is deferred until the lifecycle is resumed. cardList is read at that point, so
        // an updateView that runs after the block has run does not restart or stop scrolling.
        autoScrollJob = lifecycleOwner.lifecycleScope.launchWhenResumed {
            autoScrollManager = RecyclerViewAutoScrollManager(binding.vpLeft, lifecycleOwner)
            autoScrollManager?.setScrollInterval(scrollInterval)

            if (cardList.size > 1) {
                autoScrollManager?.startAutoScroll()
            }
        }
    }

    private fun stopAutoScroll() {
        autoScrollJob?.cancel()
        autoScrollJob = null
        autoScrollManager?.stopAutoScroll()
        autoScrollManager = null
    }

    /**
     * Work is done only once scrolling goes idle, so the indicator and show tracking do not react
     * to every scroll frame.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                trackVisibleCourseShow()
                updateIndicator()
            }
        }
    }

    private val touchListener = object : RecyclerView.OnItemTouchListener {
        var x: Float = 0F
        var y: Float = 0F
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when(e.action) {
                MotionEvent.ACTION_DOWN -> {
                    // On touch-down the parent is told not to intercept, so the carousel gets the
                    // first chance at the gesture.
                    rv.parent.requestDisallowInterceptTouchEvent(true)
                    x = e.x
                    y = e.y
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = e.x - x
                    val dy = e.y - y
                    // A mainly horizontal move keeps the gesture in the carousel. A mainly
                    // vertical move hands it back to the parent for vertical scrolling.
                    if (abs(dx) > abs(dy)) {
                        rv.parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        rv.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                else -> {
                    rv.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false leaves the RecyclerView's own scrolling in charge; the listener only
            // adjusts the parent's intercept flag.
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateIndicator() {
        val items = moduleInfo.moduleData.porcelainList.getOrNull(0)?.cardList
            ?: return
        val position = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (position == RecyclerView.NO_POSITION) {
            // 需要所有可见的子项全部都滑过去的状态
            return
        }
        val realIndex = porcelainAdapter.getRealPosition(position)
        // For example, a real index of 2 with five cards gives "3/5".
        binding.indicatorTv.text = "${realIndex + 1}/${items.size}"
        updateTopLabel(realIndex)
    }

    private fun updateTopLabel(realPosition: Int) {
        // A missing card or an empty label hides the top label view.
        val topLabel = cardList.getOrNull(realPosition)?.topLabel ?: ""
        binding.topLabelTv.isVisible = topLabel.isNotEmpty()
        binding.topLabelTv.text = topLabel
    }

    private var channelId: Int = 0

    /**
     * The channel is stored before tracking, so both show events carry the new id.
     */
    override fun eventShow(channelId: Int) {
        this.channelId = channelId
        trackVisibleCourseShow()
        trackFirstCardShow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAutoScroll()
        binding.vpLeft.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoScroll()
        binding.vpLeft.removeOnScrollListener(scrollListener)
    }

    @SuppressLint("SetTextI18n")
    override fun updateView(m: HomeModuleInfo) {
        moduleInfo = m

        val data = m.moduleData
        cardList = data.porcelainList.getOrNull(0)?.cardList ?: emptyList()
        // The boolean is true only when there is more than one card, and it is passed with the
        // list to the adapter's setData.
        porcelainAdapter.setData(cardList.size > 1, cardList)

        // 数字导航是否显示由 AB 实验控制
        binding.indicatorTv.text = "1/${cardList.size}"
        binding.indicatorTv.isVisible = cardList.size > 1 && showHomepagePorcelainIndicator()
        updateTopLabel(0)
        // Removing the listener first keeps repeated updateView calls from registering it twice.
        // It is then re-added only when swiping is possible.
        binding.vpLeft.removeOnItemTouchListener(touchListener)
        if (cardList.size > 1) {
            binding.vpLeft.addOnItemTouchListener(touchListener)
            binding.vpLeft.isNestedScrollingEnabled = true
        } else {
            binding.vpLeft.isNestedScrollingEnabled = false
        }

        // 渲染右侧固定课
        val onlyFfCard = data.porcelainList.getOrNull(1)?.cardList?.firstOrNull()
        // When the second list has no card, the right item keeps whatever it showed from an
        // earlier bind.
        onlyFfCard?.let {
            binding.ffRightItem.topLabelTv.text = onlyFfCard.topLabel
            binding.ffRightItem.topLabelTv.isVisible = onlyFfCard.topLabel.isNotEmpty()
            ImageLoader.getInstance().display(context, onlyFfCard.coverUrl, binding.ffRightItem.coverIv)
            binding.ffRightItem.root.setSafeClickListener {
                // Clicks on the fixed right card are reported with list order 1.
                onCourseClick(onlyFfCard, 1)
            }
        }
    }

    /**
     * Adapter pages receive the real card index and the adapter position separately.
     */
    private inner class PorcelainPagerAdapter : BaseInfiniteAdapter<HomePorcelainItem, PorcelainPagerAdapter.PorcelainViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PorcelainViewHolder {
            val binding = ViewHomepagePorcelainCourseItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false)
            return PorcelainViewHolder(binding)
        }

        override fun onBindViewHolder(
            holder: PorcelainViewHolder,
            data: HomePorcelainItem,
            realPosition: Int,
            adapterPosition: Int
        ) {
            val b = holder.binding
            // Every bind sets the label, top margin, border and corner radius to fixed values, so
            // a recycled holder carries no earlier styling.
            b.topLabelTv.isGone = true
            b.coverIv.updateMargin(null, 0 , null, null)
            b.coverIv.setBorderWidth(0F)
            b.coverIv.setBorderColor(Color.TRANSPARENT)
            b.coverIv.setCornerRadius(0F)
            ImageLoader.getInstance().display(context, data.coverUrl, b.coverIv)
        }

        inner class PorcelainViewHolder(val binding: ViewHomepagePorcelainCourseItemBinding) : RecyclerView.ViewHolder(binding.root)
    }

}
