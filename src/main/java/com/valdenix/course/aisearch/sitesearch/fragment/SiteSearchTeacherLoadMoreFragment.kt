/*
 * Shows a paged list of teacher results from a site search, either fetched page by page or taken
 * from a preset list. When needInitRequest is true, onViewCreated calls initData, which shows a
 * loading state and calls requestApi. Each response goes to onSearchDataSuccess, which stores
 * record and hasMore, fills or extends the adapter and ends the list's load-more state. onLoadMore
 * sets pageIndex to the next page and requests again. getRecyclerView must assign recyclerView
 * before any response arrives, because onSearchDataSuccess reads it as a lateinit field.
 */
package com.valdenix.course.aisearch.sitesearch.fragment

import android.graphics.Point
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.aisearch.adapter.SiteSearchTeacherAdapter
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.api.model.HotTeacherItemModel
import com.valdenix.course.aisearch.api.model.SiteSearchDao
import com.valdenix.course.aisearch.api.model.SiteSearchViewEnum
import com.valdenix.course.aisearch.api.requestSiteSearchApi
import com.valdenix.course.aisearch.card.decoration.AISearchPopItemDecorations
import com.valdenix.course.aisearch.card.longpress.LongPressOperationManager
import com.valdenix.course.aisearch.sitesearch.utils.getRecordByModuleCode
import com.valdenix.course.aisearch.sitesearch.utils.getTeacherListBySearchDao
import com.valdenix.course.aisearch.sitesearch.utils.hasMoreBySiteSearchDao
import com.valdenix.course.databinding.FragmentSiteSearchTeacherLayoutBinding
import com.callaria.superclass.base.extensions.argument
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ui.base.fragment.AbstractPullListFragment
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.OnRefreshLoadMoreListener
import com.callaria.superclass.ui.widget.list.SimplePullRecyclerView
import com.scwang.smart.refresh.layout.api.RefreshLayout

class SiteSearchTeacherLoadMoreFragment : AbstractPullListFragment<HotTeacherItemModel>(), OnRefreshLoadMoreListener<HotTeacherItemModel> {

    private lateinit var binding: FragmentSiteSearchTeacherLayoutBinding
    private val searchTeachersAdapter by lazy { SiteSearchTeacherAdapter() }
    private lateinit var recyclerView : SimplePullRecyclerView<HotTeacherItemModel>
    /**
     * Reset to false at the start of every response, then set from that response, so it describes
     * only the latest page.
     */
    private var hasMore: Boolean = false
    /**
     * Taken from each response and sent with the next request, so the next page continues from the
     * last response.
     */
    private var record: String? = null
    private var cardData: AISearchModuleInfo? = null

    /**
     * cardData is read only inside getRecyclerView, so it must be set before that runs for long
     * press to be attached.
     */
    fun setCardData(cardData: AISearchModuleInfo? = null) {
        this.cardData = cardData
    }

    private var needInitRequest by argument(true)
    private var searchWord by argument("")
    private var initTeacherList by argument<List<HotTeacherItemModel>>(emptyList())
    private var type by argument(-1)

    companion object {
        @JvmStatic
        fun newInstance(type: Int = -1,
                        needInitRequest: Boolean,
                        searchWord: String,
                        initTeacherList: List<HotTeacherItemModel> = emptyList()) =
            SiteSearchTeacherLoadMoreFragment().apply {
                this.needInitRequest = needInitRequest
                this.searchWord = searchWord
                this.initTeacherList = initTeacherList
                this.type = type
            }

    }

    /**
     * Fetch mode shows loading and requests page 1; preset mode turns off both refresh and load
     * more and shows initTeacherList as it is.
     */
    private fun initData() {
        if (needInitRequest) {
            searchTeachersAdapter.isAISiteSearchCase = true;
            loadingDisplay()
            requestApi()
        } else {
            // 隐藏下拉刷新
            binding.teacherRv.setRefreshEnable(false)
            // 隐藏加载更多
            binding.teacherRv.setLoadMoreEnable(false)
            // With an empty preset list the adapter is left untouched and no empty state is shown.
            if (initTeacherList.isNotEmpty()) {
                searchTeachersAdapter.refreshAll(initTeacherList)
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

    /**
     * Page 1 decides between replacing the list or appending, and between showing the empty state
     * or not.
     */
    private var pageIndex: Int = 1
    private var pageSize: Int = 30

    private fun onSearchDataSuccess(data: SiteSearchDao?, isFromPull: Boolean = false) {
        hasMore = false;
        // A null response on page 1 shows the empty state and turns off load more; on a later page
        // it only ends the load-more state.
        if (data == null) {
            // 第一页无数据时展示空状态
            if (pageIndex == 1) {
                recyclerView.setLoadMoreEnable(false)
                noDataDisplay()
            }
            recyclerView.onLoadMoreCompleted(null)

            return
        } else {
            //获取record和hasMore
            record = getRecordByModuleCode(data, SiteSearchViewEnum.TEACHER)
            hasMore = hasMoreBySiteSearchDao(data, SiteSearchViewEnum.TEACHER)
            val teacherList = getTeacherListBySearchDao(data)
            //展示页面
            if (!teacherList.isNullOrEmpty()) {
                binding.stateView.gone()
                // Page 1 replaces the adapter's data, later pages append to it.
                if (pageIndex == 1) {
                    searchTeachersAdapter.refreshAll(teacherList)
                } else {
                    searchTeachersAdapter.appendData(teacherList)
                    recyclerView.smartRefreshLayout.finishLoadMore()
                }
                // onLoadMoreCompleted(null) tells the list there is nothing more to load.
                if (!hasMore) {
                    recyclerView.onLoadMoreCompleted(null)
                }
            } else if (hasMore) {
                // 第一页无数据但还有下一页时，直接请求下一页
                if (pageIndex == 1) {
                    recyclerView.updatePageIdx(pageIndex)
                    pageIndex++
                    requestApi(false)
                }
                recyclerView.smartRefreshLayout.finishLoadMore()
            } else {
                // Empty page with no more data ends loading; only page 1 also shows the empty
                // state.
                recyclerView.onLoadMoreCompleted(null)
                // 第一页无数据时展示空状态
                if (pageIndex == 1) {
                    recyclerView.setLoadMoreEnable(false)
                    noDataDisplay()
                }
            }
        }
    }

    /**
     * Sends the current pageIndex, pageSize of 30, type and last record; the result always goes to
     * onSearchDataSuccess.
     */
    private fun requestApi(isFromPull: Boolean = false) {
        requestSiteSearchApi(searchWord,
            pageIndex,
            pageSize,
            type,
            record,
            this) {
            onSearchDataSuccess(it,isFromPull)
        }
    }
    private fun setupRecyclerViewLongPress(recyclerView: RecyclerView, moduleInfo: AISearchModuleInfo) {
        // Returns before requireContext so it cannot throw when the fragment has no context.
        context ?: return  // context 为null时直接返回

        // 初始化长按操作管理器
        val longPressManager = LongPressOperationManager(requireContext())

        // 创建手势检测器
        val gestureDetector = GestureDetector(context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onLongPress(e: MotionEvent) {
                    // 触发长按操作
                    val touchPoint = Point(e.rawX.toInt(), e.rawY.toInt())
                    // Raw screen coordinates are passed so the operation manager gets the touch
                    // position on screen, not within the list.
                    longPressManager.handleLongPress(moduleInfo, touchPoint, recyclerView)
                }
            })

        // 设置RecyclerView的触摸事件监听
        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // 交给手势检测器处理
                gestureDetector.onTouchEvent(e)
                // Every event goes to the gesture detector for long press, but returning false
                // keeps scrolling and item clicks working.
                return false  // 不拦截事件，让RecyclerView正常滚动
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                // 不需要额外处理
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                // 不需要处理
            }
        })
    }


    override fun adapterToDisplay(): BaseRecyclerViewAdapter<HotTeacherItemModel> {
        return searchTeachersAdapter
    }

    override fun displayErrorViewByCreate() = false
    override fun getEmptyViewResId(): Int {
        // The empty view is errorContainer from the inflated layout, so binding must exist before
        // this is called.
        return binding.errorContainer.id
    }

    override fun getRecyclerView(): SimplePullRecyclerView<HotTeacherItemModel> {
        return (binding.teacherRv as SimplePullRecyclerView<HotTeacherItemModel>).apply {
            setOnLoadMoreListener(this@SiteSearchTeacherLoadMoreFragment)
            recyclerView.addItemDecoration(AISearchPopItemDecorations(context, 10.getDp()))
            //先按是否需要请求打开加载更多，再关闭下拉刷新
            setLoadMoreEnable(needInitRequest)
            setRefreshEnable(false)
            // Item animations are turned off for this list.
            recyclerView.itemAnimator = null
            cardData?.let {
                setupRecyclerViewLongPress(recyclerView, it)
            }
            // Stored for onSearchDataSuccess, which works on this instance for page completion and
            // load-more state.
            this@SiteSearchTeacherLoadMoreFragment.recyclerView = this
        }
    }


    override fun onCreateDataView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ViewGroup {
        binding = FragmentSiteSearchTeacherLayoutBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData runs after super.onViewCreated and after binding is set in onCreateDataView,
        // since it uses binding.teacherRv and binding.stateView.
        initData()
    }

    /**
     * Nothing happens here; pull to refresh is always turned off in getRecyclerView.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
    }

    override fun onLoadMore(
        refreshLayout: RefreshLayout,
        pageIndex: Int,
        lastPageItem: HotTeacherItemModel?,
    ) {
        //请求下一页
        this.pageIndex = pageIndex + 1
        requestApi(true)
    }
}
