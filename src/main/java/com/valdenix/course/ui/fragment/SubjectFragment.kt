/*
 * Builds one tab of a home feed as a pull-to-refresh, load-more staggered grid of home modules,
 * backed by a fragment-scoped NewHomeViewModel. A full load runs through fetchHomeData, which asks
 * the view model for all modules and hands the result to updatePageByBff to render the list,
 * choose the paging module and set the footer. Later pages arrive either from onLoadMore or from
 * the adapter's preload hook, and are rendered by notifyAdapterByApi when a HomeViewChangeEvent
 * tagged with this tab's pageTitle arrives. Page states from the view model drive the error view
 * through updatePageState. EventBus events trigger refreshes, recommend-channel switches, and the
 * sign-in and enroll flows, with pending course state kept in fields between them.
 */
package com.valdenix.course.ui.fragment

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.course.ModuleCodeEnum
import com.valdenix.course.R
import com.valdenix.course.api.model.HomeData
import com.valdenix.course.api.model.HomeModuleData
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.data.Moment
import com.valdenix.course.data.PageType
import com.valdenix.course.data.SubjectPageState
import com.valdenix.course.databinding.NewSubjectFragmentBinding
import com.valdenix.course.event.HomeFragmentNotifyParentErrorViewEvent
import com.valdenix.course.event.HomeViewChangeEvent
import com.valdenix.course.event.HomeViewChannelChangeErrorEvent
import com.valdenix.course.event.HomeViewChannelChangeEvent
import com.valdenix.course.event.HomeViewChannelChangeLoadingEvent
import com.valdenix.course.event.LoadMoreCoursesEvent
import com.valdenix.course.event.TopBarUpdate
import com.valdenix.course.event.UpdateSearchWordEvent
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.HomePageFirstExposeLogic
import com.valdenix.course.statistic.eventHomePageShow
import com.valdenix.course.statistic.homeLoadMoreEvent
import com.valdenix.course.ui.adapter.HomeCardAdapter
import com.valdenix.course.ui.adapter.PublicClazzCardListener
import com.valdenix.course.ui.decoration.HomeCardItemDecorations
import com.valdenix.course.ui.decoration.HomeMomentCardDividerDecoration
import com.valdenix.course.ui.dialog.BrowsingRestrictionManager
import com.valdenix.course.ui.view.HomeCardFooter
import com.valdenix.course.ui.view.MyStaggeredGridLayoutManager
import com.valdenix.course.ui.view.bff.topicBanner.TopicItemBannerView
import com.valdenix.course.util.CircleTitleHelper
import com.valdenix.course.util.HomeLiveScrollStateManager
import com.valdenix.course.util.TeenagerModeHolder
import com.valdenix.course.util.VideoCoursePageCacheManager
import com.valdenix.course.util.gotoLivingRoomOrEnroll
import com.valdenix.course.util.repeatSignInEvent
import com.valdenix.course.viewmodel.NewHomeViewModel
import com.valdenix.course.viewmodel.isCareModuleList
import com.valdenix.course.viewmodel.isCircleMomentModuleList
import com.valdenix.course.viewmodel.isRecommendWaterFallList
import com.valdenix.coursecard.event.LivePublicClazzClickEvent
import com.valdenix.coursedata.api.model.Course
import com.valdenix.coursedata.api.model.RecommendCardData
import com.valdenix.coursedata.api.model.WaterFallEnum
import com.valdenix.subject.event.SubjectPickChangeEvent
import com.callaria.superclass.accountapi.IAccountService
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.argument
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.isVisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.common.address.event.SelectAreaCompleteEvent
import com.callaria.superclass.common.course.bean.RequestCourseType
import com.callaria.superclass.common.course.event.StageEditItemClickEvent
import com.callaria.superclass.courser.common.data.EnrollDetail
import com.callaria.superclass.courser.common.data.GlobalData
import com.callaria.superclass.courser.common.ui.dialog.EnrollDialogManager
import com.callaria.superclass.network.listener.LoadNetDataListener
import com.callaria.superclass.router.event.CircleInsertMockDataEvent
import com.callaria.superclass.router.event.PreloadHomePageTabDataEvent
import com.callaria.superclass.router.event.PublicCourseClickEvent
import com.callaria.superclass.router.event.RefreshDataEvent
import com.callaria.superclass.router.event.RefreshHomePageTabDataEvent
import com.callaria.superclass.router.event.SignInEvent
import com.callaria.superclass.router.event.SignOutEvent
import com.callaria.superclass.router.event.TabEvent
import com.callaria.superclass.router.event.UpdateFeedHomeEvent
import com.callaria.superclass.ui.base.fragment.AbstractPullListFragment
import com.callaria.superclass.ui.widget.LottieRefreshHeader
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.OnRefreshLoadMoreListener
import com.callaria.superclass.ui.widget.list.SimplePullRecyclerView
import com.callaria.superclass.utils.feed.userNewHomeList
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.squareup.moshi.Moshi
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own refresh and load-more listener; the overridden hooks supply the base pull-list
 * fragment with the layout manager, list view, footer and adapter.
 */
class SubjectFragment : AbstractPullListFragment<HomeModuleInfo>() ,
    OnRefreshLoadMoreListener<HomeModuleInfo> {

    /**
     * Set by newInstance and read when the lazy adapter is built, so it must be assigned before
     * the adapter is first used; it also keys the first-exposure logic and the view model.
     */
    private var subjectId by argument(0)

    /**
     * Nullable page kind compared against PageType values; a null value matches none of them, so
     * every tab-specific branch is skipped, and paging sends -1 instead.
     */
    private var pageType by argument<Int>()

    /**
     * Index of this tab: newInstance treats 0 as the recommend page, and PublicCourseClickEvent is
     * ignored unless this matches the enroll manager's current position.
     */
    private var position by argument(0)

    /**
     * Compared with each event's pageTag so that paging and channel events reach only the tab they
     * were meant for; also handed to the view model as its pageTag.
     */
    private var pageTitle by argument("")

    /**
     * Read only while the view is inflated; when null, the background image is made INVISIBLE, so
     * it still keeps its place in the layout.
     */
    private var topBgDrawable: Drawable? = null

    private var autoTrackSubjectId = 0

    /**
     * Filled by newInstance, which clears the list and then refills it, and passed to the view
     * model in onCreate.
     */
    private var allSubjectIds: MutableList<Int> by argument(ArrayList())

    /**
     * Applied only when the view is inflated, so needShowTopDivider must be called before the view
     * exists.
     */
    private var needShowTopDivider = false

    private var topGradientBgShow = false

    /**
     * True from onResume until onPause; sign-in, live-class click, load-more-courses and
     * tab-reselect events are ignored while it is false.
     */
    private var visibleToUser = false

    /**
     * Supplied by the host; isCurrentSelectedTab calls it with pageType, and any result other than
     * true makes CircleInsertMockDataEvent a no-op.
     */
    private var isSelectedPageTypeCallback: ((Int?) -> Boolean)? = null

    private var firstSubjectNameChangeListener: ((String) -> Unit)? = null

    /**
     * Pending enroll state recorded by PublicCourseClickEvent and read by requestEnrollApi; it
     * survives a login round-trip and is cleared on sign-out or once an enroll request is sent.
     */
    private var currentCourseId: String? = null
    private var currentSource: String? = null
    private var currentCourseType = 0
    private var currentProductType = -1
    /**
     * Live course clicked while signed out, replayed by the SignInEvent handler after login.
     */
    private var currentClickCourse: Course? = null
    private val newHomeViewModel by viewModels<NewHomeViewModel>()

    private var momentEdit = true

    private var requestPath = ""
    private lateinit var binding: NewSubjectFragmentBinding
    private var scrollListener: AbsListView.OnScrollListener? = null

    private lateinit var recyclerView: SimplePullRecyclerView<HomeModuleInfo>
    /**
     * Default background resolved from the application context at construction; setBackgroundColor
     * can replace it only before the view is created.
     */
    private var bgColor = ContextCompat.getColor(IAppContext.application, R.color.gtui_color_gray_1)


    private val logTag = "SubjectFragmentLog"

    /**
     * Lazy because requireContext only succeeds once the fragment is attached.
     */
    private val homeCardFooter by lazy {
        HomeCardFooter(requireContext())
    }

    /**
     * Lazy, so it reads subjectId and pageType after newInstance has set them; its onPreload hook
     * starts the next feed page ahead of the list end.
     */
    private val adapter by lazy {
        HomeCardAdapter(cardListener, subjectId, pageType).apply {
            onPreload = {
                onPreLoadRecommendList()
            }
        }
    }
    /**
     * Mirrors the paging module's hasMore and gates both the preload request and the load-more
     * footer.
     */
    private var hasMore = true
    /**
     * True only for the tab at position 0; passed to every requestAll call.
     */
    private var recommendPage = false
    /**
     * Module code and course type used for paging; these defaults hold until updatePageByBff finds
     * a paging code as the last module.
     */
    private var pagingModuleCode = ModuleCodeEnum.SECTION_CODE_CLAZZ_RECOMMEND.moduleCode
    private var pagingRequestCourseType = RequestCourseType.COURSE_TYPE_GOOD_COURSE
    /**
     * Handed to the adapter each time adapterToDisplay runs.
     */
    private var hostFragment: Fragment? = null
    /**
     * Uses the binding, so the view must already be inflated when the base class asks for this id.
     */
    override fun getEmptyViewResId(): Int {
        return binding.subjectCoursesError.id
    }

    override fun getErrorViewTopMargin() = 0

    /**
     * The first load is started by onCreateView itself, with cache allowed, so the base class must
     * not also auto-refresh.
     */
    override fun allowAutoRefresh(): Boolean {
        return false
    }

    override fun adapterToDisplay(): BaseRecyclerViewAdapter<HomeModuleInfo> {
        adapter.fragment = hostFragment
        return adapter
    }

    override fun getFooterView(): RefreshFooter {
        return homeCardFooter
    }

    /**
     * Three columns on tablets, two on phones, both vertical.
     */
    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return if (DisplayUtils.isTablet(this.context)) {
            MyStaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        } else {
            MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun getRecyclerView(): SimplePullRecyclerView<HomeModuleInfo> {
        val recyclerView = binding.subjectCoursesView as SimplePullRecyclerView<HomeModuleInfo>
        recyclerView.setOnRefreshLoadMoreListener(this, this)
        recyclerView.recyclerView.addItemDecoration(HomeCardItemDecorations(recyclerView.context))
        recyclerView.recyclerView.addItemDecoration(
            HomeMomentCardDividerDecoration(recyclerView.context)
        )
        recyclerView.setPageSize(24)

        // setOnScrollListener holds a single listener slot, so another call to it would replace
        // this listener.
        recyclerView.recyclerView.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any drag or fling, meaning any state other than idle, marks the subject as
                // scrolled for the first-exposure logic.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    HomePageFirstExposeLogic.setScrollState(subjectId)
                }
                // The external listener uses the AbsListView type, so only the new state is
                // forwarded, with a null view.
                scrollListener?.onScrollStateChanged(null, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Moves the background image with the content: scrolling down by 30 px lowers
                // translationY by 30, and the shifts add up over successive scrolls.
                binding.ivBg.translationY -= dy
            }
        })
        this.recyclerView = recyclerView
        return recyclerView
    }

    fun addScrollerListener(listener: AbsListView.OnScrollListener?) {
        scrollListener = listener
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Parent inflation comes first so the view lifecycle exists for the collector, and
        // recyclerView is assigned before the load's completion callback posts to it.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        initViewModel()
        // First load allows cached data; the exposure report is posted so that it runs after the
        // list has laid out the new items.
        fetchHomeData("onCreateDataView",true) {
            recyclerView.post {
                reportFirstExposeList()
            }
        }
        return view
    }

    /**
     * Applies the divider, gradient, background colour and top image held by the setters, so those
     * setters take effect only if they are called before this runs.
     */
    override fun onCreateDataView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ViewGroup {
        binding = NewSubjectFragmentBinding.inflate(inflater)
        binding.topDivider.visibility = if (needShowTopDivider) View.VISIBLE else View.GONE
        binding.topGradient.visible(topGradientBgShow)
        binding.fragmentBg.setBackgroundColor(bgColor)

        topBgDrawable?.let {
            binding.ivBg.setImageDrawable(it)
        } ?: let {
            binding.ivBg.visibility = View.INVISIBLE
        }

        return binding.root
    }

    /**
     * Only circle pages that use a LottieRefreshHeader collapse the header after a refresh.
     */
    private fun ensureHeaderCollapse() {
        val headerFresh = recyclerView.refreshHeader
        if (headerFresh is LottieRefreshHeader && pageType == PageType.CIRCLE.value) {
            headerFresh.collapseHeader()
        }
    }

    /**
     * Full reload without cache; the error-view retry buttons, the topic banner return and the
     * recommend-switch follow-up all come through here.
     */
    override fun onRefreshData() {
        fetchHomeData("override onRefreshData")
    }

    /**
     * The type string is used only for logging. The callback resets first exposure, renders the
     * data, updates the tab cache and runs refreshFinish, in that order; when the view model
     * reports a recommend switch it then reloads again without cache.
     */
    private fun fetchHomeData(type: String, isCache: Boolean = false, refreshFinish: (() -> Unit)? = null) {
        MyLogger.d("--onRefreshData type = $type")
        Tracker.d("品类Fragment：SubjectFragment onRefreshData type = $type , start RequestAll").track()
        newHomeViewModel.requestAll(recommendPage,isCache) { homeData, isTriggerRecommendSwitch ->
            HomePageFirstExposeLogic.reset(subjectId)
            updatePageByBff(homeData)
            newHomeViewModel.updateInitTabCacheData(homeData)
            refreshFinish?.invoke()
            if (isTriggerRecommendSwitch) {
                onRefreshData()
            }
        }
    }

    /**
     * Returns the modules that come before the first waterfall module, without footers, and stops
     * at that first waterfall item. For example, [banner, footer, waterfallA, waterfallB] gives
     * [banner]. Channel switches keep this prefix and replace everything after it.
     */
    private fun getListBeforeRecommend(): MutableList<HomeModuleInfo> {
        val list = mutableListOf<HomeModuleInfo>()
        adapter.list.forEach {
            if (!isRecommendWaterFallList(it.moduleCode)) {
                if (it.moduleCode != ModuleCodeEnum.SECTION_CODE_FOOTER.moduleCode) {
                    list.add(it)
                }
            } else {
                return list
            }
        }
        return list
    }

    /**
     * Collects every waterfall module wherever it sits, unlike the prefix scan above, which stops
     * early.
     */
    private fun getListRecommend(): MutableList<HomeModuleInfo> {
        val list = mutableListOf<HomeModuleInfo>()
        adapter.list.forEach {
            if (isRecommendWaterFallList(it.moduleCode)) {
                list.add(it)
            }
        }
        return list
    }

    /**
     * Stops the browsing timer and clears banner ids before the base pause; visibility is cleared
     * last.
     */
    override fun onPause() {
        BrowsingRestrictionManager.stopTimer(context = requireContext())
        GlobalData.getInstance().clearBannerIdList()
        super.onPause()
        visibleToUser = false
    }

    /**
     * Other tabs reload directly. The recommend tab first reports exposure, then reloads in that
     * report's callback and reports again once the reload finishes; if there is no context,
     * nothing is fetched.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (pageType != PageType.RECOMMEND.value) {
            fetchHomeData("RefreshLayout")

            // 推荐tab 上报
        } else {
            context?.let {
                HomePageExposeLogic.reportFirstExposeList(it, false) {
                    fetchHomeData("RefreshLayout", refreshFinish = { reportFirstExposeList() })
                }
            }
        }

        // In new-list mode only the recommend tab flags the live-scroll refresh; in the old mode
        // every tab does.
        if (userNewHomeList()) {
            if (pageType == PageType.RECOMMEND.value) {
                HomeLiveScrollStateManager.setRefresh(true)
            }
        } else {
            HomeLiveScrollStateManager.setRefresh(true)
        }

        // 下拉刷新情况下，搜索热图类目跟随切换
        EventBus.getDefault().post(UpdateSearchWordEvent())
    }

    override fun onResume() {
        super.onResume()
        // The banner flag is reset before refreshing, so one banner click causes exactly one
        // reload.
        if (pageType == PageType.TOPIC.value) {
            MyLogger.d(
                "SubjectFragment",
                "onResume topicBannerClicking = ${TopicItemBannerView.topicBannerClicking}"
            )
            if (TopicItemBannerView.topicBannerClicking) {
                TopicItemBannerView.topicBannerClicking = false
                onRefreshData()
            }
        }
        // Only ever sets the recommend flag to true here.
        if (pageType == PageType.RECOMMEND.value){
            BrowsingRestrictionManager.setRecommend(true)
        }

        context?.let {
            // The callback checks the context again because it may run after the fragment has
            // detached.
            BrowsingRestrictionManager.initCallback(it) {
                context?.let {
                    BrowsingRestrictionManager.requestBrowsingApi(it)
                }
            }
            BrowsingRestrictionManager.startTimer(it)
        }
        // Visibility is set before the page-show and exposure reports so that event handlers see
        // this tab as active.
        visibleToUser = true
        eventHomePageShow(subjectId, pageTitle, TeenagerModeHolder.isTeenagerOpen(),TeenagerModeHolder.isTeenagerContent())
        reportFirstExposeList()
    }

    private fun initViewModel() {
        // Collects subjectPageState only while the view is at least STARTED: repeatOnLifecycle
        // cancels the collection below that state and starts a new one on return, and the launch
        // ends with the view lifecycle.
        val minState = Lifecycle.State.STARTED
        if (minState == Lifecycle.State.INITIALIZED || minState == Lifecycle.State.DESTROYED) {
            throw IllegalArgumentException("minState must be between INITIALIZED and DESTROYED")
        }
        // 随视图生命周期收集页面状态
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(minState) {
                newHomeViewModel.subjectPageState.collect { state ->
                    updatePageState(state)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole fragment lifetime, paired with unregister in onDestroy, so
        // events also arrive while there is no view.
        EventBus.getDefault().register(this)
        autoTrackSubjectId = subjectId
        // Must run before onCreateView, whose first fetch depends on these parameters being in the
        // view model.
        newHomeViewModel.init(
            NewHomeViewModel.ViewModeParams(
                position = position,
                subjectId = subjectId,
                subjectIds = allSubjectIds,
                momentEdit = momentEdit,
                requestPath = requestPath,
                pageType = pageType,
            )
        )
        newHomeViewModel.pageTag = pageTitle
    }

    override fun onLoadMore(refreshLayout: RefreshLayout, pageIndex: Int, lastPageItem: HomeModuleInfo?) {
        // Ignores pageIndex and lastPageItem; the request is keyed only by the current paging code
        // and course type. The page is rendered when a matching HomeViewChangeEvent arrives.
        newHomeViewModel.requestPagingData(pagingModuleCode, pagingRequestCourseType, pageType ?: -1)
        homeLoadMoreEvent(pagingModuleCode)
    }


    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: RefreshDataEvent?) {
        // Every attached instance reloads when the event key equals this class's simple name,
        // whether or not it is visible.
        if (!isAdded) {
            return
        }
        if (event == null || SubjectFragment::class.java.simpleName != event.eventKey) {
            return
        }
        fetchHomeData("RefreshDataEvent")
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: RefreshHomePageTabDataEvent?) {
        if (!isAdded) {
            return
        }
        event ?: return
        // Only the recommend tab reloads its first feed page for the given channel.
        if (pageType == PageType.RECOMMEND.value) {
            newHomeViewModel.requestRecommendFirstPageList(event.channelId)
        }
    }

    // 预加载推荐为底tab头部数据
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: PreloadHomePageTabDataEvent?) {
        if (!isAdded) {
            return
        }
        event ?: return
        if (pageType == PageType.RECOMMEND.value) {
            // Exceptions from the preload are swallowed, so a failed preload leaves the tab
            // unchanged.
            try {
                newHomeViewModel.preRequestRecommendFirstPageList(event.channelIds)
            } catch (t: Exception) {

            }
        }
    }

    /**
     * Runs on the main thread because it may scroll the list and start a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateFeedHomeEvent) {
        // The browsing API result is handled first; any open restriction dialogs for this context
        // are dismissed at the end.
        BrowsingRestrictionManager.handelBrowsingApiResult(event.jsonStr)

        if (userNewHomeList()) {
            // A null adapter makes the comparison null != 0, which is true, so only an adapter
            // holding zero items skips the scroll to the top.
            if (recyclerView.isVisible() && recyclerView.recyclerView.adapter?.itemCount != 0) {
                recyclerView.recyclerView.scrollToPosition(0)
            }
            // autoRefresh goes through the refresh layout, which leads back to onRefresh.
            recyclerView.smartRefreshLayout.autoRefresh()
        }

        context?.let {
            BrowsingRestrictionManager.dismissAllDialogsForContext(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: HomeViewChangeEvent) {
        // Handled only by the tab whose pageTitle matches the event tag.
        if (pageTitle == event.pageTag) {
            notifyAdapterByApi(event.moreList, event.moduleCode, event.footerText)
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: HomeViewChannelChangeLoadingEvent) {
        // Keeps the modules ahead of the feed, appends 20 placeholder cards, turns off load-more
        // and blocks drag moves until the new channel arrives.
        if (pageTitle == event.pageTag && pageType == PageType.RECOMMEND.value) {
            val listBefore = getListBeforeRecommend()
            listBefore.addAll(mockFakeRecommendList())
            adapter.setAllData(listBefore)
            recyclerView.setLoadMoreEnable(false)
            setTouchIntercept(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: HomeViewChannelChangeEvent) {
        // Rebuilds the list as the kept prefix plus the new channel list, and takes hasMore from
        // the first new module. An empty list sets hasMore to false and adds no footer. Touch is
        // unblocked in both cases.
        if (pageTitle == event.pageTag && pageType == PageType.RECOMMEND.value) {
            val listBefore = getListBeforeRecommend()
            if (event.list.isNotEmpty()) {
                listBefore.addAll(event.list)
                adapter.setAllData(listBefore)
                hasMore = event.list.first().moduleData.hasMore
                adapter.appendLastFooter(hasMore, event.footerText)
            } else {
                hasMore = false
                adapter.setAllData(listBefore)
            }
            recyclerView.setLoadMoreEnable(hasMore)
            setTouchIntercept(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: HomeViewChannelChangeErrorEvent) {
        // A failed switch drops the placeholder cards and leaves only the prefix, unless the
        // reported state is HasData.
        if (pageTitle == event.pageTag && pageType == PageType.RECOMMEND.value) {
            if (event.state !is SubjectPageState.HasData) {
                val listBefore = getListBeforeRecommend()
                adapter.setAllData(listBefore)
                recyclerView.setLoadMoreEnable(false)
            }
        }
    }

    /**
     * Writes the waterfall items already shown plus the new page into the recommend cache; any
     * exception is only printed, so the rendered list is unaffected.
     */
    private fun appendAndUpdateRecommendTabCacheSafe(moreList: List<HomeModuleInfo>) {
        try {
            val listRecommend = getListRecommend()
            listRecommend.addAll(moreList)
            newHomeViewModel.updateRecommendDataCache(false,listRecommend)
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each call replaces the touch listener; while intercepting, only ACTION_MOVE is consumed, so
     * drag scrolling stops but taps still pass through.
     */
    fun setTouchIntercept(intercept: Boolean) {
        recyclerView.recyclerView.setOnTouchListener { v, event ->
            intercept && event?.action == MotionEvent.ACTION_MOVE
        }
    }

    /**
     *  翻页 更新
     */
    private fun notifyAdapterByApi(moreList: List<HomeModuleInfo>, moduleCode: String, footerText: String) {
        adapter.isPreloading = false
        if (moreList.isNotEmpty()) { // 有数据
            recyclerView.smartRefreshLayout.finishLoadMore()
            val firstModuleCode = moreList.first().moduleCode
            if (isRecommendWaterFallList(firstModuleCode)) {
                adapter.preloadItemCount = moreList.first().realParentListSize / 2
                adapter.notifyItemRangeChanged(moreList)
                appendAndUpdateRecommendTabCacheSafe(moreList)
            } else if (isCareModuleList(firstModuleCode) || isCircleMomentModuleList(firstModuleCode)) {
                adapter.preloadItemCount = moreList.first().realParentListSize / 2
                adapter.notifyItemRangeChanged(moreList)
            } else if (firstModuleCode == ModuleCodeEnum.SECTION_CODE_CLAZZ_RECOMMEND.moduleCode || firstModuleCode == ModuleCodeEnum.SECTION_CODE_CLAZZ_HOT.moduleCode) {
                // Recommended and hot class pages are merged the same way, but they keep the
                // current preload threshold.
                adapter.notifyItemRangeChanged(moreList)
            } else if (firstModuleCode == ModuleCodeEnum.SECTION_CODE_OPEN_CLAZZ.moduleCode) {
                adapter.updatePublicFooter(moreList)
                // The item animator is removed for the open-class insert and restored on the next
                // posted frame, so the inserted items appear without the default animation.
                recyclerView.recyclerView.itemAnimator = null
                adapter.insert(moreList, pageTitle)
                recyclerView.recyclerView.post {
                    recyclerView.recyclerView.itemAnimator = DefaultItemAnimator()
                }
            } else {
                MyLogger.e("Need to handle insertion logic")
            }
            // The footer is updated from the first module of the page, which carries its hasMore
            // and footer text.
            updateFooter(moreList.first())
        } else { // 无数据
            // An empty page closes the open-class footer, or ends the waterfall feed with a final
            // footer; empty pages of other codes change nothing.
            if (moduleCode == ModuleCodeEnum.SECTION_CODE_OPEN_CLAZZ.moduleCode) {
                adapter.notifyFooter(
                    ModuleCodeEnum.SECTION_CODE_OPEN_CLAZZ.moduleCode,
                    pageTitle,
                    false
                )
            } else if (isRecommendWaterFallList(moduleCode)) {//瀑布流 footer
                hasMore = false
                recyclerView.setLoadMoreEnable(hasMore)
                adapter.appendLastFooter(hasMore, footerText)
            }
        }
    }

    /**
     * Applies hasMore and the footer only when the module belongs to the current paging feed.
     * Because && binds tighter than ||, a waterfall module whose code differs from
     * pagingModuleCode still matches when pagingModuleCode is itself a waterfall code. Care and
     * circle moment modules always match.
     */
    private fun updateFooter(moduleInfo: HomeModuleInfo) {
        if (moduleInfo.moduleCode == pagingModuleCode ||
            isRecommendWaterFallList(moduleInfo.moduleCode) && isRecommendWaterFallList(pagingModuleCode) ||
            isCareModuleList(moduleInfo.moduleCode) ||
            isCircleMomentModuleList(moduleInfo.moduleCode)
        ) {
            hasMore = moduleInfo.moduleData.hasMore
            recyclerView.setLoadMoreEnable(hasMore)
            adapter.appendLastFooter(hasMore, moduleInfo.footerText)
        }
    }

    private fun updatePageByBff(it: HomeData) {
        adapter.isPreloading = false
        MyLogger.d(logTag, "homeDataFlow: listSize = ${it.moduleList.size}")
        // An empty module list skips rendering and goes straight to the NoData state.
        if (it.moduleList.isNotEmpty()) {
            val homeModuleNewList = it.moduleList.toMutableList()
            // 圈子动态前插入标题
            if (pageType == PageType.CIRCLE.value) {
                // On circle pages a title module is inserted just before the first moment module,
                // unless no moment exists or CircleTitleHelper.getCircleTitleMethod() returns an
                // empty string.
                val circleMomentIndex = homeModuleNewList.indexOfFirst { module ->
                    module.moduleCode == ModuleCodeEnum.CIRCLE_MOMENT_PICTURE_VIEW.moduleCode ||
                            module.moduleCode == ModuleCodeEnum.CIRCLE_MOMENT_VIDEO_VIEW.moduleCode
                }
                if (circleMomentIndex != -1 && CircleTitleHelper.getCircleTitleMethod() != "") {
                    val circleTitleItem = HomeModuleInfo()
                    circleTitleItem.moduleCode =
                        ModuleCodeEnum.CIRCLE_SECTION_TITLE.moduleCode

                    homeModuleNewList.add(circleMomentIndex, circleTitleItem)
                }
            }
            // The title is inserted before an existing index, so the last module stays the same
            // and decides the preload threshold and paging; for example, a realParentListSize of
            // 24 sets preloadItemCount to 12.
            val last = homeModuleNewList.last()
            if (isRecommendWaterFallList(last.moduleCode) || isCareModuleList(last.moduleCode) || isCircleMomentModuleList(last.moduleCode)) {
                adapter.preloadItemCount = last.realParentListSize / 2
                Tracker.d("预加载阙值").withInt("preloadItemCount", adapter.preloadItemCount)
                    .track()
            }
            // When the last module is not a paging code, hasMore becomes false and the earlier
            // paging code and type are kept, but load-more is turned off.
            if (newHomeViewModel.isPagingCode(last.moduleCode)) {
                hasMore = last.moduleData.hasMore
                pagingModuleCode = last.moduleCode
                pagingRequestCourseType = last.moduleData.type
            } else {
                hasMore = false
            }

            Tracker.d("updatePageByBff")
                .withBoolean("hasMore", hasMore)
                .withString("pagingModuleCode", pagingModuleCode)
                .withString("pagingRequestCourseType", pagingRequestCourseType.toString())
                .track()
            // The list passed on includes any inserted title; header collapse, load-more and
            // footer are set after it is shown.
            recyclerView.onRefreshCompleted(homeModuleNewList)
            ensureHeaderCollapse()

            recyclerView.setLoadMoreEnable(hasMore)
            adapter.appendLastFooter(hasMore, last.footerText)

        } else { // 可能是空数据

            Tracker.d("updatePageByBff is empty").track()
            updatePageState(SubjectPageState.NoData)
        }
    }
    /**
     * Starts by showing the list and hiding the base error view; each branch then hides the list
     * or shows the bound error view as its state needs.
     */
    private fun updatePageState(subjectPageState: SubjectPageState) {
        recyclerView.visible()
        errorView?.gone()
        when (subjectPageState) {
            is SubjectPageState.Loading -> {
                // Loading states show the bound error view without notifying the parent.
                binding.errorView.visible() // Note  不需要通知主页error state

                binding.errorView.loading()
            }
            is SubjectPageState.SweepLoading -> {
                binding.errorView.visible()
                binding.errorView.sweepLoading()
            }
            is SubjectPageState.NoData -> {
                recyclerView.gone()
                binding.errorView.visible()
                // The retry puts the view model back into loading and then reloads without cache.
                binding.errorView.state(1001) {
                    newHomeViewModel.loading()
                    onRefreshData()
                }
                notifyParentErrorView()

            }
            is SubjectPageState.Offline -> {
                recyclerView.gone()
                binding.errorView.visible()
                // The offline view shows state 1005 when the network reports connected and 1006
                // otherwise; retry works as in NoData.
                binding.errorView.state(
                    if (NetworkUtils.isConnected(IAppContext.application)) {
                        1005
                    } else {
                        1006
                    }
                ) {
                    newHomeViewModel.loading()
                    onRefreshData()
                }
                notifyParentErrorView()
            }
            is SubjectPageState.HasData -> {
                // HasData hides both error views and ends any running load-more; it also notifies
                // the parent.
                binding.errorView.gone()
                hideErrorView()
                recyclerView.smartRefreshLayout.finishLoadMore()
                notifyParentErrorView()
            }
            is SubjectPageState.PagingFail -> {
                recyclerView.smartRefreshLayout.finishLoadMore()
            }

             is SubjectPageState.CustomNoData -> { // 通用的NoData ErrorView
                 recyclerView.gone()
                 binding.errorView.visible()
                 binding.errorView.stateImgAndHintText(
                     hintStr = subjectPageState.reason
                 )
                notifyParentErrorView()
             }
            is SubjectPageState.NeedLogin -> {
                recyclerView.gone()
                binding.errorView.visible()
                 // The login state's button opens login instead of retrying.
                 binding.errorView.state(1003) {
                     navigateToLogin()
                 }
                 notifyParentErrorView()
            }
            else -> {
                binding.errorView.gone()
            }
        }
    }

    private fun notifyParentErrorView() {
        // Only the recommend tab tells its parent that its error view changed.
        if (pageType == PageType.RECOMMEND.value) {
            EventBus.getDefault()
                .post(HomeFragmentNotifyParentErrorViewEvent())
        }
    }

    /**
     * Runs from the adapter's preload hook, only for waterfall, care or circle moment paging and
     * only while hasMore holds; it sends the same request as onLoadMore.
     */
    private fun onPreLoadRecommendList() {
        if ((isRecommendWaterFallList(pagingModuleCode) ||
                    isCareModuleList(pagingModuleCode) || isCircleMomentModuleList(pagingModuleCode)) && hasMore) {
            MyLogger.d(logTag, "onPreLoadRecommendList = ${adapter.preloadItemCount}")
            newHomeViewModel.requestPagingData(pagingModuleCode, pagingRequestCourseType, pageType ?: -1)
        }
    }

    /**
     * Forwards public-class card actions to the view model, skipping clicks when there is no
     * context; card shows need no context, and their id argument is ignored.
     */
    private val cardListener = object : PublicClazzCardListener {
        override fun onButtonClick(
            course: Course,
            position: Int,
            buttonName: String,
            isFirstScreen: Boolean
        ) {
            context?.let {
                newHomeViewModel.onPublicCardBtnClick(it, course, position, isFirstScreen)
            }
        }

        override fun onCardClick(course: Course, position: Int, isFirstScreen: Boolean) {
            context?.let {
                newHomeViewModel.publicCourseToDetailPage(it, course, position, isFirstScreen)
            }
        }

        override fun onCardShow(course: Course, position: Int, isFirstScreen: Boolean, id: Int) {
            newHomeViewModel.onPublicCardShow(course, position, isFirstScreen)
        }
    }

    fun isSelectedPageTypeCallback(): ((Int?) -> Boolean)? = isSelectedPageTypeCallback

    fun setSelectedPageTypeCallback(callback: ((Int?) -> Boolean)?) {
        isSelectedPageTypeCallback = callback
    }

    fun getFirstSubjectNameChangeListener() = firstSubjectNameChangeListener

    fun setFirstSubjectNameChangeListener(listener: ((String) -> Unit)?) {
        firstSubjectNameChangeListener = listener
    }

    /**
     * Rebinds every item after a configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adapter.notifyDataSetChanged()
    }

    /**
     * Returns null when no callback is set, which callers treat the same as false.
     */
    private fun isCurrentSelectedTab(): Boolean? {
        return isSelectedPageTypeCallback?.invoke(pageType)
    }

    /**
     * Like the other view setters below, it only matters before onCreateDataView reads the value.
     */
    fun needShowTopDivider(needShow: Boolean) {
        needShowTopDivider = needShow
    }

    fun setBackgroundColor(@ColorInt bgColor: Int) {
        this.bgColor = bgColor
    }

    fun setTopIvBg(topIvBg: Drawable?) {
        this.topBgDrawable = topIvBg
    }

    fun topGradientBgShow(topGradientBgShow: Boolean) {
        this.topGradientBgShow = topGradientBgShow
    }

    /**
     * 埋点
     */
    private fun reportFirstExposeList() {
        if (pageType == PageType.RECOMMEND.value) {
            context?.let {
                HomePageExposeLogic.reportFirstExposeList(it, false)
            }
        }
    }

    /**
     * 切换频道加载中时插入占位假卡
     */
    private fun mockFakeRecommendList(
        getNumber: Int = 20, ratios: List<Float> = listOf(1F, 4F / 3F, 3F / 4F)
    ): MutableList<HomeModuleInfo> {
        val result = mutableListOf<HomeModuleInfo>()
        for (i in 1..getNumber) {
            val ratio = ratios.random()
            result.add(HomeModuleInfo(moduleCode = WaterFallEnum.FEED_RECOMMEND_FAKE.moduleCode,
                recommendCardData = RecommendCardData(aspectRadio = ratio)))
        }
        return result
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(clickEvent: LivePublicClazzClickEvent) {
        // Only home-type clicks on the visible tab are handled; a signed-out user has the course
        // stored and is sent to login, and the SignInEvent handler replays it.
        val isHomeClass = clickEvent.eventType == "home"
        if (!isHomeClass) {
            return
        }
        if (!visibleToUser) {
            return
        }
        if (!SignInUser.getInstance().isSignIn) {
            currentClickCourse = clickEvent.course
            navigateToLogin()
            return
        }
        currentClickCourse = null
        val source = newHomeViewModel.getPublicCourseEnrollSource(clickEvent.course)
        gotoLivingRoomOrEnroll(clickEvent.course, source, context)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SelectAreaCompleteEvent) {
        // Every instance reloads after an area change, visible or not.
        fetchHomeData("SelectAreaCompleteEvent")
    }

    private fun navigateToLogin() {
        // Looks up the account service through ARouter; if the result is not an IAccountService,
        // nothing happens.
        val serviceObj = ARouter.getInstance()
            .build("/account/service")
            .navigation(context)
        (serviceObj as? IAccountService)?.navigateToLogin(context)
    }

    // 登录返回逻辑
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignInEvent) {
        val isVisibleToUser = visibleToUser
        if (!isVisibleToUser) {
            return
        }
        if (repeatSignInEvent()) {
            return
        } else {
            val course = currentClickCourse
            if (course != null) {
                val source = newHomeViewModel.getPublicCourseEnrollSource(course)
                gotoLivingRoomOrEnroll(course, source, context)
                return
            }

            if (!TextUtils.isEmpty(currentCourseId)) {
                enrollPublicClass()
                return
            }
            fetchHomeData("SignInEvent")
        }
    }

    /**
     * Type 0 means the course type is still unknown, so the enroll detail is fetched first;
     * otherwise enrolling starts at once and the pending id is cleared.
     */
    private fun enrollPublicClass() {
        if (currentCourseType == 0) {
            val enrollDialogManager = EnrollDialogManager.getInstance()
            val context = context
            val courseId = currentCourseId
            val loadNetDataListener = enrollListener()
            enrollDialogManager.requestEnrollDetail(
                context,
                courseId,
                loadNetDataListener
            )
        } else {
            requestEnrollApi()
            currentCourseId = null
        }
    }

    /**
     * On failure it falls back to type 1 and enrolls with the pending id. On success the id is
     * cleared before the loop, so a free matching course is enrolled with the saved copy passed
     * explicitly; a paid match only records its type.
     */
    private fun enrollListener(): LoadNetDataListener<EnrollDetail> =
        object : LoadNetDataListener<EnrollDetail>() {
            override fun onLoadFail(throwable: Throwable, errorMessage: String, type: Int) {
                currentCourseType = 1
                requestEnrollApi()
                currentCourseId = null
            }

            override fun onLoadDataSuccess(data: EnrollDetail?) {
                val courseId = currentCourseId
                currentCourseId = null
                val list = data?.list
                if (list.isNullOrEmpty()) {
                    return
                }
                for (courseEnrollDetail in list) {
                    if (courseEnrollDetail == null) {
                        continue
                    }
                    // 获取课程类型
                    if (!TextUtils.isEmpty(courseId)
                        && courseId == courseEnrollDetail.classId
                    ) {
                        val courseType = courseEnrollDetail.courseType
                        currentCourseType = courseType
                        if (courseEnrollDetail.isFree) {
                            requestEnrollApi(courseId)
                        }
                        return
                    }
                }
            }
        }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: PublicCourseClickEvent) {
        // The course fields are recorded before the checks, so they stay set even when a later
        // check stops the handler; a user sent to login keeps the pending id for the SignInEvent
        // handler.
        if (event.eventType != PublicCourseClickEvent.homeType) {
            return
        }
        currentSource = event.source
        currentCourseId = event.courseId
        currentCourseType = event.courseType
        currentProductType = event.productType
        if (currentCourseId == null){
            return
        }
        // 弹框出来之前 防止页面错乱 如果下标变化了 则不用执行下面
        if (position != EnrollDialogManager.getInstance().currentPosition) {
            return
        }
        // Enrolling continues only when the current activity's class name contains MainActivity.
        val simpleClassName = Env.getCurrentActivity().localClassName
        if (!simpleClassName.contains("MainActivity")) {
            return
        }
        if (SignInUser.getInstance().isSignIn) {
            requestEnrollApi()
        } else {
            navigateToLogin()
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(signOutEvent: SignOutEvent?) {
        if (signOutEvent == null) {
            return
        }
        // Pending enroll and click state is dropped so that nothing is replayed under another
        // account.
        currentCourseId = null
        currentClickCourse = null
        fetchHomeData("SignOutEvent")
    }

    /**
     * The default is read at call time, so most callers enroll the current pending id; the success
     * listener passes its saved id instead.
     */
    private fun requestEnrollApi(firstId: String? = currentCourseId) {
        EnrollDialogManager.getInstance().requestEnrollApi(
            context,
            firstId,
            currentCourseType,
            currentProductType,
            currentSource
        )
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: LoadMoreCoursesEvent) {
        // Only the visible tab loads more public courses.
        if (!visibleToUser) {
            return
        }
        context?.let {
            newHomeViewModel.requestPublicCourseData(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SubjectPickChangeEvent) {
        // Any instance holding items scrolls to the top, then reloads with cache allowed and
        // clears the video page cache; there is no visibility check.
        if (recyclerView.isVisible() && recyclerView.recyclerView.adapter?.itemCount != 0) {
            recyclerView.recyclerView.scrollToPosition(0)
        }

        fetchHomeData("SubjectPickChangeEvent",true)

        VideoCoursePageCacheManager.clear()
    }

    /**
     * 年级修改时刷新页面
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: StageEditItemClickEvent) {
        // Stage edits refresh the page only under the "valdenix" app label.
        if (IAppContext.get().getAppLabel() != "valdenix") {
            return
        }
        fetchHomeData("StageEditItemClickEvent")
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(tabEvent: TabEvent) {
        val fragmentName = SubjectFragment::class.qualifiedName
        if (tabEvent.tabRefreshFragment == fragmentName && tabEvent.isReselected && visibleToUser) {
            if (recyclerView.isVisible() && recyclerView.recyclerView.adapter?.itemCount != 0) {
                recyclerView.recyclerView.scrollToPosition(0)
            }

            if (!userNewHomeList() || tabEvent.needRefreshAnimator){
                recyclerView.smartRefreshLayout.autoRefresh()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: TopBarUpdate) {
        // The first entry whose pageType matches updates moment editing, and then every item is
        // rebound.
        event.data.find { pageType == it.pageType }?.let {
            newHomeViewModel.updateMomentEdit(it.momentEdit)
            adapter.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CircleInsertMockDataEvent?) {
        if (isCurrentSelectedTab() != true) {
            return
        }
        if (event?.json == null) return
        if (pageType != PageType.CIRCLE.value && pageType != PageType.CARE.value) return
        try {
            // Posted so that the insert runs after the current event dispatch; a parse exception
            // is logged and nothing is inserted.
            Handler(Looper.getMainLooper()).post {
                try {
                    // The module code follows the page type; the moment starts empty and is filled
                    // from the parsed JSON, so a null parse result still inserts an empty moment.
                    val mockModule = HomeModuleInfo().apply {
                        moduleCode = when(pageType) {
                            PageType.CIRCLE.value -> "circle_moment_picture_view"
                            PageType.CARE.value -> "care_moment_picture_view"
                            else -> ""
                        }
                        moduleData = HomeModuleData()
                        careMoment = Moment()
                        footerText = "- 学无止境 · 思也无涯 -"
                    }
                    val moment = Moshi.Builder().build().adapter(Moment::class.java).fromJson(event.json.toString())
                    moment?.let { 
                        mockModule.careMoment?.apply {
                            followStatus = it.followStatus
                            forbiddenComment = it.forbiddenComment
                            globalForbiddenComment = it.globalForbiddenComment 
                            isLiked = it.isLiked
                            isCollected = it.isCollected
                            momentDetail = it.momentDetail.copy()
                        }
                    }

                    val moduleList = adapter.list
                    // The new moment goes before the first existing moment module, so it shows at
                    // the top of the moment section.
                    val insertPosition = moduleList.indexOfFirst { 
                        it.moduleCode == "circle_moment_picture_view" ||
                                it.moduleCode == "circle_moment_video_view" ||
                                it.moduleCode == "care_moment_picture_view" ||
                                it.moduleCode == "care_moment_video_view"
                    }.let { if (it == -1) RecyclerView.NO_POSITION else it}

                    if (insertPosition != RecyclerView.NO_POSITION) {
                        adapter.list.add(insertPosition, mockModule)
                    } else {
                        // With no moments present it is appended at the end and the view model is
                        // switched to the has-data state.
                        adapter.list.add(adapter.list.size, mockModule)
                        newHomeViewModel.setHasDataState()
                    }

                    adapter.notifyDataSetChanged()
                    // Scrolls to the inserted module: its index, or the last position when it was
                    // appended.
                    recyclerView.recyclerView.scrollToPosition(
                        if (insertPosition != RecyclerView.NO_POSITION) insertPosition else adapter.list.size - 1
                    )
                    
                } catch (e: Exception) {
                    MyLogger.e("SubjectFragment","JSON parsing failed: ${e.message}")
                }
            }
            
        } catch (e: Exception) {
            MyLogger.e("SubjectFragment","Event processing failed: ${e.message}")
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            subjectId: Int,
            position: Int,
            pageTitle: String = "",
            subjectIds: List<Int> = emptyList(),
            hostFragment: Fragment? = null,
            pageType: Int? = null,
            momentEdit: Boolean = true,
            requestPath: String = ""
        ): SubjectFragment {
            return SubjectFragment().apply {
                this.subjectId = subjectId
                this.position = position
                this.pageTitle = pageTitle
                this.mTitle = pageTitle
                this.pageType = pageType
                this.allSubjectIds.clear()
                this.allSubjectIds.addAll(subjectIds)
                this.momentEdit = momentEdit
                this.requestPath = requestPath
                recommendPage = (position == 0)
                if (!userNewHomeList()) {
                    if (allSubjectIds.isEmpty()) {
                        allSubjectIds.add(subjectId)
                    }
                    if (recommendPage) {
                        if (!this.allSubjectIds.contains(-1)) this.allSubjectIds.add(
                            -1
                        )
                    }
                }
                this.hostFragment = hostFragment
            }
        }
    }
}
