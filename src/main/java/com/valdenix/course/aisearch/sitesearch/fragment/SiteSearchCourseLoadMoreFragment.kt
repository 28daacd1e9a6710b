/*
 * Shows a paged list of course search results, either from a list handed in at creation or by
 * calling the site search API page by page. newInstance sets the arguments. onViewCreated calls
 * initData, which either fills the adapter directly with paging switched off, or shows a loading
 * state and requests page 1. Each response goes through onSearchDataSuccess, which keeps the
 * paging record and hasMore flag, replaces or appends adapter data and switches the state view.
 * onLoadMore moves pageIndex forward and requests again, and setCardData only takes effect if
 * called before getRecyclerView attaches the list.
 */
package com.valdenix.course.aisearch.sitesearch.fragment

import android.annotation.SuppressLint
import android.graphics.Point
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.aisearch.adapter.SiteSearchCourseAdapter
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.api.model.HotCourseItemModel
import com.valdenix.course.aisearch.api.model.SiteSearchDao
import com.valdenix.course.aisearch.api.model.SiteSearchViewEnum
import com.valdenix.course.aisearch.api.requestSiteSearchApi
import com.valdenix.course.aisearch.card.decoration.AISearchPopItemDecorations
import com.valdenix.course.aisearch.card.longpress.LongPressOperationManager
import com.valdenix.course.aisearch.sitesearch.utils.getCourseListBySiteSearchDao
import com.valdenix.course.aisearch.sitesearch.utils.getRecordByModuleCode
import com.valdenix.course.aisearch.sitesearch.utils.hasMoreBySiteSearchDao
import com.valdenix.course.databinding.FragmentSiteSearchCourseLayoutBinding
import com.callaria.superclass.base.extensions.argument
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ui.base.fragment.AbstractPullListFragment
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.OnRefreshLoadMoreListener
import com.callaria.superclass.ui.widget.list.SimplePullRecyclerView
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * Description: 站内搜索-课程列表
 **/
class SiteSearchCourseLoadMoreFragment :
    AbstractPullListFragment<HotCourseItemModel>(),
    OnRefreshLoadMoreListener<HotCourseItemModel> {

    // 根据类型展示的数据(如果传入有则使用，没有则走接口)
    private var needInitRequest by argument(true)

    // 搜索词
    private var searchWord by argument("")
    /**
     * Read only when needInitRequest is false.
     */
    private var initCourseList by argument<List<HotCourseItemModel>>(emptyList())



    /**
     * Passed unchanged to every search request.
     */
    private var type by argument(-1)
    /**
     * Page 1 is the first page, and onSearchDataSuccess branches on it to choose between replacing
     * and appending data.
     */
    private var pageIndex = 1
    private var pageSize = 10
    private var hasMore: Boolean = false // 分页是否还有更多数据
    /**
     * Taken from each response's CLAZZ_SYSTEM module and sent with the next request; null for the
     * first request.
     */
    private var record: String? = null
    private var cardData: AISearchModuleInfo? = null

    private lateinit var recyclerView: SimplePullRecyclerView<HotCourseItemModel>
    private val searchCourseAdapter: SiteSearchCourseAdapter by lazy { SiteSearchCourseAdapter() }

    private lateinit var binding: FragmentSiteSearchCourseLayoutBinding

    /**
     * Left empty because getRecyclerView switches refresh off in both modes.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {

    }

    companion object {

        @JvmStatic
        fun newInstance(
            type: Int = -1,
            needInitRequest: Boolean,
            searchWord: String,
            initCourseList: List<HotCourseItemModel> = emptyList()
        ): SiteSearchCourseLoadMoreFragment {
            return SiteSearchCourseLoadMoreFragment().apply {
                this.type = type
                this.needInitRequest = needInitRequest
                this.searchWord = searchWord
                this.initCourseList = initCourseList
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initData()
    }

    private fun initData() {
        // Request mode: mark the adapter, show the loading state, then fetch page 1.
        if (needInitRequest) {
            searchCourseAdapter.isAISiteSearchCase = true
            loadingDisplay()
            requestApi()
        } else {
            // Preset mode: no paging at all, so both pull gestures are disabled.
            binding.courseRv.setRefreshEnable(false)
            binding.courseRv.setLoadMoreEnable(false)

            // An empty preset list leaves the adapter untouched and shows no empty state.
            if (initCourseList.isNotEmpty()) {
                searchCourseAdapter.refreshAll(initCourseList)
            }
        }
    }

    private fun loadingDisplay() {
        binding.stateView.visible()
        binding.stateView.sweepLoading()
    }

    private fun noDataDisplay() {
        binding.stateView.visible()
        binding.stateView.stateImgAndHintText(hintStr = "暂无数据")
    }

    private fun onSearchDataSuccess(data: SiteSearchDao?, isFromPull: Boolean = false) {
        // Reset first so a null response leaves hasMore false.
        hasMore = false

        if (data == null) {
            // A null response shows "暂无数据" only on the first page; on later pages it just ends the
            // load-more footer.
            if (pageIndex == 1) {
                recyclerView.setLoadMoreEnable(false)
                noDataDisplay()
            }
            recyclerView.onLoadMoreCompleted(null)
            return
        }

        // Both record and hasMore come from the CLAZZ_SYSTEM module of the response.
        record = getRecordByModuleCode(data, SiteSearchViewEnum.CLAZZ_SYSTEM)
        hasMore = hasMoreBySiteSearchDao(data, SiteSearchViewEnum.CLAZZ_SYSTEM)
        val courseList = getCourseListBySiteSearchDao(data)

        if (!courseList.isNullOrEmpty()) {
            binding.stateView.gone()
            // 刷新列表
            if (pageIndex == 1) {
                searchCourseAdapter.refreshAll(courseList)
            } else {
                searchCourseAdapter.appendData(courseList)
                recyclerView.smartRefreshLayout.finishLoadMore()
            }
            // After the last page the footer is disabled so no further onLoadMore fires.
            if (!hasMore) {
                recyclerView.setLoadMoreEnable(false)
            }
        } else {
            when {
                // An empty page that still reports more: on page 1, pageIndex becomes 2 and page 2
                // is requested at once with the new record. On later pages only the footer is
                // closed and nothing more is fetched.
                hasMore -> {
                    if (pageIndex == 1) {
                        recyclerView.updatePageIdx(pageIndex)
                        pageIndex++
                        requestApi()
                    }
                    recyclerView.smartRefreshLayout.finishLoadMore()
                }
                else -> {
                    // Empty with nothing more: end loading, and on page 1 show the empty state.
                    recyclerView.onLoadMoreCompleted(null)
                    if (pageIndex == 1) {
                        recyclerView.setLoadMoreEnable(false)
                        noDataDisplay()
                    }
                }
            }
        }

    }

    /**
     * pageIndex and record are read at call time, so they must be updated before this runs.
     */
    private fun requestApi(isFromPull: Boolean = false) {

        requestSiteSearchApi(
            searchWord,
            pageIndex,
            pageSize,
            type,
            record,
            this,
            {
                // Every response, null included, goes through onSearchDataSuccess.
                onSearchDataSuccess(it, isFromPull)
            },
        )
    }

    /**
     * Has an effect only if called before getRecyclerView, which is the only reader of cardData.
     */
    fun setCardData(cardData: AISearchModuleInfo? = null) {
        this.cardData = cardData
    }
    @SuppressLint("ClickableViewAccessibility")
    private fun setupRecyclerViewLongPress(recyclerView: RecyclerView, moduleInfo: AISearchModuleInfo) {
        // Returns early when the fragment has no context.
        if (context == null) return
        val longPressHelper = LongPressOperationManager(requireContext())

        val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                // Raw coordinates are screen positions, not positions relative to the list.
                val touchCoordinate = Point(e.rawX.toInt(), e.rawY.toInt())
                longPressHelper.handleLongPress(
                    moduleInfo,
                    touchCoordinate,
                    recyclerView
                )
            }
        })

        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // The detector sees every event, and returning false lets scrolling and item
                // clicks go on as usual.
                detector.onTouchEvent(e)
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
    }

    override fun onCreateDataView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup {
        binding = FragmentSiteSearchCourseLayoutBinding.inflate(inflater)
        return binding.root
    }

    override fun adapterToDisplay(): BaseRecyclerViewAdapter<HotCourseItemModel> = searchCourseAdapter
    override fun displayErrorViewByCreate(): Boolean = false
    /**
     * The error container's id serves as the empty view.
     */
    override fun getEmptyViewResId(): Int = binding.errorContainer.id

    override fun getRecyclerView(): SimplePullRecyclerView<HotCourseItemModel> {
        // Assigns the field that onSearchDataSuccess depends on.
        this.recyclerView = (binding.courseRv as SimplePullRecyclerView<HotCourseItemModel>).apply {
            setOnLoadMoreListener(this@SiteSearchCourseLoadMoreFragment)

            recyclerView.addItemDecoration(AISearchPopItemDecorations(this.context, getDp(16)))
            // Load-more is on only in request mode; refresh is always off.
            setLoadMoreEnable(needInitRequest)
            setRefreshEnable(false)
            recyclerView.itemAnimator = null

            // Long press is attached only when card data was set beforehand.
            cardData?.let {
                setupRecyclerViewLongPress(recyclerView, it)
            }
        }

        return recyclerView
    }

    override fun onLoadMore(refreshLayout: RefreshLayout, pageIndex: Int, lastPageItem: HotCourseItemModel?) {
        // The page after the one reported is requested; for example, a reported page 1 requests
        // page 2.
        this.pageIndex = pageIndex + 1
        requestApi(true)
    }
}
