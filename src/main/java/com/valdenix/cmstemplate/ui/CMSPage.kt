/*
 * Shows a list of CMS templates inside a pull-to-refresh layout, with a state view that covers the
 * list for loading, empty and error states. The host calls setupPageConfig with a Fragment or
 * FragmentActivity before the view is attached. On attach the view observes that lifecycle, and on
 * ON_CREATE it builds a CMSPageStateHolder and an adapter, then collects the holder's UI state
 * while STARTED. HasData states go to renderHasData and NoData states to renderNoData. Pulls,
 * retry taps and onResume all call back into the holder, so every result comes back through that
 * one collector.
 */
package com.valdenix.cmstemplate.ui

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AbsListView
import android.widget.FrameLayout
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
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.data.CMSPageUiState
import com.valdenix.cmstemplate.databinding.LayoutCmsPageBinding
import com.valdenix.cmstemplate.logic.CMSPageConfig
import com.valdenix.cmstemplate.logic.CMSPageStateHolder
import com.valdenix.cmstemplate.statistic.trackPullToRefresh
import com.valdenix.cmstemplate.ui.adapter.CMSPageAdapter
import com.valdenix.cmstemplate.ui.itemdecoration.CMSContainerItemDecoration
import com.valdenix.ui.data.UiStatus
import com.valdenix.ui.view.UiStateView
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.trackD
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.ui.widget.LottieRefreshHeader
import com.callaria.superclass.ui.widget.list.AnimationDelayTimeCalculation
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class CMSPage @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    LottieRefreshHeader.LottieAnimationEndListener {

    /**
     * Inflating with this view as parent adds the layout as the FrameLayout's children.
     */
    protected val binding: LayoutCmsPageBinding = LayoutCmsPageBinding
        .inflate(LayoutInflater.from(context), this)
    protected var pageStateHolder: CMSPageStateHolder? = null
    protected var cmsPageAdapter: CMSPageAdapter? = null
    /**
     * Gives pageConfig a non-null value before setupPageConfig, so the empty and error views can
     * read drawables and texts; the pageInfo field is not taken from it.
     */
    protected var pageConfig: CMSPageConfig =
        CMSPageConfig(CMSPageInfo(0, emptyList()))

    /**
     * The setter calls setupRefresh before it stores the new value, so restoreRefreshEnabled
     * inside that call still sees the old value. Turning it off only disables the gesture; the
     * header and listeners stay bound.
     */
    var refreshEnabled: Boolean = true
        set(value) {
            if (field == value) return
            if (value) {
                setupRefresh()
            } else {
                binding.refreshLayout.setEnableRefresh(false)
            }
            field = value
        }
    /**
     * When true, onResume skips the partial refresh and silenceRefreshAll runs without being
     * forced.
     */
    private var refreshAllSilently = false

    private val delayCalculation = AnimationDelayTimeCalculation()

    private var lifecycle: Lifecycle? = null
    private var pageInfo: CMSPageInfo? = null
    private var scrollListener: AbsListView.OnScrollListener? = null
    private var renderSuccessCallback: (() -> Unit)? = null
    /**
     * Kept so that a repeated onPageCreated can cancel the old collector before it starts a new
     * one.
     */
    protected var uiStateJob: Job? = null

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        // With no pageInfo yet, the page shows the first-load error state instead of building a
        // holder.
        override fun onCreate(owner: LifecycleOwner) {
            pageInfo?.also {
                onPageCreated(owner, it)
            } ?: run {
                renderNoData(CMSPageUiState.NoData(UiStatus.FirstLoadingFailed))
                trackD("you need setup pageConfigData first")
            }
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            // Each resume asks the holder for a partial silent refresh unless the config refreshes
            // the whole page silently.
            if (!refreshAllSilently) {
                partSilenceRefresh()
            }
        }
    }

    init {
        binding.cmsContainer.addItemDecoration(CMSContainerItemDecoration())
        //禁用Recycleview的局部刷新动画
        binding.cmsContainer.itemAnimator = null
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.CMSPage,
            defStyleAttr,
            0
        )
        refreshEnabled = typedArray.getBoolean(R.styleable.CMSPage_refreshEnabled, false)
        typedArray.recycle()
        // The setter above has already stored true by now, so this call is the one that enables
        // the pull gesture.
        if (refreshEnabled) {
            setupRefresh()
        }
    }

    private fun setupRefresh() {

        binding.refreshLayout.also {
            // This runs before the guard, so later calls still re-enable pulling even after the
            // header is bound.
            restoreRefreshEnabled()
            if (refreshBound) return
            refreshBound = true
            // This view is passed as the end listener, so the header calls onPullAnimationEnd when
            // its animation ends.
            it.setRefreshHeader(LottieRefreshHeader(it.context, this))
            it.setOnRefreshListener { refreshLayout ->
                onPullToRefresh(this, refreshLayout)
            }
            binding.cmsContainer.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView, newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only scroll-state changes are forwarded, with a null view, because the
                    // listener expects an AbsListView.
                    scrollListener?.onScrollStateChanged(null, newState)
                }
            })
        }
    }

    /**
     * Guards setupRefresh so the header, refresh listener and scroll listener are bound once.
     */
    private var refreshBound = false

    private fun onPullToRefresh(cmsPage: CMSPage, refreshLayout: RefreshLayout) {
        // Starts timing here; the finish calls later read delayCalculation.calculate() as the
        // delay before the header closes.
        delayCalculation.begin()
        cmsPage.pageStateHolder?.pullToRefreshPage()
        // Subject ids become a list string such as "[3, 7]"; with no pageInfo both values fall
        // back to "".
        val subjects = cmsPage.pageInfo?.subjects?.map {
            it.subjectId
        }?.toString() ?: ""
        val pageType = cmsPage.pageInfo?.pageType?.toString() ?: ""
        trackPullToRefresh(subjects, pageType)
    }


    private fun showErrorState() {
        restoreRefreshEnabled()
        setErrorStateView(binding.stateView)
    }

    private fun showEmptyState() {
        restoreRefreshEnabled()
        setEmptyStateView(binding.stateView)
    }

    private fun showFirstLoading() {
        // Pulling is off while the first load runs; the empty, error and first-success paths turn
        // it back on.
        binding.refreshLayout.setEnableRefresh(false)
        binding.stateView.sweepLoading()
    }

    private fun renderNoData(noDataUiState: CMSPageUiState.NoData) {
        // With no data the list is hidden, so any refresh result is shown through the state view.
        binding.cmsContainer.gone()
        binding.stateView.visible()

        when (noDataUiState.uiStatus) {
            // 页面首刷成功，数据为空（不分类）
            UiStatus.FirstLoadingSuccess -> {
                showEmptyState()
            }

            // 页面首刷失败
            UiStatus.FirstLoadingFailed -> {
                showErrorState()
            }

            // 页面下拉刷新成功
            UiStatus.PullToRefreshSuccess -> {
                finishRefreshSuccess()
            }

            // 页面下拉刷新失败
            UiStatus.PullToRefreshFailed -> {
                finishRefreshFailed()
            }

            UiStatus.FirstLoading -> {
                showFirstLoading()
            }

            UiStatus.PullToRefresh -> {
                showPullToRefreshLoading()
            }

            else -> {
                //do nothing
            }
        }
    }

    private fun finishRefreshFailed() {
        binding.refreshLayout.finishRefresh(
            delayCalculation.calculate(),
            false,
            null
        )
        // The header closes and the error view is shown, because there are still no items to show.
        setErrorStateView(binding.stateView)
    }

    private fun finishRefreshSuccess() {
        binding.refreshLayout.finishRefresh(
            delayCalculation.calculate(),
            true,
            null
        )
        setEmptyStateView(binding.stateView)
    }

    private fun showPullToRefreshLoading() {
        binding.stateView.loading()
    }

    private fun restoreRefreshEnabled() {
        // Only a page that allows refresh gets pulling back.
        if (refreshEnabled) {
            binding.refreshLayout.setEnableRefresh(true)
        }
    }

    /**
     * 配置页面。其实就是配置三个点:
     * 1.数据来源
     * 2.页面刷新行为
     * 3.其他扩展
     */
    private fun applyPageConfig(lifecycleOwner: LifecycleOwner, pageConfig: CMSPageConfig) {

        // The owner must be one of these two types; any other owner throws before any state
        // changes.
        if (lifecycleOwner !is Fragment && lifecycleOwner !is FragmentActivity) {
            throw IllegalArgumentException("lifecycleOwner of CMSPage must be Fragment or FragmentActivity")
        }

        this.pageConfig = pageConfig
        this.pageInfo = pageConfig.pageInfo
        // This goes through the setter, which binds or disables pulling.
        refreshEnabled = pageConfig.refreshEnable
        this.refreshAllSilently = pageConfig.refreshAllSilenceRefresh
        // This lifecycle is the one observed on attach, so the config must be set before attach.
        lifecycle = lifecycleOwner.lifecycle
        setTag(R.id.cms_page_owner, lifecycleOwner)
    }

    private fun setEmptyStateView(stateView: UiStateView) {
        // Online, the config's empty image and text are shown; offline, the retry action starts
        // autoRefresh, which runs the normal pull-to-refresh path.
        if (NetworkUtils.isConnected(IAppContext.application)) {
            stateView.stateImgAndHintText(
                pageConfig.emptyDrawableRes, pageConfig.emptyHintText
            )
        } else {
            stateView.state(1006) {
                binding.refreshLayout.autoRefresh()
            }
        }
    }

    private fun setErrorStateView(stateView: UiStateView) {
        if (NetworkUtils.isConnected(IAppContext.application)) {
            // Unlike the empty view, a retry here reloads the page through the holder.
            stateView.state(
                pageConfig.errorDrawableRes, pageConfig.errorHintText, block = {
                    pageStateHolder?.loadPage()
                })
        } else {
            stateView.state(1006) {
                binding.refreshLayout.autoRefresh()
            }
        }
    }

    /**
     * 静默刷新整个页面
     */

    fun silenceRefreshAll(isFocus: Boolean = false) {
        // Only runs when the config allows full silent refresh or the caller forces it with
        // isFocus true.
        if (refreshAllSilently || isFocus) {
            pageStateHolder?.silenceRefreshAll()
        }
    }

    /**
     * 添加滚动事件
     */
    fun addScrollerListener(listener: AbsListView.OnScrollListener?) {
        scrollListener = listener
    }



    /**
     * 根据tag查找页面上的view，返回结果可能为空
     * @param tags view tag 的集合
     */
    fun findViewByTags(tags: List<String>): List<View> {
        val results = mutableListOf<View>()
        // Only children the RecyclerView currently holds are searched, so off-screen items are
        // missed. Results are grouped by child, then by tag.
        for (i in 0 until binding.cmsContainer.childCount) {
            val view = binding.cmsContainer.getChildAt(i)

            tags.forEach {
                view.findViewWithTag<View>(it)?.also { result -> results.add(result) }
            }
        }
        return results
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (lifecycle == null) {
            // Fallback when no config has set a lifecycle; without pageInfo, onCreate then shows
            // the error state.
            findViewTreeLifecycleOwner()?.also {
                lifecycle = it.lifecycle
            }
        }

        // addObserver replays events up to the current state, so onCreate runs at once if the
        // owner is already created, and again after each re-attach.
        lifecycle?.addObserver(lifecycleObserver)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every item so views pick up the new configuration.
        cmsPageAdapter?.concatAdapter?.notifyDataSetChanged()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops lifecycle callbacks while detached; re-attaching adds the observer again.
        lifecycle?.removeObserver(lifecycleObserver)
    }

    open fun onPageCreated(owner: LifecycleOwner, pageInfo: CMSPageInfo) {
        pageStateHolder = CMSPageStateHolder(
            owner.lifecycleScope,
            pageInfo,
            pageConfig.defaultJsonName
        )
        val adapter = CMSPageAdapter(pageInfo)
        binding.cmsContainer.adapter = adapter.concatAdapter
        cmsPageAdapter = adapter
        // A re-attach replays onCreate and builds a new holder, so the old collector is cancelled
        // first.
        uiStateJob?.cancel()
        uiStateJob = owner.lifecycleScope.launch {
            // Collection restarts on each STARTED and is cancelled when the owner drops below it.
            owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observePageUiState()
            }
        }
    }

    override fun onPullAnimationEnd() {
        // Restarts timing when the header's pull animation ends.
        delayCalculation.begin()
    }

    fun partSilenceRefresh() {
        pageStateHolder?.partSilenceRefresh()
    }

    open fun renderHasData(hasDataUiState: CMSPageUiState.HasData) {
        // The list is shown and the state view hidden before the status-specific work runs.
        binding.stateView.gone()
        binding.cmsContainer.visible()

        when (hasDataUiState.uiStatus) {
            UiStatus.FirstLoadingSuccess -> {
                restoreRefreshEnabled()
                cmsPageAdapter?.submitList(hasDataUiState.templates)
                // The success callback runs only after a first load, not after silent or pull
                // refreshes.
                renderSuccessCallback?.invoke()
            }

            UiStatus.SilenceRefreshSuccess -> {
                restoreRefreshEnabled()
                cmsPageAdapter?.submitList(hasDataUiState.templates)
            }

            UiStatus.PullToRefreshSuccess -> {
                binding.refreshLayout.finishRefresh(
                    delayCalculation.calculate(),
                    true,
                    null
                )
                cmsPageAdapter?.submitList(hasDataUiState.templates)
            }

            UiStatus.PullToRefreshFailed -> {
                // A failed pull keeps the current list and only closes the header.
                binding.refreshLayout.finishRefresh(
                    delayCalculation.calculate(),
                    false,
                    null
                )
            }

            else -> {
                //do nothing
            }
        }
    }

    fun renderSuccessListener(callback: () -> Unit) {
        renderSuccessCallback = callback
    }

    fun scrollToTop() {
        // SNAP_TO_START lines item 0 up with the top of the list; with no layout manager nothing
        // scrolls.
        val smooth: LinearSmoothScroller = object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
        smooth.targetPosition = 0
        val lm = binding.cmsContainer.layoutManager
        lm?.startSmoothScroll(smooth)
    }
    fun setupPageConfig(
        pageConfig: CMSPageConfig,
        fragmentActivity: FragmentActivity
    ) {
        applyPageConfig(fragmentActivity, pageConfig)
    }

    fun setupPageConfig(pageConfig: CMSPageConfig, fragment: Fragment) {
        applyPageConfig(fragment, pageConfig)
    }
    open suspend fun observePageUiState() {
        // With no holder this returns at once; otherwise collect suspends until the job is
        // cancelled.
        pageStateHolder?.cmsPageUiState?.collect { state ->
            when (state) {
                is CMSPageUiState.HasData -> {
                    renderHasData(state)
                }

                is CMSPageUiState.NoData -> {
                    renderNoData(state)
                }
            }
        }
    }

    /**
     * 滚动到顶部并自动刷新
     */
    fun autoRefreshAndScroll() {
        scrollToTop()
        // autoRefresh fires the refresh listener, so this goes through onPullToRefresh like a
        // manual pull.
        binding.refreshLayout.autoRefresh()
    }
}
