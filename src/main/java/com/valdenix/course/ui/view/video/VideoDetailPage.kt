/*
 * Hosts a course video detail screen: a list of template modules, a top bar, a bottom action view,
 * a pull-to-refresh layout and a loading/empty/error state view. A caller first binds a
 * VideoDetailPageConfig with a Fragment or FragmentActivity. When the view is attached, it
 * observes that lifecycle, and onCreate builds the state holder and adapter. It then collects
 * page, bottom and top-bar flows while the owner is STARTED, and serves cached data or starts a
 * first load. Page states either show the list or swap in the state view; pull, silent and retry
 * refreshes all go back through the state holder.
 */
package com.valdenix.course.ui.view.video

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.AbsListView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.R
import com.valdenix.course.data.VideoDetailExtBottom
import com.valdenix.course.data.VideoPageInfo
import com.valdenix.course.data.VideoPageUiState
import com.valdenix.course.databinding.LayoutVideoDetailBffBinding
import com.valdenix.course.logic.VideoDetailPageConfig
import com.valdenix.course.logic.VideoDetailPageStateHolder
import com.valdenix.course.logic.VideoDetailTemplateCode
import com.valdenix.course.statistic.VideoCourseDetailLogger
import com.valdenix.course.ui.adapter.video.VideoDetailPageAdapter
import com.valdenix.course.util.VideoCoursePageCacheManager
import com.valdenix.course.util.enroll.EnrollManager
import com.valdenix.ui.data.UiStatus
import com.valdenix.ui.itemdecoration.MiddleOffsetItemDecoration
import com.valdenix.ui.view.UiStateView
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.statistic.videoDetailCalculate
import com.callaria.superclass.ui.widget.RefreshHeaderDefault
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class VideoDetailPage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * videoDataIsFromCache is a single static field shared by every instance; checkCacheAndRefresh
     * sets it to HIT_CACHE or DEFAULT_VALUE on each page start.
     */
    companion object {
        const val DEFAULT_VALUE = -1
        const val HIT_CACHE = 1
        const val FIRST_FRAME = 2

        var videoDataIsFromCache = DEFAULT_VALUE
    }

    /**
     * Passing this as the parent inflates the layout directly into this ConstraintLayout.
     */
    private val binding: LayoutVideoDetailBffBinding =
        LayoutVideoDetailBffBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Starts as a config around an empty VideoPageInfo so the state-view extensions always have
     * drawables and texts; bindPageConfig replaces it.
     */
    private var pageConfig: VideoDetailPageConfig // 初始化的时候，进行绑定操作

    /**
     * Changed only through setRefreshEnabled; enableRefreshIfNeeded checks it before turning
     * pull-to-refresh back on.
     */
    private var refreshEnabled: Boolean = false
    /**
     * Null until initPage runs, so every safe call made earlier (refreshes, retries, flow
     * collection) does nothing.
     */
    private var stateHolder: VideoDetailPageStateHolder? = null

    private var pageInfo: VideoPageInfo? = null
    private var adapter: VideoDetailPageAdapter? = null

    /**
     * Set by bindPageConfig, or on attach from the view tree owner if still null.
     */
    private var lifecycle: Lifecycle? = null
    /**
     * Receives only scroll-state changes, forwarded from the RecyclerView listener below.
     */
    private var scrollerListener: AbsListView.OnScrollListener? = null

    private var dialogCallback: ((Int, VideoDetailExtBottom) -> Unit)? = null

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            // Local copy lets the nullable var property be smart-cast.
            val pageInfo = pageInfo
            if (pageInfo != null) {
                initPage(owner, pageInfo)
            } else {
                // With no config bound, FirstLoadingFailed routes to showErrorState, which skips
                // the H5 navigation because pageInfo is null and shows the error view.
                renderNoData(VideoPageUiState.NoData(UiStatus.FirstLoadingFailed))
                VideoCourseDetailLogger.d("you need setup pageConfigData first")
            }
        }

    }

    init {
        // With no item animator, submitted list changes appear without change animations.
        binding.cmsContainer.itemAnimator = null
        binding.cmsContainer.addItemDecoration(MiddleOffsetItemDecoration(8.dp))
        pageConfig = VideoDetailPageConfig(VideoPageInfo())

        if (refreshEnabled) {
            setupRefreshLayout()
        }
        binding.cmsContainer.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The AbsListView argument is always null here, so the listener may use only
                // newState.
                scrollerListener?.onScrollStateChanged(null, newState)
            }
        })

        // The top bar gets both scrolling containers.
        binding.topBar.setRecyclerView(binding.cmsContainer)
        binding.topBar.setScrollView(binding.scrollView)
    }

    /**
     * Installs the header and a listener that asks the state holder for a pull refresh; the
     * holder's resulting state then reaches renderHasData or renderNoData.
     */
    private fun setupRefreshLayout() {
        binding.refreshLayout.let {
            enableRefreshIfNeeded()
            it.setRefreshHeader(RefreshHeaderDefault(it.context))
            it.setOnRefreshListener { _ ->
                stateHolder?.pullToRefreshPage()
            }
        }
    }

    /**
     * Suspends for as long as the flow is collected; returns at once if there is no state holder.
     */
    private suspend fun observeTopBarUiState() {
        stateHolder?.topBarUiState?.collect { uiState ->
            binding.topBar.bind(uiState, pageInfo)
        }
    }

    /**
     * Writes courseType and buttonName into the shared pageInfo before binding, so the bottom view
     * and later top-bar binds see the latest values.
     */
    private suspend fun observeBottomUiState() {
        stateHolder?.bottomUiState?.collect { uiState ->
            pageInfo?.let {
                it.courseType = uiState.bottomInfo.coreButton.courseType
            }
            pageInfo?.buttonName = uiState.buttonDesc
            MyLogger.d("video_pageInfo", "observerBottomUiState, courseType = ${uiState.buttonDesc}")
            // The dialog callback fires only when the core button status equals 1, on every such
            // emission.
            if (uiState.bottomInfo.coreButton.status == 1) {
                dialogCallback?.invoke(uiState.bottomInfo.coreButton.courseType, uiState)
            }
            binding.bottomView.bind(uiState, pageInfo)
        }
    }

    //添加与状态栏高度一致的间距
    private fun applyStatusBarPadding() {
        // The status bar height is added to the top bar's own top padding, and the result is
        // applied to three children. For example, paddingTop 0 with a 72 px status bar gives each
        // child a top padding of 72 px. The children keep the top bar's left, right and bottom
        // padding.
        val statusBarHeight = getStatusBarHeight()
        val layoutParams = binding.topBar.layoutParams as LayoutParams
        val originalPadding = binding.topBar.paddingTop + statusBarHeight
        binding.topBar.binding.clContainer.setPadding(
            binding.topBar.paddingLeft,
            originalPadding,
            binding.topBar.paddingRight,
            binding.topBar.paddingBottom
        )
        binding.topBar.binding.ivRoundShare.setPadding(
            binding.topBar.paddingLeft,
            originalPadding,
            binding.topBar.paddingRight,
            binding.topBar.paddingBottom
        )
        binding.topBar.binding.ivRoundReturn.setPadding(
            binding.topBar.paddingLeft,
            originalPadding,
            binding.topBar.paddingRight,
            binding.topBar.paddingBottom
        )
        requestLayout()
    }

    private fun getStatusBarHeight(): Int {
        var result = 0
        // Looks up the platform dimen by name; if the identifier is not found the method returns
        // 0, so no extra padding is added.
        val resourceId = this.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * Collects page states, routing data states to the list and no-data states to the state view.
     */
    private suspend fun observePageUiState() {
        stateHolder?.cmsPageUiState?.collect { uiState ->
            MyLogger.d("video_pageInfo", "observerPageUiState: ${uiState.uiStatus.name}")
            when (uiState) {
                is VideoPageUiState.HasData -> {
                    // Set after a cache hit; the flag is cleared before refreshing so that the
                    // refresh's own HasData emission does not start another one.
                    if (needSilenceRefresh) {
                        needSilenceRefresh = false
                        stateHolder?.silenceRefresh()
                    }
                    renderHasData(uiState)
                }

                is VideoPageUiState.NoData -> {
                    // Unsigned no-data states are ignored, leaving the current view as it is.
                    if (uiState.uiStatus !== UiStatus.Unsigned)
                        renderNoData(uiState)
                }
            }
        }
    }

    /**
     * Counts as a cache hit only if the cached templates contain a VIDEO module. A hit pushes the
     * cache into the state holder and schedules one silent refresh; a miss starts a normal first
     * refresh.
     */
    private fun checkCacheAndRefresh(pageInfo: VideoPageInfo) {
        val cacheData = VideoCoursePageCacheManager.get(pageInfo.clazzId)
        // Compared against a fixed pageSource value; only matching pages send the
        // videoDetailCalculate report.
        val isHomeOneToOneCourse = pageInfo.pageSource == "5311152778602496"
        if (cacheData != null && cacheData.templates.any { it.moduleCode == VideoDetailTemplateCode.VIDEO.code }) {
            pageInfo.isFromCache = true
            videoDataIsFromCache = HIT_CACHE
            MyLogger.d("video_pageInfo", "firstRefresh: has cache")
            if (isHomeOneToOneCourse)
                // Reports videoDataIsFromCache, which is HIT_CACHE (1) here.
                videoDetailCalculate(
                    pageInfo.clazzId,
                    pageInfo.courseType,
                    HomeVideoSeriesCourseView.currentRecommendPosition, videoDataIsFromCache
                ) // 埋点：走缓存时上报1
            VideoCoursePageCacheManager.log("cache is ok")
            stateHolder?.updateByDataSuccess(cacheData)
            needSilenceRefresh = true
        } else {
            videoDataIsFromCache = DEFAULT_VALUE
            VideoCoursePageCacheManager.log("not have cache,request")
            if (isHomeOneToOneCourse)
                // On a miss the report carries 0, not DEFAULT_VALUE.
                videoDetailCalculate(
                    pageInfo.clazzId, pageInfo.courseType, HomeVideoSeriesCourseView.currentRecommendPosition,
                    0
                )
            MyLogger.d("video_pageInfo", "firstRefresh: not has cache")
            stateHolder?.firstRefresh()
        }
    }

    private var needSilenceRefresh: Boolean = false

    private var collectJob: Job? = null

    /**
     * Runs on each onCreate delivery, building a fresh state holder and adapter for the given
     * pageInfo.
     */
    private fun initPage(owner: LifecycleOwner, pageInfo: VideoPageInfo) {
        stateHolder = VideoDetailPageStateHolder(owner.lifecycleScope, pageInfo, context)
        val adapter = VideoDetailPageAdapter(pageInfo)
        binding.cmsContainer.adapter = adapter.concatAdapter
        this.adapter = adapter

        // Re-adding the observer after a detach replays onCreate, so the previous collection is
        // cancelled to avoid duplicate collectors.
        collectJob?.cancel()
        collectJob = owner.lifecycleScope.launch {
            // Collectors stop when the owner drops below STARTED and restart on each return to
            // STARTED.
            owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { observePageUiState() }
                launch { observeBottomUiState() }
                launch { observeTopBarUiState() }
            }
        }
        checkCacheAndRefresh(pageInfo)
    }

    private fun showErrorState() {
        pageInfo?.let {
            // Opens the default H5 page for this course before showing the error view.
            EnrollManager.navigateDefaultH5(context, it, 0)
        }
        enableRefreshIfNeeded()
        binding.stateView.setErrorStateView()
    }

    /**
     * Closes a pull refresh as failed and shows the error view with retry.
     */
    private fun onRefreshFailed() {
        binding.refreshLayout.finishRefresh(false)
        binding.stateView.setErrorStateView()
    }


    /**
     * Both extensions read the current pageConfig, so they reflect the latest bound config.
     */
    private fun UiStateView.setEmptyStateView() {
        stateImgAndHintText(pageConfig.emptyDrawableRes, pageConfig.emptyHintText)
    }

    private fun UiStateView.setErrorStateView() {
        // Tapping the error view asks the state holder to load the page again.
        state(pageConfig.errorDrawableRes, pageConfig.errorHintText) {
            VideoCourseDetailLogger.d("click error state view")
            stateHolder?.loadPage()
        }
    }


    /**
     * Pull refresh succeeded but returned no data, so it closes as successful and shows the empty
     * view.
     */
    private fun onRefreshEmpty() {
        binding.refreshLayout.finishRefresh(true)
        binding.stateView.setEmptyStateView()
    }

    private fun showEmptyState() {
        enableRefreshIfNeeded()
        binding.stateView.setEmptyStateView()
    }

    private fun showLoadingIndicator() {
        binding.stateView.loading()
    }

    /**
     * Pull-to-refresh is disabled during the first load; success, empty and error paths re-enable
     * it through enableRefreshIfNeeded.
     */
    private fun showLoadingState() {
        binding.refreshLayout.setEnableRefresh(false)
        binding.stateView.sweepLoading()
    }

    /**
     * Shows the list and updates it by status. First-load and silent-refresh successes re-enable
     * refresh and submit templates. A pull success closes the header and submits. A pull failure
     * only closes the header, keeping the old list. Other statuses change nothing.
     */
    private fun renderHasData(hasDataUiState: VideoPageUiState.HasData) {
        binding.stateView.gone()
        binding.cmsContainer.visible()
        VideoCourseDetailLogger.d("renderHasData: ${hasDataUiState.uiStatus.name}")
        when (hasDataUiState.uiStatus) {
            UiStatus.FirstLoadingSuccess,
            UiStatus.SilenceRefreshSuccess -> {
                enableRefreshIfNeeded()
                adapter?.submitList(hasDataUiState.templates)
            }

            UiStatus.SilenceRefreshFailed -> {
                //no op
            }

            UiStatus.PullToRefreshSuccess -> {
                binding.refreshLayout.finishRefresh(true)
                adapter?.submitList(hasDataUiState.templates)
            }

            UiStatus.PullToRefreshFailed -> {
                binding.refreshLayout.finishRefresh(false)
            }

            else -> {
            }
        }
    }

    /**
     * Hides the list and maps each no-data status to a state view. FirstLoadingSuccess here means
     * the load succeeded with nothing to show, so the empty view appears.
     */
    private fun renderNoData(noDataUiState: VideoPageUiState.NoData) {
        binding.cmsContainer.gone()
        binding.stateView.visible()
        MyLogger.d("video_pageInfo", "loadPage: renderNoData ${noDataUiState.uiStatus.name}")
        when (noDataUiState.uiStatus) {
            UiStatus.FirstLoading -> showLoadingState()
            UiStatus.SilenceRefreshFailed -> binding.stateView.setErrorStateView()
            UiStatus.FirstLoadingFailed -> showErrorState()
            UiStatus.FirstLoadingSuccess -> showEmptyState()
            UiStatus.PullToRefresh -> showLoadingIndicator()
            UiStatus.PullToRefreshSuccess -> onRefreshEmpty()
            UiStatus.PullToRefreshFailed -> onRefreshFailed()
            else -> {
            }
        }
    }

    /**
     * Replaces any earlier callback; it is invoked from observeBottomUiState.
     */
    fun retainDialogCallback(callback: (Int, VideoDetailExtBottom) -> Unit) {
        this.dialogCallback = callback
    }

    private fun bindPageConfig(lifecycleOwner: LifecycleOwner, pageConfig: VideoDetailPageConfig) {
        // Any other owner throws IllegalArgumentException.
        require(lifecycleOwner is Fragment || lifecycleOwner is FragmentActivity) {
            "lifecycleOwner of CMSPage must be Fragment or FragmentActivity"
        }
        this.pageConfig = pageConfig
        this.pageInfo = pageConfig.pageInfo

        setRefreshEnabled(pageConfig.refreshEnable)

        // This lifecycle is observed only if it is set before the view is attached; once attached,
        // onAttachedToWindow has already picked the view tree owner's lifecycle.
        this.lifecycle = lifecycleOwner.lifecycle
        setTag(R.id.cms_page_owner, lifecycleOwner)
    }

    fun setupPageConfig(pageConfig: VideoDetailPageConfig, fragmentActivity: FragmentActivity) {
        bindPageConfig(fragmentActivity, pageConfig)
    }

    fun setupPageConfig(pageConfig: VideoDetailPageConfig, fragment: Fragment) {
        bindPageConfig(fragment, pageConfig)
    }


    /**
     * Scrolls to the top and triggers the refresh layout's automatic refresh.
     */
    fun autoRefreshAndScroll() {
        scrollToTop()
        binding.refreshLayout.autoRefresh()
    }

    fun scrollToTop() {
        // SNAP_TO_START aligns item 0 with the top of the list; with no layout manager nothing
        // scrolls.
        val smoothScroller = object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }

        smoothScroller.targetPosition = 0
        binding.cmsContainer.layoutManager?.startSmoothScroll(smoothScroller)
    }

    /**
     * Does nothing before initPage has created the state holder.
     */
    fun silenceRefresh() {
        stateHolder?.silenceRefresh()
    }

    fun silenceRefreshAndEnroll() {
        // The flag is set before refreshing so the state holder can read it during this refresh.
        stateHolder?.notifyDetailApiAndEnroll = true
        silenceRefresh()
    }

    fun silenceRefreshAndReferenceDialog() {
        stateHolder?.notifyDetailApiFromRelevance = true
        silenceRefresh()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Falls back to the view tree owner only when no lifecycle was bound.
        if (lifecycle == null) {
            lifecycle = findViewTreeLifecycleOwner()?.lifecycle
        }
        // An observer added to an already-created lifecycle still receives onCreate, so initPage
        // runs on every attach.
        lifecycle?.addObserver(lifecycleObserver)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every item so views pick up resources for the new configuration.
        adapter?.concatAdapter?.notifyDataSetChanged()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the observer means a later re-attach adds it again and reruns initPage.
        lifecycle?.removeObserver(lifecycleObserver)
    }

    /**
     * Runs only when this view is inflated from XML: it applies status bar padding, makes the top
     * bar transparent and gives its container a white background.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        applyStatusBarPadding()
        binding.topBar.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        binding.topBar.binding.clContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.gtui_color_white))
    }

    private fun setRefreshEnabled(enabled: Boolean) {
        // Unchanged values return early, so the header and listener are not set up twice.
        if (refreshEnabled == enabled) {
            return
        }

        if (enabled) {
            setupRefreshLayout()
        } else {
            binding.refreshLayout.setEnableRefresh(false)
        }

        refreshEnabled = enabled

    }

    fun setReturnCallback(returnCallbacks: () -> Unit) {
        binding.topBar.backIconCallback = returnCallbacks
    }

    /**
     * Only ever enables refresh; disabling is done by showLoadingState and setRefreshEnabled.
     */
    private fun enableRefreshIfNeeded() {
        if (refreshEnabled) {
            binding.refreshLayout.setEnableRefresh(true)
        }
    }

    /**
     * Replaces the previous listener; passing null stops forwarding.
     */
    fun addScrollerListener(scrollerListener: AbsListView.OnScrollListener?) {
        this.scrollerListener = scrollerListener
    }
}
