/*
 * A list page that renders the view model's cmsUiState either into a RecyclerView or into a
 * UiStateView placeholder, depending on whether the state's uiStateList is empty. onViewCreated
 * sets the title and tag, requests the first data, builds the list and refresh layout, then starts
 * the collectors. Pull-to-refresh, scrolling near the end, tab re-click events and login events
 * all call back into FlashLearnAIViewModel. The pageStatus it then emits picks the render branch
 * that updates the adapter and the refresh layout. The refreshEnabled flag decides whether any
 * branch may turn pull-to-refresh back on.
 */
package com.valdenix.cmstemplate.ui.fragment

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.data.CMSPageType
import com.valdenix.cmstemplate.databinding.FragmentFlashLearnAiBinding
import com.valdenix.cmstemplate.logic.CMSPageConfig
import com.valdenix.cmstemplate.repo.FlashLessonDetailDataSource
import com.valdenix.cmstemplate.statistic.trackFlashLearnTabStayDuration
import com.valdenix.cmstemplate.ui.adapter.flash.FlashAIAdapter
import com.valdenix.cmstemplate.viewmodel.CMSViewModel
import com.valdenix.cmstemplate.viewmodel.FlashLearnAIViewModel
import com.valdenix.cmstemplate.viewmodel.FlashUiState
import com.valdenix.ui.data.UiStatus
import com.valdenix.ui.view.UiStateView
import com.callaria.superclass.base.extensions.argument
import com.callaria.superclass.base.extensions.fragmentViewBinding
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ui.base.fragment.BaseFragment
import com.callaria.superclass.ui.widget.LottieRefreshHeader
import com.callaria.superclass.ui.widget.list.AnimationDelayTimeCalculation
import com.scwang.smart.refresh.footer.ClassicsFooter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class FlashLearnAIFragment : BaseFragment(R.layout.fragment_flash_learn_ai),
    LottieRefreshHeader.LottieAnimationEndListener {

    /**
     * Defaults to an UNKNOWN page type with no subjects when no config was supplied; newInstance
     * overwrites it through the delegate.
     */
    private var pageConfig: CMSPageConfig by argument(CMSPageConfig(CMSPageInfo(CMSPageType.UNKNOWN.type, emptyList())))

    /**
     * Nullable because it only exists while the view does, so every access below goes through
     * binding?.
     */
    private val binding: FragmentFlashLearnAiBinding? by fragmentViewBinding(
        FragmentFlashLearnAiBinding::bind
    )

    /**
     * Scoped to the parent fragment, or to the activity when there is none, so scrollToTopEvent
     * and loginRefreshEvent come from an instance this page shares with that owner.
     */
    private val cmsViewModel: CMSViewModel by viewModels(
        ownerProducer = { parentFragment ?: requireActivity() }
    )

    private val flashViewModel: FlashLearnAIViewModel by viewModels()

    /**
     * begin() marks a start point; the value of calculate() is passed as the delay to every
     * finishRefresh call.
     */
    private val calculation = AnimationDelayTimeCalculation()

    /** 最后一次展示 Fragment 的时间戳. */
    private var resumePageTime: Long = 0L
    /**
     * Lazy, so pageConfig.pageInfo is read on first use in initView, after the arguments are in
     * place.
     */
    private val flashAdapter by lazy { FlashAIAdapter(pageConfig.pageInfo) }

    /**
     * Starts true, so initView installs the refresh header and footer on first creation.
     */
    private var refreshEnabled: Boolean = true

    companion object {
        /**
         * 创建 FlashLearnAIFragment 的便利方法
         * */
        fun newInstance(
            cmsPageConfig: CMSPageConfig,
            cmsPageInfo: CMSPageInfo,
        ): FlashLearnAIFragment {
            val fragment = FlashLearnAIFragment()
            fragment.pageConfig = cmsPageConfig
            // Reuses the bundle if one already exists, so the CMSPageInfo entry is added next to
            // existing arguments rather than replacing them.
            val args = fragment.arguments ?: Bundle()
            args.putParcelable("CMSPageInfo", cmsPageInfo)
            fragment.arguments = args
            return fragment
        }
    }

    private fun autoRefreshAndScroll() {
        val smoothScroller = object : LinearSmoothScroller(context) {
            // Puts item 0 at the top edge of the list instead of stopping as soon as it becomes
            // visible.
            override fun getVerticalSnapPreference(): Int = LinearSmoothScroller.SNAP_TO_START
        }
        smoothScroller.targetPosition = 0
        binding?.run {
            recycleView.layoutManager?.startSmoothScroll(smoothScroller)
            // Scrolling and refreshing start together; the refresh does not wait for the scroll to
            // finish.
            refreshLayout.autoRefresh()
        }
    }

    private fun initCMSPage() {
        val subjects = pageConfig.pageInfo.subjects
        // With the default config the list is empty, and mTitle keeps whatever value it had.
        if (subjects.isNotEmpty()) {
            mTitle = subjects[0].name
        }
        binding?.root?.setTag(R.id.cms_page_owner, viewLifecycleOwner)
    }

    private fun initData() {
        flashViewModel.fetchBffData()
    }

    private fun initObserver() {
        cmsViewModel.observerLoginState()
        viewLifecycleOwner.lifecycleScope.launch {
            // 登录后刷新
            launch {
                // This collector is not bound to STARTED, so a login refresh is handled for as
                // long as the view exists, even while the page is stopped.
                cmsViewModel.loginRefreshEvent.collectLatest {
                    flashViewModel.fetchBffData(UiStatus.SilenceRefresh)
                }
            }

            // flashViewModel 监听
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection stops when the view drops below STARTED and restarts when it returns.
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    launch {
                        observerPageUiState()
                    }
                }
            }

            // 听 Tab 被有多次点击的事件
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    launch {
                        cmsViewModel.scrollToTopEvent.collect {
                            // The event stream is shared with the owner, so a page that is
                            // attached but hidden ignores it.
                            if (isVisible) {
                                autoRefreshAndScroll()
                            }
                        }
                    }
                    // The launch above does not suspend, so this runs straight away each time the
                    // view becomes RESUMED, including the first time.
                    flashViewModel.silenceRefreshAll()
                }
            }
        }
    }

    /**
     * setRefreshEnabled(true) calls this again, which replaces the header, footer and listener
     * instead of only re-enabling refresh.
     */
    private fun initRefreshLayout() {
        binding?.run {
            refreshLayout.run {
                setEnableRefresh(true)
                setRefreshHeader(LottieRefreshHeader(context, this@FlashLearnAIFragment))
                setRefreshFooter(ClassicsFooter(context))
                setEnableFooterFollowWhenNoMoreData(true)
                setOnRefreshListener {
                    // Clears the shared lesson-detail data before refetching, so a pull shows
                    // fresh details as well as a fresh list.
                    FlashLessonDetailDataSource.clear()
                    calculation.begin()
                    flashViewModel.pullToRefreshPage()
                }
            }
        }
    }

    private fun initView() {
        if (refreshEnabled) {
            initRefreshLayout()
        }
        binding?.apply {
            recycleView.adapter = flashAdapter
            recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // This assumes a LinearLayoutManager; any other layout manager makes the cast
                    // throw.
                    val lm = recyclerView.layoutManager as LinearLayoutManager
                    val childCount = lm.childCount
                    val itemCount = lm.itemCount
                    val firstVisibleItem = lm.findFirstVisibleItemPosition()

                    // Example: with 5 children on screen, first visible item 15 and itemCount 20,
                    // 5 + 15 >= 20 triggers load-more. A first position of -1 (nothing laid out)
                    // is excluded. The request is skipped while a load-more is already in
                    // progress.
                    if (flashViewModel.cmsUiState.value.pageStatus != UiStatus.LoadMore &&
                        (childCount + firstVisibleItem) >= itemCount &&
                        firstVisibleItem >= 0
                    ) {
                        flashViewModel.recommendCoursesLoadMore()
                    }
                }
            })
        }
    }

    private fun setRefreshEnabled(refreshEnabled: Boolean) {
        // Returns without doing anything when the flag is unchanged, so initRefreshLayout is not
        // repeated needlessly.
        if (this.refreshEnabled == refreshEnabled) {
            return
        }

        if (refreshEnabled) {
            initRefreshLayout()
        } else {
            binding?.run {
                refreshLayout?.setEnableRefresh(false)
            }
        }
        this.refreshEnabled = refreshEnabled
    }

    private suspend fun observerPageUiState() {
        flashViewModel.cmsUiState.collect {
            if (it.uiStateList.isEmpty()) {
                renderNoData(it)
            } else {
                renderHasData(it)
            }
        }
    }

    private fun renderHasData(hasDataUiState: FlashUiState) {
        binding?.apply {
            stateView.gone()
            recycleView.visible()
            when (hasDataUiState.pageStatus) {
                // Both the first load and a completed silent refresh replace the whole list and
                // allow pulling again.
                UiStatus.FirstLoadingSuccess, UiStatus.SilenceRefreshSuccess -> {
                    setEnableRefresh()
                    flashAdapter.submitList(hasDataUiState.uiStateList)
                    recycleView.getChildAt(0)
                }

                UiStatus.LoadMore -> {
                    // Pull-to-refresh is turned off while a page is being appended;
                    // LoadMoreSuccess and LoadMoreFailed turn it back on.
                    refreshLayout.setEnableRefresh(false)
                }
                UiStatus.LoadMoreSuccess -> {
                    setEnableRefresh()
                    val lm = binding?.recycleView?.layoutManager as LinearLayoutManager
                    // The first visible position is read before the new list is submitted. It is
                    // restored in the callback that runs after the list is committed, so the view
                    // stays on the same row.
                    val firstVisibleItem = lm.findFirstVisibleItemPosition()
                    flashAdapter.submitList(hasDataUiState.uiStateList) {
                        binding?.recycleView?.scrollToPosition(firstVisibleItem)
                    }
                }

                UiStatus.LoadMoreFailed -> {
                    setEnableRefresh()
                    flashAdapter.submitList(hasDataUiState.uiStateList)
                }

                UiStatus.PullToRefreshSuccess -> {
                    refreshLayout.finishRefresh(calculation.calculate(), true, null)
                    flashAdapter.submitList(hasDataUiState.uiStateList)
                }

                UiStatus.PullToRefreshFailed -> {
                    // On failure the existing list is kept and only the refresh animation is
                    // closed.
                    refreshLayout.finishRefresh(calculation.calculate(), false, null)
                }

                UiStatus.SilenceRefresh -> {
                    // A silent refresh swaps the list without touching the refresh layout.
                    flashAdapter.submitList(hasDataUiState.uiStateList)
                }
                else -> {
                }
            }
        }
    }

    private fun setEnableRefresh() {
        // Turns refresh on only when the page allows it, so a page with refresh disabled stays
        // that way through every render branch.
        if (refreshEnabled) {
            binding?.run {
                refreshLayout?.setEnableRefresh(true)
            }
        }
    }

    /**
     * The placeholder is shown before the status is checked, so statuses with no matching branch
     * still leave the list hidden.
     */
    private fun renderNoData(noDataUiState: FlashUiState) {
        binding?.run {
            recycleView.gone()
            stateView.visible()
        }
        when (noDataUiState.pageStatus) {
            UiStatus.FirstLoading -> {
                renderFirstLoadingWithoutData()
            }
            UiStatus.FirstLoadingSuccess -> {
                renderFirstLoadingSuccessWithoutData()
            }
            UiStatus.FirstLoadingFailed -> {
                renderFirstLoadingFailedWithoutData()
            }
            UiStatus.PullToRefresh -> {
                renderPullRefreshWithoutData()
            }
            UiStatus.PullToRefreshSuccess -> {
                renderPullRefreshSuccessWithoutData()
            }
            UiStatus.PullToRefreshFailed -> {
                renderPullRefreshFailedWithoutData()
            }
            else -> {
            }
        }
    }

    private fun renderFirstLoadingWithoutData() {
        binding?.run {
            // Refresh stays off until FirstLoadingSuccess or FirstLoadingFailed calls
            // setEnableRefresh.
            refreshLayout.setEnableRefresh(false)
            stateView.sweepLoading()
        }
    }

    private fun renderFirstLoadingSuccessWithoutData() {
        binding?.run {
            setEnableRefresh()
            stateView.setEmptyStateView()
        }
    }

    private fun renderFirstLoadingFailedWithoutData() {
        binding?.run {
            setEnableRefresh()
            stateView.setErrorStateView()
        }
    }

    private fun renderPullRefreshWithoutData() {
        binding?.run {
            // Refresh stays enabled here because the pull itself started this state.
            stateView.loading()
        }
    }

    private fun renderPullRefreshSuccessWithoutData() {
        binding?.run {
            refreshLayout.finishRefresh(calculation.calculate(), true, null)
            stateView.setEmptyStateView()
        }
    }

    private fun renderPullRefreshFailedWithoutData() {
        binding?.run {
            refreshLayout.finishRefresh(calculation.calculate(), false, null)
            stateView.setErrorStateView()
        }
    }

    private fun UiStateView.setEmptyStateView() {
        stateImgAndHintText(pageConfig.emptyDrawableRes, pageConfig.emptyHintText)
    }

    private fun UiStateView.setErrorStateView() {
        // The retry action repeats the same fetchBffData() call that initData makes.
        state(pageConfig.errorDrawableRes, pageConfig.errorHintText) {
            flashViewModel.fetchBffData()
        }
    }

    override fun onPause() {
        super.onPause()
        // Integer division drops the remainder. Example: resumed at 10000 ms and paused at 72500
        // ms gives 62500 / 1000 = 62 seconds. uptimeMillis does not advance during deep sleep.
        val usedSec = (SystemClock.uptimeMillis() - resumePageTime) / 1000
        trackFlashLearnTabStayDuration(usedSec)
    }

    /**
     * 下拉刷新动画播放完后回调
     * */
    override fun onPullAnimationEnd() {
        // Restarts the measurement, so the next calculate() is taken from the end of the pull
        // animation and not from the refresh start.
        calculation.begin()
    }

    override fun onResume() {
        super.onResume()
        resumePageTime = SystemClock.uptimeMillis()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before initObserver, so the adapter and refresh header exist before the
        // first state is rendered.
        initCMSPage()
        initData()
        initView()
        initObserver()
    }
}
