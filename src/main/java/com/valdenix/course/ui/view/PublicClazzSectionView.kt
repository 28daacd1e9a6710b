/*
 * Shows home-page public class courses as a grid of cards and reveals the buffered list in
 * batches. `bind` sends module data either to `setData`, which replaces the list and may trim it
 * to `INIT_NUM` cards, or to `appendData`, which adds unseen courses and reveals one more batch.
 * The load-more button sets `loadingMore` and posts `LoadMoreCoursesEvent`. A
 * `HomeViewChangeNetEvent` for the open-class module code later swaps the spinner back. `courses`
 * holds every known course while `displayedCount` counts how many of them the adapter already has,
 * and `loadNextBatch` slices from that index.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.graphics.Rect
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.ModuleCodeEnum
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.PublicClazzSectionLayoutBinding
import com.valdenix.course.event.HomeViewChangeNetEvent
import com.valdenix.course.event.LoadMoreCoursesEvent
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.ui.adapter.PublicClazzCardAdapter
import com.valdenix.course.ui.adapter.PublicClazzCardListener
import com.valdenix.coursedata.api.model.Course
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.textspan.GridSpacingItemDecoration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PublicClazzSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), HomepageViewProxy {

    companion object {
        /**
         * Card count that `setData` shows when it trims the list: two rows on a 3-column tablet,
         * three rows on a 2-column phone.
         */
        const val INIT_NUM = 6
    }

    private var cardListener: PublicClazzCardListener? = null

    private lateinit var gridLayoutManager: GridLayoutManager

    private lateinit var binding: PublicClazzSectionLayoutBinding

    /**
     * All courses known to the section, including ones not yet handed to the adapter; `setData`
     * replaces it and `appendData` grows it.
     */
    private var courses: MutableList<Course> = mutableListOf()

    /**
     * Number of leading entries of `courses` already given to the adapter; it stays at most
     * `courses.size`, and `loadNextBatch` continues from it.
     */
    private var displayedCount = 0

    /**
     * Only `setData` reads this, so `loadAllDirectly` must run before `setData` to show the whole
     * list at once.
     */
    private var loadAll: Boolean = false

    /**
     * 当前是否正在加载更多数据
     */
    private var loadingMore = false

    /**
     * One adapter instance is kept across `setData` calls, and `setData` reattaches it each time.
     */
    private val adapter: PublicClazzCardAdapter by lazy { PublicClazzCardAdapter() }

    init {
        initView()
    }

    class PublicClassItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            val rightMargin = 11.getDp()

            //注意列数变化
            val column = if (DisplayUtils.isTablet(IAppContext.getApplication())) 3 else 2
            val x = position % column

            //将总的间隙平分给每一个view

            outRect.left = x * rightMargin / 2
            outRect.right = rightMargin - (x + 1) * rightMargin / column
            if (position > 1) {   //竖直间距
                outRect.top = 12.getDp()
            }
        }
    }

    private fun getColumnNum(): Int {
        return if (DisplayUtils.isTablet(context)) 3 else 2
    }

    /**
     * The batch size is twice the column count from `getColumnNum`, so each batch adds two full
     * rows.
     */
    private fun getLoadMoreNum(): Int {
        return if (DisplayUtils.isTablet(context)) 6 else 4
    }

    private fun initView() {
        // Passing this view as parent attaches the inflated layout straight into this
        // `ConstraintLayout`.
        binding = PublicClazzSectionLayoutBinding.inflate(LayoutInflater.from(context), this)
        gridLayoutManager = GridLayoutManager(context, getColumnNum())
        binding.sectionCourseContainer.apply {
            // The grid does not scroll on its own; it is laid out at full height inside the page.
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            isFocusable = false
            layoutManager = gridLayoutManager

            // Spacing uses the same column count as `gridLayoutManager`, so both must change
            // together.
            addItemDecoration(GridSpacingItemDecoration(getColumnNum(), 12.getDp()))
        }
    }

    /**
     * Courses already in the list (by `equals`) are skipped: 4 incoming with 1 known adds 3. If
     * none are new, both load-more views are hidden.
     */
    fun appendData(newCourseData: List<Course>) {
        var hasNewData = 0
        newCourseData.forEach {
            if (!courses.contains(it)) {
                courses.add(it)
                hasNewData++
            }
        }
        if (hasNewData == 0) {
            updateLoadMoreState(false, false)
        } else {
            // Reveals only one batch even when more courses were added; `bind` drains the rest
            // once nothing more is coming.
            loadNextBatch()
        }
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        // The spinner is reset before branching, so an append that brings no courses still leaves
        // the button showing when `hasMore` is true.
        loadingMore = false
        updateLoadMoreState(false, hasMore)
        val newCourseList = moduleInfo.moduleData.courseList
        if (isAppend) {
            if (newCourseList.isNotEmpty()) {
                appendData(newCourseList)
                if (!hasMore) {
                    // With no further pages, every buffered course is pushed to the adapter batch
                    // by batch so none stay hidden.
                    while (displayedCount < courses.size) {
                        loadNextBatch()
                    }
                }
            }
        } else if (newCourseList.isNotEmpty()) {
            setData(newCourseList, hasMore)
        } else {
            // A fresh bind with no courses hides the whole section.
            gone()
        }
    }

    fun getDataSize(): Int {
        return courses.size
    }

    fun hideSectionHeaderAndFooter() {
        binding.llHeader.gone()
        binding.loadMoreClass.gone()
    }

    override fun initView(subjectId: Int, moduleCode: String) {

    }

    fun loadAllDirectly() {
        loadAll = true
    }

    /**
     * Example on a phone: 10 courses with 6 shown gives a batch of min(4, 4) = 4 (courses 6 to 9)
     * and `displayedCount` 10; later calls do nothing.
     */
    private fun loadNextBatch() {
        if (displayedCount < courses.size) {
            val nextBatchSize = minOf(getLoadMoreNum(), courses.size - displayedCount)
            val courseList = courses.subList(displayedCount, displayedCount + nextBatchSize)
            adapter.addData(courseList)
            displayedCount += nextBatchSize
        }
    }

    override fun onAttachedToWindow() {
        // Registration while attached is paired with unregistering on detach, so the bus holds
        // this view only while it is on screen.
        EventBus.getDefault().register(this)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * 监听首页数据到来的事件
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: HomeViewChangeNetEvent) {
        // Only the reply for the open-class module ends a load this section started; the event is
        // ignored while no load is pending.
        if (loadingMore && event.moduleCode == ModuleCodeEnum.SECTION_CODE_OPEN_CLAZZ.moduleCode) {
            loadingMore = false
            updateLoadMoreState(
                isLoading = false,
                hasMore = event.hasMore
            )
        }
    }

    private fun requestLoadMore() {
        // The flag lets `onEvent` recognise the reply to this request.
        loadingMore = true
        EventBus.getDefault().post(LoadMoreCoursesEvent())
    }

    fun setCardClickListener(listener: PublicClazzCardListener) {
        cardListener = listener
    }

    fun setData(courseData: List<Course>, hasMore: Boolean) {
        // 刷新数据的时候先清空现有的缓存
        this.courses = courseData.toMutableList()
        binding.loadMoreClassLoading.gone()
        // A listener set after `setData` does not reach the adapter until the next `setData`.
        cardListener?.let {
            adapter.setCardListener(it)
        }

        // Example: 8 courses without loadAll and with hasMore shows the first 6 and sets
        // displayedCount to 6.
        if (loadAll || !hasMore || courseData.size <= INIT_NUM) {
            adapter.setAllData(courseData)
            displayedCount = courseData.size
        } else {
            adapter.setAllData(courseData.subList(0, INIT_NUM))
            displayedCount = INIT_NUM
        }

        if (hasMore) {
            binding.loadMoreClass.visibility = VISIBLE
            // Clicks within 600 ms of the last accepted one are ignored. The time lives in the
            // view's tag, and a missing tag counts as 0, so the first click passes.
            binding.loadMoreClass.setOnClickListener {
                // 防止600ms内重复点击
                val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    updateLoadMoreState(true, true)
                    requestLoadMore()
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        } else {
            binding.loadMoreClass.visibility = GONE
        }

        // The adapter is attached after its data is filled, on every `setData`.
        binding.sectionCourseContainer.adapter = adapter
    }

    /**
     * 更新加载更多的状态。
     *
     * @param isLoading 是否正在加载更多内容
     * @param hasMore 是否还有更多课程可供加载
     */
    private fun updateLoadMoreState(isLoading: Boolean, hasMore: Boolean) {
        // With more to load, exactly one of button and spinner is visible; otherwise both are
        // hidden.
        if (hasMore) {
            binding.loadMoreClass.isVisible = !isLoading
            binding.loadMoreClassLoading.isVisible = isLoading
        } else {
            binding.loadMoreClass.gone()
            binding.loadMoreClassLoading.gone()
        }
    }

    fun setListMarginTop(margin: Int) {
        binding.sectionCourseContainer2.updateMargin(top = margin)
    }

    fun setSearchType(searchType: Int) {
        adapter.searchType = searchType
    }

    fun updateData(courseList: List<Course>) {
        adapter.updateData(courseList)
    }

    fun updateHeaderByTitle(title: String) {
        // `title` is non-null, so this is a blank check: a blank title hides the header, while a
        // non-blank one shows it and hides the section image.
        if (title.isNullOrBlank().not()) {
            binding.sectionImg.gone()
            binding.llHeader.visible()
            binding.sectionTitle.text = title
        } else {
            binding.llHeader.gone()
        }
    }
}
