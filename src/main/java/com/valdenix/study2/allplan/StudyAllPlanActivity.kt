/*
 * Shows a paged list of study-plan day cards for the date and category passed in the launching
 * intent. onCreate builds the list and a pull-to-refresh layout, then starts two collectors that
 * run while the screen is at least STARTED. Pulling down asks the view model for earlier pages,
 * and pulling up asks for later ones. The uiState collector turns each page state into changes to
 * the placeholder view, the completion header, the adjust-plan entry on the right of the nav bar,
 * and the refresh layout's enabled and no-more flags. The tipUiState collector shows or hides the
 * course-booking banner, and each pull-down and the offline retry also refetch that tip.
 */
package com.valdenix.study2.allplan

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.valdenix.course.util.SchemeUtil
import com.valdenix.study2.allplan.adapter.StudyAllPlanDayCardAdapter
import com.valdenix.study2.allplan.bean.CourseBookTipData
import com.valdenix.study2.allplan.bean.StudyAllPlanExtAdjustPlan
import com.valdenix.study2.allplan.uistate.StudyAllPlanDayCardUiState
import com.valdenix.study2.allplan.uistate.StudyAllPlanPageState
import com.valdenix.study2.allplan.view.CourseBookDialog
import com.valdenix.study2.allplan.viewmodel.StudyAllPlanViewModel
import com.valdenix.study2.newhomepage.statistic.trackAllPlanPageShow
import com.valdenix.study2.newhomepage.statistic.trackPlanAdjustClick
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.study.R
import com.callaria.superclass.study.databinding.ActivityAllPlanBinding
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.widget.LottieRefreshHeader
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.launch

@Route(path = "/study/StudyAllPlanActivity")
class StudyAllPlanActivity : BaseActivity() {
    /**
     * Both extras are read lazily; a missing date becomes an empty string and a missing categoryId
     * becomes -1, and both values go unchanged into every fetchAllPlanData call.
     */
    val date by lazy { intent.getStringExtra("date") ?: "" }
    val categoryId by lazy { intent.getLongExtra("categoryId", -1) }

    /**
     * Scoped to this activity; its uiState and tipUiState flows are what the screen renders from,
     * and refreshData also reads uiState.value directly.
     */
    private val viewModel by viewModels<StudyAllPlanViewModel>()

    private lateinit var binding: ActivityAllPlanBinding
    /**
     * Set in initRecyclerView, so it exists before initData starts the collector that calls
     * refreshData.
     */
    private lateinit var mAdapter: StudyAllPlanDayCardAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAllPlanBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // White system bars with dark status icons; fitsSystemWindows keeps the content below the
        // status bar instead of drawing under it.
        ImmersionBar.with(this)
            .statusBarColor("#FFFFFF")
            .navigationBarColor("#FFFFFF")
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .init()

        //曝光
        trackAllPlanPageShow()

        // Order matters: initView creates the adapter and listeners before initData starts
        // collecting, so the first emitted state finds mAdapter ready.
        initView()
        initData()
    }

    fun initView() {
        initRecyclerView()
        binding.courseAppBar.leftViewClickAction = { onBackPressedDispatcher.onBackPressed() }

        // 600ms 内的重复点击被忽略
        binding.courseBookLl.setOnClickListener {
            // The last accepted click time is kept as a view tag; with no tag yet the comparison
            // is against 0. Example: a click at 1000 ms after one accepted at 500 ms gives 500,
            // which is not above 600, so it is ignored.
            if (SystemClock.elapsedRealtime() - ((it.getTag(com.callaria.superclass.ktx.R.id.fastClickKey)
                    ?: 0L) as Long) > 600L
            ) {
                Tracker.detail("约课提醒-详情页")
                    .track("16368886113396736")

                // The dialog text is read from the tip state's current value at click time; the
                // banner is only visible while that content is non-empty.
                CourseBookDialog(
                    (viewModel.tipUiState.value as CourseBookTipData).content,
                    (viewModel.tipUiState.value as CourseBookTipData).tip
                ).show(this)

                // The time is stored only for accepted clicks, so ignored taps do not push the 600
                // ms window forward.
                it.setTag(com.callaria.superclass.ktx.R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    fun initData() {
        // Each collect suspends for as long as the screen is started, so the two flows need
        // separate launches; one block would never reach the second collector. repeatOnLifecycle
        // cancels collection below STARTED and starts it again on return.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observerUiState()
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observerTipUiState()
            }
        }
        // The first load uses REFRESH; pull-down uses LOAD_PRE instead.
        viewModel.fetchAllPlanData(
            StudyAllPlanViewModel.FetchAllDataStatus.REFRESH,
            date,
            categoryId
        )
        viewModel.fetchCourseBookTipData()
    }

    /**
     * 初始化列表
     */
    private fun initRecyclerView() {
        val rv = binding.rvAllPlan
        mAdapter = StudyAllPlanDayCardAdapter()
        rv.adapter = mAdapter
        rv.layoutManager = LinearLayoutManager(this)

        //refresh
        binding.refreshLayoutAllPlan.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            // Pull-up requests the following page; when hasMoreBack is false the footer shows the
            // no-more text instead.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel.fetchAllPlanData(
                    StudyAllPlanViewModel.FetchAllDataStatus.LOAD_NEXT,
                    date,
                    categoryId
                )
            }

            // Pull-down requests earlier pages rather than reloading; it is only enabled while
            // pageInfo.hasMorePre is true.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.fetchAllPlanData(
                    StudyAllPlanViewModel.FetchAllDataStatus.LOAD_PRE,
                    date,
                    categoryId
                )

                //为了在下拉刷新的时候刷新通知栏的布局使用
                viewModel.fetchCourseBookTipData()
            }
        })

        binding.refreshLayoutAllPlan.setRefreshHeader(LottieRefreshHeader(this))
        // The anonymous subclass gives access to ClassicsFooter's protected mTextNothing so the
        // no-more-data text can be replaced.
        val loadMoreStyle = object : ClassicsFooter(this) {
            fun setNoMoreText(noMore: String) {
                mTextNothing = noMore //无更多数据的提示文案
            }
        }
        loadMoreStyle.setTextSizeTitle(11f)
        loadMoreStyle.setNoMoreText(getString(R.string.study2_plan_no_nothing))
        loadMoreStyle.setAccentColor(
            ContextCompat.getColor(
                this,
                R.color.color_b3b9c7
            )
        )
        binding.refreshLayoutAllPlan.setRefreshFooter(loadMoreStyle)

        // With this set, the footer stays attached below the last card once no more data is
        // flagged.
        binding.refreshLayoutAllPlan.setEnableFooterFollowWhenNoMoreData(true)

    }

    private suspend fun observerTipUiState() {
        viewModel.tipUiState.collect {
            // Visibility depends only on content; the tip text is not checked.
            if (it.content.isNotEmpty()) {
                binding.courseBookLl.visible()
            } else {
                binding.courseBookLl.gone()
            }
        }
    }

    private suspend fun observerUiState() {
        viewModel.uiState.collect {
            when (it.uiStatus) {
                // Offline and Loading both end any running gesture and disable paging in both
                // directions while the state view covers the list; only the data states turn
                // paging back on.
                StudyAllPlanPageState.Offline -> {
                    showNoNetworkConnected()

                    val refreshLayout = binding.refreshLayoutAllPlan
                    refreshLayout.finishLoadMore()
                    refreshLayout.finishRefresh()

                    refreshLayout.setEnableLoadMore(false)
                    refreshLayout.setEnableRefresh(false)
                }

                StudyAllPlanPageState.Loading -> {
                    binding.stateView.visible()
                    binding.stateView.loading()

                    val refreshLayout = binding.refreshLayoutAllPlan
                    refreshLayout.finishLoadMore()
                    refreshLayout.finishRefresh()

                    refreshLayout.setEnableLoadMore(false)
                    refreshLayout.setEnableRefresh(false)
                }

                // a page load in either direction: the pull gesture's own indicator shows it
                StudyAllPlanPageState.LoadMore -> Unit

                // The list and the enable flags are left as they were; only the placeholder is
                // hidden, a toast is shown and the footer's no-more flag is updated.
                StudyAllPlanPageState.NoData -> {
                    //暂时只用toast，这块待个讨论
                    binding.stateView.gone()

                    ToastManager.getInstance().showToast(
                        this,
                        getString(R.string.study2_plan_load_page_failed)
                    )
                    val refreshLayout = binding.refreshLayoutAllPlan
                    refreshLayout.finishLoadMore()
                    refreshLayout.finishRefresh()

                    //去除刷新的状态，添加一个没有更多数据状态
                    refreshLayout.setNoMoreData(!it.pageInfo.hasMoreBack)
                }

                // The two states differ only in isRefresh: RefreshData also scrolls to the target
                // date, while HasData keeps the current scroll position.
                StudyAllPlanPageState.RefreshData,
                StudyAllPlanPageState.HasData -> {
                    binding.stateView.gone()

                    binding.viewPlanCompletion.bindData(
                        it.taskProgress.progressDesc,
                        it.taskProgress.progress
                    )

                    val isRefresh =
                        it.uiStatus == StudyAllPlanPageState.RefreshData
                    updateNavRightView(it.ext.adjustPlan)

                    val refreshLayout = binding.refreshLayoutAllPlan
                    refreshLayout.finishLoadMore()
                    refreshLayout.finishRefresh()
                    refreshData(it.allDayList, isRefresh)

                    //处理控制refershLayout是否能继续加载分页的问题
                    refreshLayout.setEnableRefresh(it.pageInfo.hasMorePre)
                    // Pull-up stays enabled even at the end; setNoMoreData then turns it into the
                    // no-more footer rather than disabling it.
                    refreshLayout.setEnableLoadMore(true)
                    refreshLayout.setNoMoreData(!it.pageInfo.hasMoreBack)
                }
            }
        }
    }

    /**
     * Submits the new list, and for a top-triggered refresh scrolls to the card whose dateIdx
     * equals pageInfo.targetDateIdx. If several cards match, the last one wins; if none do, it
     * scrolls to 0. Example: dateIdx values 3, 4, 5 with target 5 give index 2.
     */
    private fun refreshData(
        list: List<StudyAllPlanDayCardUiState>,
        isTriggerByTop: Boolean
    ) {
        mAdapter.submitList(list)
        if (isTriggerByTop) {//如果上部数据刷新，则选中
            var expectListIndex = 0
            list.forEachIndexed { index, state ->
                if (viewModel.uiState.value.pageInfo.targetDateIdx == state.dateIdx) {
                    expectListIndex = index
                }
            }
            binding.rvAllPlan.layoutManager?.scrollToPosition(expectListIndex)
        }
    }

    /**
     * Shows the full-screen state view in its no-network state; refreshAction runs when the user
     * taps it to retry.
     */
    private fun showGlobalPlaceholder(refreshAction: () -> Unit) {
        binding.stateView.visible()
        // 1006: 无网络状态
        binding.stateView.state(
            1006,
            refreshAction
        )
    }

    private fun showNoNetworkConnected() {
        // The retry repeats what initData does: a REFRESH load plus the tip fetch.
        showGlobalPlaceholder {
            viewModel.fetchAllPlanData(
                StudyAllPlanViewModel.FetchAllDataStatus.REFRESH,
                date,
                categoryId
            )

            viewModel.fetchCourseBookTipData()
        }
    }

    /**
     * Runs on every data state, so the click listener is replaced each time and always opens the
     * latest jumpUrl; when isShow is false the entry is hidden and its old listener is left in
     * place.
     */
    private fun updateNavRightView(item: StudyAllPlanExtAdjustPlan) {
        if (item.isShow) {
            binding.navRight.visible()
            binding.tvNavText.text = item.title
            Glide.with(binding.ivNavIcon)
                .load(item.iconUrl)
                .into(binding.ivNavIcon)
            binding.navRight.setOnClickListener(View.OnClickListener {
                SchemeUtil.jump(this, item.jumpUrl)

                //点击埋点
                trackPlanAdjustClick()
            })

        } else {
            binding.navRight.gone()
        }
    }
}
