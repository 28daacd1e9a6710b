/*
 * Shows one tab of search results for a single search type in a pull-to-load list backed by
 * SearchMainAdapter. Each request goes to requestMainSearchApi with the current word, page number,
 * record cursor and chapter index. Its callback stores the SearchDao, may route through the
 * response's command, converts the response into modules, then updates the page state, load-more
 * switch and footer. Bottom-tip visibility is published as SearchBottomTipVisibleEvent, and other
 * EventBus events trigger a reload, a full reset or a fresh tip check. The cursor fields
 * pageNumber, currentRecord, chapterModuleIndex and pagingListSize move together and are reset
 * together.
 */
package com.valdenix.course.ui.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.valdenix.course.R
import com.valdenix.course.api.model.ModuleConfig
import com.valdenix.course.api.model.SearchDao
import com.valdenix.course.api.model.SearchModule
import com.valdenix.course.data.SearchPageEnum
import com.valdenix.course.data.SearchViewEnum
import com.valdenix.course.data.SubjectPageState
import com.valdenix.course.databinding.FragmentSearchMainV2Binding
import com.valdenix.course.event.SearchBottomTipVisibleEvent
import com.valdenix.course.event.SearchCareFinishEvent
import com.valdenix.course.event.SearchReVisiblePage
import com.valdenix.course.event.SearchRefreshFragmentEvent
import com.valdenix.course.statistic.specialSearchWordClick
import com.valdenix.course.ui.adapter.SearchMainAdapter
import com.valdenix.course.ui.decoration.SearchHomeCardItemDecorations
import com.valdenix.course.ui.view.HomeCardFooter
import com.valdenix.course.ui.view.MyStaggeredGridLayoutManager
import com.valdenix.course.util.RecyclerViewHelper
import com.valdenix.course.util.convertData
import com.valdenix.course.util.currentSearchWord
import com.valdenix.course.util.requestMainSearchApi
import com.valdenix.course.util.SearchFirstExposeLogic
import com.callaria.superclass.base.extensions.argument
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.courser.common.data.GlobalData
import com.callaria.superclass.router.Router
import com.callaria.superclass.ui.base.fragment.AbstractPullListFragment
import com.callaria.superclass.ui.view.BaseErrorView
import com.callaria.superclass.ui.view.DefaultErrorView
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.OnRefreshLoadMoreListener
import com.callaria.superclass.ui.widget.list.SimplePullRecyclerView
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 搜索结果页fragment
 **/

class SearchMainFragmentV2 : AbstractPullListFragment<SearchModule>(), OnRefreshLoadMoreListener<SearchModule> {

    companion object {
        @JvmStatic
        fun newInstance(
            searchWord: String,
            searchType: Int,
            bottomTip: String
        ): SearchMainFragmentV2 {
            // The three values go through argument delegates rather than constructor parameters,
            // so the properties declared below read them back after creation.
            return SearchMainFragmentV2().apply {
                this.searchWord = searchWord
                this.searchType = searchType
                this.bottomTip = bottomTip
            }
        }
    }

    private var searchWord by argument("")
    private var searchType by argument(-1)
    private var bottomTip by argument("")
    /**
     * The value from the latest response, read later by updateTipByResume to decide whether more
     * pages could still fill the screen.
     */
    private var hasMore = false
    private lateinit var binding: FragmentSearchMainV2Binding
    /**
     * Starts at 1, is incremented before each load-more request and is set back to 1 by
     * SearchRefreshFragmentEvent.
     */
    private var pageNumber = 1
    /**
     * Stays false until the first resume has run, so that resume skips updateTipByResume; the
     * first request evaluates the tip itself.
     */
    private var isRestart = false
    private var visibleToUser = false
    private val homeCardFooter by lazy {
        HomeCardFooter(requireContext())
    }
    private lateinit var recyclerView: SimplePullRecyclerView<SearchModule>
    private val adapter by lazy {
        SearchMainAdapter(searchType)
    }
    /**
     * A running count of items reported by convertData, passed back into convertData when the next
     * page is converted.
     */
    private var pagingListSize = 0
    private val recyclerViewHelper by lazy {
        RecyclerViewHelper()
    }
    /**
     * Together with chapterModuleIndex, this is a paging cursor taken from convertData and sent
     * with the next request.
     */
    private var currentRecord = ""
    private var chapterModuleIndex = 0
    private var searchDao: SearchDao? = null

    /**
     * Acts only when the response carries a command: it logs the click with currentSearchWord, or
     * "" when that is null, then routes to the command value with 4 as the extra argument.
     */
    private fun executeJump(searchDao: SearchDao) {
        val command = searchDao.command
        if (command != null) {
            val value = command.value
            specialSearchWordClick(currentSearchWord ?: "", command)
            context?.let {
                Router.navigation(it, value, 4)
            }
        }
    }

    /**
     * 列表开始滚动时记录滚动状态
     */
    private fun scrollListenerLogic() {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any non-idle state, dragging or settling, counts as a scroll for this search
                // type.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    SearchFirstExposeLogic.setScrollState(searchType)
                }
            }
        })
    }

    /**
     * Pull-to-refresh is turned off in getRecyclerView, so this callback does nothing; reloads
     * come from EventBus events instead.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {

    }


    override fun getFooterView(): RefreshFooter {
        return homeCardFooter
    }

    override fun onRefreshData() {

    }

    /**
     *
     * 数据加载完成，更新加载更多状态并追加底部提示
     * */
    private fun finishLoadData(hasMore: Boolean, isEmptyList: Boolean, isLoadMore: Boolean) {
        this.hasMore = hasMore
        recyclerView.smartRefreshLayout.finishLoadMore()
        setLoadMoreEnable(hasMore)
        if (!isEmptyList) {
            appendFooter(hasMore)
        } else if (isLoadMore) {
            appendFooter(hasMore)
        }
    }

    override fun getEmptyViewResId(): Int {
        return binding.subjectCoursesError.id
    }

    private fun requestCourseResultData(isLoadMore: Boolean = false) {
        // The loading state is shown only for a first page, so a load-more keeps the current list
        // on screen.
        if (!isLoadMore) {
            updatePageState(SubjectPageState.Loading)
        }
        requestMainSearchApi(
            currentSearchWord, pageNumber, searchType, currentRecord, chapterModuleIndex, this
        ) { searchDao ->
            this.searchDao = searchDao
            searchDao?.let {
                // Routing happens before the page is rendered, so a response with a command still
                // updates the list behind the new screen.
                executeJump(searchDao)
            }
            updatePage(isLoadMore)
            if (!isLoadMore) {
                updateTipByResume()
            }
        }
    }

    /**
     * The tip counts as present when the adapter holds an item of this tab's type, or any item for
     * other types. With items and more pages, the tip is shown with a position adjustment. With
     * items and no more pages, the helper checks whether the content fills one screen. With no
     * matching items, the tip is shown at once.
     */
    private fun updateTipByResume() {
        val tip = when (searchType) {
            SearchPageEnum.CONSULTATION.type -> {
                adapter.list.any { it.moduleCode == SearchViewEnum.NEWS_ITEM }
            }

            SearchPageEnum.MATERIAL.type -> {
                adapter.list.any { it.moduleCode == SearchViewEnum.MATERIAL_ITEM }
            }

            SearchPageEnum.QUESTION.type -> {
                adapter.list.any { it.moduleCode == SearchViewEnum.QUESTION_ITEM }
            }

            else -> {
                adapter.list.isNotEmpty()
            }
        }
        if (tip) {
            if (hasMore) {
                EventBus.getDefault().post(
                    SearchBottomTipVisibleEvent(
                        searchType = searchType, adjustViewPosition = true
                    )
                )
            } else {
                recyclerViewHelper.recyclerContentIsLessThanOneScreen(
                    recyclerView.recyclerView, searchType
                )
            }
        } else {
            EventBus.getDefault().post(
                SearchBottomTipVisibleEvent(
                    searchType = searchType, visible = true
                )
            )
        }
    }


    private fun updatePage(isLoadMore: Boolean = false) {
        //处理搜索结果
        val list =
            searchDao?.convertData(searchType, pagingListSize) { pagingList, record, index ->
                // 更新当前页已经有了多少条数据、record 等
                pagingListSize += pagingList
                currentRecord = record
                chapterModuleIndex = index
            }

        if (!list.isNullOrEmpty()) {
            // Copies the new page's parentListSize onto every module already in the adapter, so
            // old and new items report the same total.
            for (module in adapter.list) {
                module.moduleData.parentListSize = list.first().moduleData.parentListSize
            }
            //分类页结果中是否含有对应类型的条目
            val addCardHasItem = when (searchType) {
                SearchPageEnum.CONSULTATION.type -> {
                    list.any { it.moduleCode == SearchViewEnum.NEWS_ITEM }
                }

                SearchPageEnum.MATERIAL.type -> {
                    list.any { it.moduleCode == SearchViewEnum.MATERIAL_ITEM }
                }

                SearchPageEnum.QUESTION.type -> {
                    list.any { it.moduleCode == SearchViewEnum.QUESTION_ITEM }
                }

                else -> {
                    true
                }
            }
            // Paging tabs pass the new modules to adapter.notifyItemRangeChanged; other tabs hand
            // them to onRefreshCompleted.
            val page = SearchPageEnum.values().find { it.type == searchType }
            if (page?.isPaging == true) {
                adapter.notifyItemRangeChanged(list.toMutableList())
            } else {
                recyclerView.onRefreshCompleted(list)
            }
            updatePageState(if (addCardHasItem || isLoadMore) SubjectPageState.HasData else SubjectPageState.NoData)
        } else {
            // An empty load-more keeps the list that is already shown; an empty first page shows
            // the no-data view.
            updatePageState(if (isLoadMore) SubjectPageState.HasData else SubjectPageState.NoData)
        }
        // hasMore is read from the last converted module, and a missing module is treated as an
        // empty list.
        val data = list?.lastOrNull()?.moduleData
        finishLoadData(data?.hasMore == true, data == null, isLoadMore)
    }

    private fun updatePageState(subjectPageState: SubjectPageState) {
        // Both content views are hidden first, so each state shows at most one of them.
        recyclerView.gone()
        binding.noDataPage.gone()
        if (subjectPageState == SubjectPageState.Loading) {
            setupErrorView(BaseErrorView.ErrorType.Loading)
        } else if (subjectPageState == SubjectPageState.NoData) {
            binding.noDataPage.visible()
            hideErrorView()
        } else if (subjectPageState == SubjectPageState.HasData) {
            hideErrorView()
            recyclerView.visible()
            recyclerView.smartRefreshLayout.finishLoadMore()
        }
    }

    /**
     * The normal search tab always gets the bottom tip; other tabs get it only once no pages
     * remain.
     */
    private fun appendFooter(hasMore: Boolean) {
        val footer = SearchModule(
            moduleCode = SearchViewEnum.BOTTOM_TIP,
            moduleConfig = ModuleConfig(bottomTip = bottomTip)
        )
        if (searchType == SearchPageEnum.NORMAL.type) {
            adapter.appendModule(footer)
        } else if (!hasMore) {
            adapter.appendModule(footer)
        }
    }

    override fun adapterToDisplay(): BaseRecyclerViewAdapter<SearchModule> {
        return adapter
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        // A single-column vertical staggered grid.
        return MyStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, so events reach this fragment for its whole
        // lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onCreateDataView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): ViewGroup {
        binding = FragmentSearchMainV2Binding.inflate(inflater)
        // Example: with a toolbar height of 300px on a 2000px screen, the margin is (2000 - 300) *
        // 0.27046785 ≈ 459.8, so 459px after truncation.
        val toolbarHeight = DisplayUtils.getStatusBarHeight(context) + 84.getDp()
        val moveRate = 0.27046785f
        val moveDistance = (DisplayUtils.getScreenHeightPixels(context) - toolbarHeight) * moveRate
        binding.noDataPage.updateMargin(top = moveDistance.toInt())
        return binding.root
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        if (errorView is DefaultErrorView) {
            context?.let { context ->
                (errorView as DefaultErrorView).setContentContainerBackground(
                    ContextCompat.getColor(context, R.color.transparent)
                )
            }
        }
        // Relies on getRecyclerView having assigned the lateinit recyclerView before this point;
        // otherwise this line would throw.
        recyclerViewHelper.recyclerViewScrollBottomListener(recyclerView.recyclerView) { visible ->
            EventBus.getDefault().post(
                SearchBottomTipVisibleEvent(
                    searchType = searchType, visible = visible
                )
            )
        }
        return rootView
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun allowAutoRefresh(): Boolean {
        return false
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SearchCareFinishEvent) {
        // Only the normal tab reloads; the paging cursor is not reset here, and the normal tab
        // never loads more pages.
        if (searchType == SearchPageEnum.NORMAL.type) {
            requestCourseResultData()
        }
    }


    override fun getErrorViewTopMargin(): Int {
        return 0
    }

    override fun onPause() {
        // Banner ids are cleared each time the fragment leaves the foreground.
        GlobalData.getInstance().clearBannerIdList()
        super.onPause()
        visibleToUser = false
    }

    override fun onResume() {
        super.onResume()
        visibleToUser = true
        // The post defers the tip check until the list has been laid out; the first resume only
        // sets isRestart.
        recyclerView.recyclerView.post {
            if (isRestart) {
                updateTipByResume()
            }
            isRestart = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first page is requested once the view exists.
        requestCourseResultData()
    }

    override fun getRecyclerView(): SimplePullRecyclerView<SearchModule> {
        (binding.subjectCoursesView as SimplePullRecyclerView<SearchModule>).run {
            recyclerView.addItemDecoration(
                SearchHomeCardItemDecorations(
                    context, searchType
                )
            )
            // Ten items per page.
            this.setPageSize(10)
            this@SearchMainFragmentV2.recyclerView = this
        }
        // Load-more stays off until the first response reports whether more pages exist.
        setLoadMoreEnable()
        recyclerView.setOnRefreshLoadMoreListener(this, this)
        recyclerView.setRefreshEnable(false)
        scrollListenerLogic()
        return recyclerView
    }


    private fun setLoadMoreEnable(hasMore: Boolean = false) {
        //普通搜索 禁用,无分页
        if (searchType == SearchPageEnum.NORMAL.type) {
            recyclerView.setLoadMoreEnable(false)
        } else {
            recyclerView.setLoadMoreEnable(hasMore)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout, pageIndex: Int, lastPageItem: SearchModule?) {
        // The page number is advanced before the request, so the call sends the next page.
        pageNumber++
        requestCourseResultData(true)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SearchRefreshFragmentEvent) {
        // Returns the list to the top and clears all cursor fields before a fresh first-page
        // request.
        recyclerView.recyclerView.scrollToPosition(0)
        pageNumber = 1
        currentRecord = ""
        chapterModuleIndex = 0
        pagingListSize = 0
        requestCourseResultData()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SearchReVisiblePage) {
        updateTipByResume()
    }
}
