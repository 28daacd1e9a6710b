/*
 * Hosts the study center home page: a pull-to-refresh list whose module rows are drawn by
 * StudyCenterAdapter and whose content comes from StudyCenterViewModel3, which is shared with the
 * hosting activity. While the view is resumed, the fragment collects the view model's page state
 * and maps each status to a placeholder, the refresh and load-more switches, and the list
 * contents. While the view is started, it collects the menu config to rebuild the "more" menu.
 * Callbacks from the four module interfaces become tracking calls, navigation, confirmation
 * dialogs or view-model requests. Scrolling fades in a collapsed title bar and toggles a sticky
 * class-list header, and EventBus tab or refresh events trigger a full reload.
 */
package com.valdenix.study2.newhomepage

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.study2.history_learning.HistoryLearningDialog
import com.valdenix.study2.homepage.common.CourseMenuType
import com.valdenix.study2.homepage.common.UiStatus
import com.valdenix.study2.homepage.courselist2.ClazzItemUiState
import com.valdenix.study2.homepage.courselist2.ClazzListRepository
import com.valdenix.study2.homepage.courselist2.ClazzListUiState
import com.valdenix.study2.homepage.courselist2.FilterUiState
import com.valdenix.study2.homepage.courselist2.apiservice.ClazzList2SearchRequestParam
import com.valdenix.study2.homepage.courselist2.dialog.ClazzListCardListDialog
import com.valdenix.study2.homepage.courselist2.filter.ClazzListSearchTypeDialog
import com.valdenix.study2.homepage.courselist2.filter.ClazzListSearchTypeUiState
import com.valdenix.study2.homepage.courselist2.log.trackClazzCardClick
import com.valdenix.study2.homepage.courselist2.log.trackSearchTypeClick
import com.valdenix.study2.homepage.courselist2.log.trackSectionCardAndExpandToggleClick
import com.valdenix.study2.homepage.statistic.track
import com.valdenix.study2.homepage.statistic.trackCourseCalendarClick
import com.valdenix.study2.homepage.statistic.trackCourseDownloadedClick
import com.valdenix.study2.homepage.statistic.trackGsxCourseClick
import com.valdenix.study2.homepage.statistic.trackHiddenCourseClick
import com.valdenix.study2.homepage.statistic.trackMoreMenuClick
import com.valdenix.study2.homepage.statistic.trackOpenVideoCourseClick
import com.valdenix.study2.homepage.statistic.trackToLogin
import com.valdenix.study2.homepage.statistic.trackWrongBookClick
import com.valdenix.study2.newhomepage.adapter.StudyCenterAdapter
import com.valdenix.study2.newhomepage.bean.ClazzListModuleStateInfo
import com.valdenix.study2.newhomepage.bean.StudyCenterBaseModuleInfo
import com.valdenix.study2.newhomepage.bean.StudyCenterModuleCodeEnum
import com.valdenix.study2.newhomepage.bean.StudyCenterPageCategoryData
import com.valdenix.study2.newhomepage.bean.TodayGoalModuleStateInfo
import com.valdenix.study2.newhomepage.bean.TodayPlanDayInfo
import com.valdenix.study2.newhomepage.bean.TodayPlanStageInfo
import com.valdenix.study2.newhomepage.bean.TodayPlanWeekInfo
import com.valdenix.study2.newhomepage.statistic.trackPlanModuleSkipTaskClick
import com.valdenix.study2.newhomepage.statistic.trackPlanModuleTaskCardClick
import com.valdenix.study2.newhomepage.statistic.trackPlanModuleUnlockDialogConfirmClick
import com.valdenix.study2.newhomepage.statistic.trackStudyCenter3Resume
import com.valdenix.study2.newhomepage.statistic.trackStudyCenterPlanGoalResume
import com.valdenix.study2.newhomepage.uistate.StudyCenterPageState
import com.valdenix.study2.newhomepage.uistate.plan.TodayPlanTaskUiState
import com.valdenix.study2.newhomepage.view.clazzlist.ClazzListModuleInterface
import com.valdenix.study2.newhomepage.view.navi.NaviModuleInterface
import com.valdenix.study2.newhomepage.view.plan.TodayPlanModuleInterface
import com.valdenix.study2.newhomepage.view.todaygoal.TodayGoalModuleInterface
import com.valdenix.study2.newhomepage.viewmodel.StudyCenterViewModel3
import com.valdenix.study2.util.EventBusLifecycleObserver
import com.valdenix.ui.dialog.AlertDialog
import com.valdenix.ui.dialog.LoadingDialog
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.thread.ThreadManager
import com.callaria.superclass.homepage.bean.ConfigData
import com.callaria.superclass.homepage.util.HomePageUtil
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.router.Router
import com.callaria.superclass.router.event.RefreshStudyDataEvent
import com.callaria.superclass.router.event.TabEvent
import com.callaria.superclass.study.R
import com.callaria.superclass.study.databinding.FragmentStudyCenter3Binding
import com.callaria.superclass.studyapi.IStudyService
import com.callaria.superclass.ui.base.fragment.AbstractPullListFragment
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.utils.checkPageAccess
import com.callaria.superclass.ui.view.DefaultErrorView
import com.callaria.superclass.ui.view.ShowMoreDialog
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.OnRefreshLoadMoreListener
import com.callaria.superclass.ui.widget.list.SimplePullRecyclerView
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs
import kotlin.math.max

/**
 * Registers itself as the refresh and load-more listener and implements all four module callback
 * interfaces. Row clicks and scroll requests therefore arrive here and are either handled locally
 * or forwarded to viewModel3.
 */
class StudyCenterFragment3 : AbstractPullListFragment<StudyCenterBaseModuleInfo>(), OnRefreshLoadMoreListener<StudyCenterBaseModuleInfo>, ClazzListModuleInterface, NaviModuleInterface, TodayPlanModuleInterface, TodayGoalModuleInterface {

    companion object {
        /**
         * These two labels are used both to build the local menu entries and to recognise them in
         * onMenuItemClicked, so both uses must stay identical.
         */
        private const val COURSE_MATERIALS = "学习资料"
        private const val DOWNLOAD_COURSE = "缓存课程"
        /**
         * Scene key passed to the study service when the wrong book is opened.
         */
        private const val WRONG_BOOK_SCENE = "WRONG_BOOK_APP"
        /**
         * Bar height in pixels, computed once when the companion initialises. It is the threshold
         * for showing the sticky header, the landing offset in scrollToAnchorPoint, and the part
         * added to the status-bar inset in offsetTop.
         */
        private val collapsedTitleBarHeight = 44.getDp()

        fun newInstance(): StudyCenterFragment3 {
            return StudyCenterFragment3()
        }
    }

    private lateinit var binding: FragmentStudyCenter3Binding
    private lateinit var historyLearningDialog: HistoryLearningDialog
    /**
     * Built in onCreateDataView only if a context exists then. Every use goes through ?., so menu
     * calls are silently skipped while it is null.
     */
    private var menuDialog: ShowMoreDialog? = null
    private lateinit var guideManager : StudyCenterGuideManager
    /**
     * Set in onResume and cleared by the first HasData state handled after it, so the plan/goal
     * resume event fires at most once per resume.
     */
    private var isResumePlanGoal: Boolean = false
    private lateinit var recyclerView: SimplePullRecyclerView<StudyCenterBaseModuleInfo>
    /**
     * Scoped to the activity, so every fragment of the same activity that asks for this view model
     * sees the same page state. It is created through the no-argument factory.
     */
    private val viewModel3 by activityViewModels<StudyCenterViewModel3> { ViewModelProvider.NewInstanceFactory() }
    private val adapter: StudyCenterAdapter by lazy { StudyCenterAdapter() }

    private fun configMenuEntrance(entrances: List<ConfigData.UserMoreEntrance>) {
        // Starts from an empty menu so repeated config emissions don't stack duplicate labels. The
        // two local entries always come first, then the server entries in list order.
        menuDialog?.apply {
            removeAllLabel()
            putImageLabel(R.drawable.icon_download, DOWNLOAD_COURSE)
            putImageLabel(R.drawable.icon_course_materials, COURSE_MATERIALS)
            entrances.forEach {
                putImageLabel(it.iconUrl, it.title, it.type)
            }
            // updateLabelView runs only once the dialog reports it is initialised; before that the
            // labels are only put, not redrawn.
            if (isAlreadyInit()) {
                updateLabelView()
            }
        }
    }

    /**
     * True if any module in the current state is the goal or the plan module. It reads
     * uiState.value directly rather than an emitted value, and an empty module list gives false.
     */
    private fun currentPageHasPlanModule(): Boolean {
        for (moduleInfo in viewModel3.uiState.value.moduleList) {
            if (moduleInfo.moduleCode == StudyCenterModuleCodeEnum.SECTION_CODE_GOAL.moduleCode || moduleInfo.moduleCode == StudyCenterModuleCodeEnum.SECTION_CODE_PLAN.moduleCode) {
                return true
            }
        }
        return false
    }

    /**
     * Filter states from the last updateStickyHeaderUi call. onSearchTypeClick takes the subject
     * entry from here, so the search dialog cannot open before the class list has reported its
     * filters.
     */
    private var filterList: List<FilterUiState> = listOf()

    /**
     * Returns false, so this override gives the base class no permission to auto refresh; fetching
     * is started through onRefreshData and refreshAllData.
     */
    override fun allowAutoRefresh(): Boolean {
        return false
    }

    override fun displayErrorViewByCreate(): Boolean {
        return false
    }

    /**
     * Forwards the anchored class number to the view model for reporting.
     */
    override fun cardHasAnchored(clazzNumber: String) {
        viewModel3.cardAnchorReport(clazzNumber)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        onRefreshData()
    }

    /**
     * Fetches without a category argument; the results come back only through uiState, which
     * observeUiState renders.
     */
    override fun onRefreshData() {
        viewModel3.fetchPageData()
    }

    /**
     * Besides returning the list, this attaches the refresh/load-more listener and a scroll
     * listener, and caches the list in recyclerView. Most other methods read that field, so this
     * must run before any of them; onCreateDataView calls it while setting up insets.
     */
    override fun getRecyclerView(): SimplePullRecyclerView<StudyCenterBaseModuleInfo> {
        @Suppress("UNCHECKED_CAST")
        val pullRecyclerView = binding.pageView as SimplePullRecyclerView<StudyCenterBaseModuleInfo>
        pullRecyclerView.setOnRefreshLoadMoreListener(this, this)
        pullRecyclerView.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Alpha is the scroll offset divided by 12dp, so the title fades in over the first
                // 12dp. For example, a 6dp offset gives alpha 0.5, and offset 0 gives alpha 0,
                // which hides the bar.
                updateCollapsedTitleVisibility(abs(recyclerView.computeVerticalScrollOffset()).toFloat() / 12.getDp())
                updateClazzListStickyHeaderVisibility()
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        this.recyclerView = pullRecyclerView
        return pullRecyclerView
    }

    private fun getClazzListWidgetView(): View? {
        // Keeps the last index whose module is a ClazzListModuleStateInfo, and relies on adapter
        // positions matching moduleList indices. The result is null when no module matches (the
        // position stays -1) or when that row's holder is not currently laid out.
        var clazzListAdapterPosition = -1
        for (position in 0 until viewModel3.uiState.value.moduleList.size) {
            if (viewModel3.uiState.value.moduleList[position] is ClazzListModuleStateInfo) {
                clazzListAdapterPosition = position
            }
        }
        return recyclerView.recyclerView.findViewHolderForAdapterPosition(clazzListAdapterPosition)?.itemView
    }

    override fun adapterToDisplay(): BaseRecyclerViewAdapter<StudyCenterBaseModuleInfo> = adapter

    override fun getCategoryList(): List<StudyCenterPageCategoryData> {
        return viewModel3.uiState.value.categoryList
    }

    override fun setCategorySelected(studyCenterPageCategoryData: StudyCenterPageCategoryData) {
        // Selecting a category refetches the whole page for that category.
        viewModel3.fetchPageData(studyCenterPageCategoryData)
    }

    // Id of the category marked as default, or -1 if there is none
    override fun getCategoryId(): Long {
        val defaultCategory = getCategoryList().find { it.isDefault }
        return defaultCategory?.categoryId ?: -1L
    }

    override fun getEmptyViewResId(): Int {
        return binding.studyCenterError.id
    }

    override fun getFragmentLifecycleScope(): LifecycleCoroutineScope {
        return lifecycleScope
    }

    override fun hideErrorView() {
        // errorView belongs to the base class and may be null, in which case nothing happens.
        errorView?.visibility = View.GONE
    }

    /**
     * Every full-page placeholder goes through here. It first re-centres and shows the state
     * container, then passes the texts and the button action to the state view.
     */
    private fun showGlobalPlaceholder(@DrawableRes hintImg: Int, hintStr: String, refreshBtnStr: String, refreshBtnFillStyle: Boolean = false, refreshAction: () -> Unit) {
        layoutStateViewForGlobal()
        binding.study2HomeStateView.state(hintImg, hintStr, refreshBtnStr, refreshBtnFillStyle, refreshAction)
    }

    private fun showNoNetworkConnected() {
        // The retry button reruns the same fetch as pull-to-refresh.
        showGlobalPlaceholder(R.drawable.ui_ic_wifi_disconnect, getString(R.string.gtui_error_no_network), getString(R.string.gtui_refresh_btn_txt)) {
            onRefreshData()
        }
    }

    private fun initBg() {
        // The background view is only ever made visible here, for one app label; nothing in this
        // class hides it again.
        if (IAppContext.get().getAppLabel() == "ketang") {
            binding.clViewBg.visibility = View.VISIBLE
        }
    }

    /**
     * observeUiState hides this container at the start of every emission, so each state that wants
     * a placeholder or loading view must call this again to show it and reset its centering and
     * top margin.
     */
    private fun layoutStateViewForGlobal() {
        binding.study2HomeStateViewContainer.visible()
        val stateView = binding.study2HomeStateView
        val layoutParams = stateView.layoutParams as FrameLayout.LayoutParams
        layoutParams.gravity = Gravity.CENTER
        layoutParams.topMargin = 0
        stateView.layoutParams = layoutParams
    }

    private suspend fun observeUiState() {
        // Each emission first hides the state container and any loading dialog, so leftovers from
        // the previous state disappear unless the new branch shows them again.
        viewModel3.uiState.collect { pageUiState ->
            binding.study2HomeStateViewContainer.gone()
            LoadingDialog.hide()
            when (pageUiState.uiStatus) {
                StudyCenterPageState.Loading -> {
                    // Loading, SweepLoading, Offline and UnLogin share a tail. It ends any
                    // load-more, hands the current module list to the list, and disables both
                    // pull-to-refresh and load-more so the user cannot trigger fetches behind the
                    // placeholder.
                    layoutStateViewForGlobal()
                    binding.study2HomeStateView.loading()
                    recyclerView.smartRefreshLayout.finishLoadMore()
                    recyclerView.onRefreshCompleted(pageUiState.moduleList)
                    recyclerView.setRefreshEnable(false)
                    recyclerView.setLoadMoreEnable(false)
                }
                StudyCenterPageState.SweepLoading -> {
                    layoutStateViewForGlobal()
                    binding.study2HomeStateView.sweepLoading()
                    recyclerView.smartRefreshLayout.finishLoadMore()
                    recyclerView.onRefreshCompleted(pageUiState.moduleList)
                    recyclerView.setRefreshEnable(false)
                    recyclerView.setLoadMoreEnable(false)
                }
                StudyCenterPageState.Offline -> {
                    // Offline forces the collapsed title fully visible (alpha 1) regardless of
                    // scroll, and hides the sticky header.
                    updateCollapsedTitleVisibility(1F)
                    showNoNetworkConnected()
                    binding.clazzSectionHeader.gone()
                    recyclerView.smartRefreshLayout.finishLoadMore()
                    recyclerView.onRefreshCompleted(pageUiState.moduleList)
                    recyclerView.setRefreshEnable(false)
                    recyclerView.setLoadMoreEnable(false)
                }
                StudyCenterPageState.UnLogin -> {
                    showUnsigned()
                    binding.clazzSectionHeader.gone()
                    recyclerView.smartRefreshLayout.finishLoadMore()
                    recyclerView.onRefreshCompleted(pageUiState.moduleList)
                    recyclerView.setRefreshEnable(false)
                    recyclerView.setLoadMoreEnable(false)
                }
                StudyCenterPageState.HasData -> {
                    // The top header is hidden for one app label and whenever a plan or goal
                    // module is present; otherwise it is shown.
                    if (IAppContext.get().getAppLabel() == "ketang") {
                        binding.study2HomeHeader.gone()
                    } else if (currentPageHasPlanModule()) {
                        binding.study2HomeHeader.gone()
                    } else {
                        binding.study2HomeHeader.visible()
                    }
                    recyclerView.smartRefreshLayout.finishLoadMore()
                    // Refresh is re-enabled here. Load-more is enabled only when hasMore is true,
                    // and the footer is told there is no more data otherwise.
                    recyclerView.setRefreshEnable(true)
                    recyclerView.onRefreshCompleted(pageUiState.moduleList)
                    recyclerView.setLoadMoreEnable(pageUiState.hasMore)
                    recyclerView.smartRefreshLayout.setNoMoreData(!pageUiState.hasMore)
                    recyclerView.recyclerView.post {
                        // Show the guide once the list has been laid out
                        if (IAppContext.get().getAppLabel() != "ketang" && !IAppContext.get().isAutoTest()) {
                            guideManager.showGuide(pageUiState.moduleList)
                        }
                    }
                    // 播放成功动画
                    pageUiState.moduleList.find { it.moduleCode == StudyCenterModuleCodeEnum.SECTION_CODE_GOAL.moduleCode }?.also {
                        // The cast assumes any module carrying the goal code is a
                        // TodayGoalModuleStateInfo. The animation plays only when
                        // allAimsFinishAnimation equals "displaying".
                        val animation = (it as TodayGoalModuleStateInfo).moduleData.animation
                        if (animation.allAimsFinishAnimation == "displaying") {
                            playAllGoalAnimation()
                        }
                    }
                    // Called on every HasData emission, but it only tracks on the first one after
                    // a resume, because of isResumePlanGoal.
                    trackPlanGoalResume()

                }
                StudyCenterPageState.ShowLoading -> {
                    // ShowLoading leaves the list untouched and only shows a cancelable loading
                    // dialog. The dialog is hidden again at the start of the next emission.
                    if (checkPageAccess(context)) {
                        context?.let { LoadingDialog.show(it, cancelable = true) }
                    }
                }
                // NoData and Refreshing leave the page as it is.
                else -> {}
            }
        }
    }

    /**
     * Shown only when the context is a FragmentActivity; otherwise nothing happens, including no
     * report. It reports that the window was shown. Confirming reports the unlock and then
     * continues with the action the user tapped (skip when isSkip, otherwise jump); cancelling
     * does nothing.
     */
    private fun showDayLockDialog(taskUiState: TodayPlanTaskUiState, dayInfo: TodayPlanDayInfo, isSkip: Boolean = false) {
        if (context is FragmentActivity) {
            viewModel3.unLockDayReport(dayInfo, "unlockWindowsShow")
            AlertDialog.show((context as FragmentActivity).supportFragmentManager, "是否解锁当日学习内容？", "解锁后可提前学习当天内容", "取消", null, "确定", {
                trackPlanModuleUnlockDialogConfirmClick()
                viewModel3.unLockDayReport(dayInfo, "unlock")
                if (isSkip) {
                    onTaskSkip(taskUiState, dayInfo)
                } else {
                    onTaskJump(taskUiState)
                }
            }, isCancelable = false)
        }
    }

    private fun onTaskJump(taskUiState: TodayPlanTaskUiState) {
        // A task that hasn't started shows its warnToast instead of navigating. A started task
        // with an empty jumpUrl does nothing.
        if (!taskUiState.taskInfo.isStart) {
            ToastManager.getInstance().showToastCenter(context, taskUiState.taskInfo.warnToast)
        } else if (!TextUtils.isEmpty(taskUiState.taskInfo.jumpUrl)) {
            Router.navigation(context, taskUiState.taskInfo.jumpUrl)
        }
    }


    private fun onTaskSkip(taskUiState: TodayPlanTaskUiState, dayInfo: TodayPlanDayInfo) {

        val taskInfo = taskUiState.taskInfo
        //可跳过且未学习时，需要跳出TIP弹窗
        if (taskInfo.skipLearningAllowed) {
            //未学习状态需要跳出弹窗
            if (!taskInfo.finishStatus && !taskInfo.isSkipLearning) {
                trackPlanModuleSkipTaskClick(dayInfo.date, taskInfo.clazzLessonNumber)
                if (context is FragmentActivity) {
                    AlertDialog.show((context as FragmentActivity).supportFragmentManager, "该节学习内容是否已掌握？", "确认后该课节会被标注为已完成", "取消", null, "确定", {
                        viewModel3.skipTask(taskInfo, dayInfo, "1")
                    }, isCancelable = false)
                }
            } else {
                viewModel3.skipTask(taskUiState.taskInfo, dayInfo, "0")
            }
        }

    }

    private fun showUnsigned() {
        // Uses the filled button style, and its button opens the login page. trackToLogin fires
        // every time this placeholder is shown.
        showGlobalPlaceholder(R.drawable.ui_ic_unlogin, getString(R.string.gtui_login_tip_study), getString(R.string.gtui_login_btn_txt), true) {
            Router.navigationToLogin(requireContext())
        }
        trackToLogin()
    }

    private suspend fun updateMenuConfig() {
        // Runs for as long as the collecting scope lives. Each config emission is logged with its
        // titles, then rebuilds the menu.
        viewModel3.menuConfigState.collectLatest {
            track("更新菜单入口：${it.map { item -> item.title }}")
            configMenuEntrance(it)
        }
    }

    private fun onMenuItemClicked(menuTitle: String, menuType: Int) {
        val type =
            if (menuTitle == DOWNLOAD_COURSE) CourseMenuType.NET_DOWNLOAD_COURSE else if (menuTitle == COURSE_MATERIALS) CourseMenuType.NET_COURSE_MATERIALS else CourseMenuType.fromInt(menuType)
        when (type) {
            CourseMenuType.NET_DOWNLOAD_COURSE -> {
                Router.navigationToPath(requireContext(), "/offline/CourseDownloadCenterActivity")
                trackCourseDownloadedClick()
            }
            CourseMenuType.NET_VIDEO_COURSE -> {
                Router.navigationToPath(requireContext(), "/study/VideoPageActivity")
                trackOpenVideoCourseClick()
            }
            CourseMenuType.NET_GSX_COURSE -> {
                Router.navigationToPath(requireContext(), "/bought_courser/GsxCourseActivity")
                trackGsxCourseClick()
            }
            CourseMenuType.NET_ALREADY_HIDE_COURSE -> {
                Router.navigationToPath(requireContext(), "/study/hidden_courser_list")
                trackHiddenCourseClick()
            }
            CourseMenuType.NET_COURSE_MATERIALS -> {
                Router.navigationToPath(requireContext(), "/library/MaterialsDownloadListActivity")
            }
            else -> {}
        }
    }

    override fun onRankInfoClick() {
        // Passes the default category id, or -1 when no category is marked default.
        historyLearningDialog.show(getCategoryId())
    }

    /**
     * Has a side effect: when the user is signed out it opens the login page and returns true, and
     * callers then return early.
     */
    private fun shouldLogin(): Boolean {
        val notSignedIn = !SignInUser.getInstance().isSignIn
        if (notSignedIn) {
            HomePageUtil.navigateToLogin(requireContext())
        }
        return notSignedIn
    }

    override fun tryOpenCourseCalendar() {
        // The click is tracked before the login check, so signed-out taps are counted too.
        trackCourseCalendarClick()
        // 无登录态, 直接弹登录页
        if (shouldLogin()) {
            return
        }
        // Opens the schedule with select_time 0, and only while the fragment is attached.
        if (isAdded && context != null) {
            val path = "/study/LiveCourseScheduleActivity"
            val param = "select_time"
            ARouter.getInstance().build(path).withLong(param, 0L).navigation(context)
        }
    }

    override fun tryOpenWrongBook() {
        trackWrongBookClick()
        // 无登录态, 直接弹登录页
        if (shouldLogin()) {
            return
        }
        // Resolves the study service through ARouter and opens the wrong-book scene with both
        // extra arguments empty.
        val service = ARouter.getInstance().build("/study/service").navigation(context) as IStudyService
        service.studyGetInstantScheme(context, WRONG_BOOK_SCENE, "", "")
    }

    override fun showMenuDialog(anchorView: View) {
        trackMoreMenuClick()
        // 无登录态, 直接弹登录页
        if (shouldLogin()) {
            return
        }
        // The menu's top is the anchor's y in the window, plus the collapsed "more" button's
        // height, plus 5dp. For example, at y = 100px with an 88px button and 5dp = 15px, the menu
        // opens at 203px.
        val rect = IntArray(2)
        anchorView.getLocationInWindow(rect)
        val yOffset = rect[1] + binding.courseCollapsedMore.height + 5.getDp()
        menuDialog?.showAtY(yOffset)
    }

    private fun refreshAllData() {
        // Sets the flag so the next fetch also reloads the category list. It then shows the
        // refresh animation and fetches directly.
        viewModel3.needRefreshPageCategoryList = true
        recyclerView.autoRefresh()
        onRefreshData()
    }

    private fun onSearchTypeClick() {
        trackSearchTypeClick(0)
        // Runs in the fragment's lifecycle scope, not the view's. The loading dialog is hidden
        // before the result is inspected, so it also closes on failure.
        lifecycle.coroutineScope.launch {
            LoadingDialog.show(requireContext(), cancelable = true)
            val searchResp =
                ClazzListRepository().getClazzFilters(ClazzList2SearchRequestParam())
            LoadingDialog.hide()
            when (searchResp) {
                is Success -> {
                    val listData = searchResp.data
                    // With no subject filter in filterList, the coroutine ends quietly: no dialog
                    // opens and the arrow stays down.
                    val filterState = filterList.find { it.type == FilterUiState.TYPE_SUBJECT } ?: return@launch
                    val dataList = arrayListOf<ClazzListSearchTypeUiState>()
                    // One entry per search item from the response. An entry is marked selected
                    // when its searchCode equals the subject filter's selectedCode.
                    listData.searchList.forEach {
                        dataList.add(
                            ClazzListSearchTypeUiState(
                                filterState.type,
                                it.searchType,
                                it.searchCode,
                                it.searchDesc,
                                filterState.defaultTitle,
                                it.searchCode == filterState.selectedCode
                            )
                        )
                    }
                    // Flips the arrow up while the dialog is open; the dismiss callback flips it
                    // back down and deactivates the header.
                    updateSearchTypeIcon(R.drawable.ui_ic_triangle_up, true)
                    val location = IntArray(2)
                    binding.clazzSectionHeader.getLocationInWindow(location)
                    if (context is FragmentActivity && checkPageAccess(context)) {
                        // The dialog's top is the sticky header's y in the window plus the
                        // header's height, so it opens directly under the header.
                        val searchTypeDialog = ClazzListSearchTypeDialog.newInstance(location[1] + binding.clazzSectionHeader.height, true)
                        searchTypeDialog.setData(dataList)
                        searchTypeDialog.setDismissCallback {
                            updateSearchTypeIcon(R.drawable.ui_ic_triangle_down, false)
                        }
                        searchTypeDialog.show((context as FragmentActivity).supportFragmentManager, "GGGGGGG")
                    }
                }
                is Failure -> {
                    ToastManager.getInstance().showToastCenter(this@StudyCenterFragment3.context, "加载失败")
                }
            }
        }
    }

    override fun updateStickyHeaderUi(clazzListUiState: ClazzListUiState) {
        // The title is replaced only by a non-empty value, so an empty title keeps the previous
        // text.
        if (!TextUtils.isEmpty(clazzListUiState.title)) binding.tvMyCourseTitle.text = clazzListUiState.title
        filterList = clazzListUiState.filterUiList
        binding.clazzSubject.run {
            // Only the first subject filter is used; return@run stops the loop there. selectedCode
            // 0 shows the default title and leaves the header inactive. Any positive code shows
            // the selected title and activates it.
            clazzListUiState.filterUiList.forEach {
                if (it.type == FilterUiState.TYPE_SUBJECT) {
                    text = if (it.selectedCode == 0) it.defaultTitle else it.selectedTitle
                    isActivated = it.selectedCode > 0
                    return@run
                }
            }
        }
    }

    /**
     * The sticky header appears once the class-list row's top edge rises above the collapsed title
     * bar's height. For example, with 44dp = 132px, a row top of 100px shows the header and 200px
     * hides it. When the row isn't laid out, the header keeps its current visibility.
     */
    private fun updateClazzListStickyHeaderVisibility() {
        ThreadManager.getInstance().post(ThreadManager.ThreadType.UI) {
            val clazzListWidgetView = getClazzListWidgetView() ?: return@post
            val top = clazzListWidgetView.top
            if (top < collapsedTitleBarHeight) {
                binding.clazzSectionHeader.visible()
            } else {
                binding.clazzSectionHeader.gone()
            }
        }
    }

    private fun updateCollapsedTitleVisibility(targetAlpha: Float) {
        binding.studyCenterCollapsedTitle.run {
            alpha = targetAlpha
            // Alpha 0 makes the bar GONE rather than merely transparent, which removes it from
            // layout and touch handling.
            visibility = if (targetAlpha > 0F) View.VISIBLE else View.GONE
        }
    }

    private fun updateSearchTypeIcon(@DrawableRes iconId: Int, isActivated: Boolean) {
        binding.clazzSubject.run {
            // Sets only the end drawable of the subject label; the other three drawables are
            // cleared.
            setCompoundDrawablesWithIntrinsicBounds(0, 0, iconId, 0)
            this.isActivated = isActivated
        }
    }

    override fun onSectionCardClick(uiState: ClazzItemUiState) {
        trackSectionCardAndExpandToggleClick(2, uiState.moduleTitle)
        // A FAILED status shows a toast. Any other status opens the card list dialog, but only
        // when the context is a FragmentActivity.
        lifecycleScope.launch {
            context?.let { LoadingDialog.show(it, cancelable = true) }
            val data = viewModel3.getDialogData(uiState.moduleType)
            LoadingDialog.hide()
            if (data.uiStatus == UiStatus.FAILED) {
                ToastManager.getInstance().showToastCenter(context, "加载失败")
            } else {
                if (context is FragmentActivity) {
                    val dialog = ClazzListCardListDialog.newInstance(data)
                    dialog.show((context as FragmentActivity).supportFragmentManager, "GGGGG")
                }
            }
        }
    }

    override fun onSectionToggleClick(uiState: ClazzItemUiState) {
        // Only the bottom expand toggle is tracked, but every toggle is forwarded to the view
        // model.
        if (uiState.itemType == ClazzItemUiState.TYPE_SECTION_BOTTOM_TOGGLE_EXPAND) {
            trackSectionCardAndExpandToggleClick(1, uiState.moduleTitle)
        }
        viewModel3.expandOrFoldModule(uiState.moduleType)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout, pageIndex: Int, lastPageItem: StudyCenterBaseModuleInfo?) {
        // Load-more is requested from the last item of the previous page; with no such item, no
        // request is made.
        lastPageItem?.let {
            viewModel3.loadMoreData(it)
        }
    }

    override fun onClazzCardClick(uiState: ClazzItemUiState) {
        // Cards without cardData are ignored. jumpType 1 only shows the card's toast and never
        // navigates. An empty jumpUrl is logged. Otherwise the app navigates and stores the class
        // number in clazzNumberToBeRefresh on the view model.
        val cardData = uiState.cardData ?: return
        trackClazzCardClick(cardData.clazzNumber, uiState.index, uiState.moduleTitle, cardData.clazzPatternCode)
        viewModel3.cardClicked(cardData.clazzNumber, cardData.needReport)
        if (cardData.jumpType == 1) {
            ToastManager.getInstance().showToast(context, cardData.toastDesc, Gravity.CENTER)
        } else if (TextUtils.isEmpty(cardData.jumpUrl)) {
            Tracker.d("jump url 为空，无法跳转").trackToBizTable()
        } else {
            Router.navigation(context, cardData.jumpUrl)
            viewModel3.clazzNumberToBeRefresh = cardData.clazzNumber
            MyLogger.d("GGGGGGG", "clazzNumberToBeRefresh: ${viewModel3.clazzNumberToBeRefresh}")
        }
    }

    override fun onStageCardSelected(stageInfo: TodayPlanStageInfo) {
        // Stage and week selections are forwarded together with the default category id.
        viewModel3.stageCardClicked(stageInfo,getCategoryId())
    }


    override fun onWeekSelected(weekInfo: TodayPlanWeekInfo, dayIdx: Int) {
        viewModel3.onWeekSelected(weekInfo,dayIdx,getCategoryId())
    }

    override fun onTaskItemClick(taskUiState: TodayPlanTaskUiState, dayInfo: TodayPlanDayInfo, unlockWarnTimes: Int) {
        trackPlanModuleTaskCardClick(taskUiState.taskInfo.date,
                taskUiState.taskInfo.clazzLessonNumber, taskUiState.taskInfo.clazzNumber,
                taskUiState.taskInfo.cardContentType, taskUiState.index)
        // A locked day asks for confirmation only while unlockWarnTimes is above 0. At 0, the
        // unlock is reported without asking and the jump goes ahead.
        if (dayInfo.lockStatus && unlockWarnTimes > 0) {
            showDayLockDialog(taskUiState,dayInfo)
        } else {
            if (dayInfo.lockStatus) {
                viewModel3.unLockDayReport(dayInfo, "unlock")
            }
            onTaskJump(taskUiState)
        }
    }

    override fun onTaskSkipItemClick(taskUiState: TodayPlanTaskUiState, dayInfo: TodayPlanDayInfo, unlockWarnTimes: Int) {
        // Same lock rule as onTaskItemClick, but ends in onTaskSkip instead of onTaskJump.
        if (dayInfo.lockStatus && unlockWarnTimes > 0) {
            showDayLockDialog(taskUiState,dayInfo, isSkip = true)
        } else {
            if (dayInfo.lockStatus) {
                viewModel3.unLockDayReport(dayInfo, "unlock")
            }

            onTaskSkip(taskUiState,dayInfo)
        }
    }

    override fun scrollToAnchorPoint(view: View) {
        ThreadManager.getInstance().postDelay(ThreadManager.ThreadType.UI, {
            val clazzListWidgetView = getClazzListWidgetView()
            // After a 10ms delay, scrolls by view.top + row top - bar height, so the anchor view
            // lands just under the collapsed title bar. For example, 300 + 500 - 132 = 668px. If
            // the class-list row isn't laid out, its top counts as 0.
            recyclerView.recyclerView.smoothScrollBy(0, view.top + (clazzListWidgetView?.top ?: 0) - collapsedTitleBarHeight)
        }, 10L)
    }

    private fun offsetTop(insetsTop: Int) {
        // Pushes the list below the top inset and grows the collapsed title to the inset plus the
        // bar height, so the bar covers the status bar area.
        recyclerView.updateLayoutParams<RelativeLayout.LayoutParams> {
            topMargin = insetsTop
        }
        binding.studyCenterCollapsedTitle.updateLayoutParams<ViewGroup.LayoutParams> {
            height = insetsTop + collapsedTitleBarHeight
        }
    }

    /**
     * The order matters here. The menu dialog and binding come first. The insets listener then
     * calls getRecyclerView, which caches recyclerView before the collectors below can run
     * observeUiState, and that method uses it.
     */
    override fun onCreateDataView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup {
        MyLogger.d("GGGGGG","enter fragment3")
        this.lifecycle.addObserver(EventBusLifecycleObserver)
        context?.let {
            menuDialog = ShowMoreDialog(it).apply {
                init(32)
                setListener { label, type ->
                    onMenuItemClicked(label, type)
                }
            }
        }

        binding = FragmentStudyCenter3Binding.inflate(inflater, container, false)
        // Requests dark status-bar icons on the activity window.
        ViewCompat.getWindowInsetsController(requireActivity().window.decorView)?.isAppearanceLightStatusBars =
            true

        guideManager = StudyCenterGuideManager(this, binding, viewModel3)
        // The guide manager is tied to the view lifecycle, not the fragment's.
        viewLifecycleOwner.lifecycle.addObserver(guideManager)

        // The top offset is the larger of the cutout's safe inset and the status-bar inset. For
        // example, a cutout of 90 and a status bar of 72 give 90. The insets are returned
        // unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(this.getRecyclerView()) { _, insets ->
            val paddingTop = max(
                    insets.displayCutout?.safeInsetTop ?: 0, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                    )
            offsetTop(paddingTop)
            insets
        }

        binding.courseCollapsedCalendar.setOnClickListener {
            tryOpenCourseCalendar()
        }

        binding.courseCollapsedMore.setOnClickListener {
            showMenuDialog(it)
        }

        binding.courseCollapsedWrongBook.setOnClickListener {
            tryOpenWrongBook()
        }


        // Renders the course title in fake bold with the argument 500.
        binding.tvMyCourseTitle.fakeBold(500)
        binding.clazzSubject.run {
            visible()
            // Ignores clicks that come within 600 ms of the last handled one
            setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L

                override fun onClick(v: View?) {
                    val now = SystemClock.elapsedRealtime()
                    if (now - lastClickTime >= 600L) {
                        lastClickTime = now
                        onSearchTypeClick()
                    }
                }
            })
        }

        // The menu collector starts only after the fragment first reaches RESUMED. It then runs
        // while the view is at least STARTED, stopping on stop and restarting on start.
        lifecycleScope.launchWhenResumed {
            val menuMinState = Lifecycle.State.STARTED
            if (menuMinState == Lifecycle.State.INITIALIZED || menuMinState == Lifecycle.State.DESTROYED) {
                throw IllegalArgumentException("minState must be between INITIALIZED and DESTROYED")
            }
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(menuMinState) {
                    launch {
                        updateMenuConfig()
                    }
                }
            }
        }

        // Page state is collected only while the view is RESUMED. Leaving and returning to resumed
        // cancels and restarts the collection.
        val uiStateMinState = Lifecycle.State.RESUMED
        if (uiStateMinState == Lifecycle.State.INITIALIZED || uiStateMinState == Lifecycle.State.DESTROYED) {
            throw IllegalArgumentException("minState must be between INITIALIZED and DESTROYED")
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(uiStateMinState) {
                launch {
                    observeUiState()
                }
            }
        }
        // historyLearningDialog is lateinit and assigned only here, so onRankInfoClick must not
        // run before onCreateDataView finishes.
        historyLearningDialog = HistoryLearningDialog(this)
        initBg()
        return binding.root
    }

    /**
     * After the base class builds the view, a DefaultErrorView gets a transparent content
     * background. Any other error view type is left as is.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        (errorView as? DefaultErrorView)?.let {
            context?.run {
               it.setContentContainerBackground(ContextCompat.getColor(this, com.valdenix.course.R.color.transparent))
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Posted on the sender's thread. It reacts only when the tab selected or reselected targets
     * this class by qualified name and the user is signed in; it then scrolls to the top and
     * reloads everything.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: TabEvent) {
        val qualifiedName = StudyCenterFragment3::class.qualifiedName
        if ((event.selected || event.isReselected)
            && event.tabRefreshFragment == qualifiedName
            && SignInUser.getInstance().isSignIn) {
            if (::recyclerView.isInitialized) {
                recyclerView.recyclerView.scrollToPosition(0)
            }
            refreshAllData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshStudyDataEvent) {
        refreshAllData()
    }

    override fun onResume() {
        trackStudyCenter3Resume()
        // The flag is set before super.onResume, so the next HasData state reports the plan/goal
        // resume.
        isResumePlanGoal = true
        super.onResume()
    }

    private fun trackPlanGoalResume() {
        // Reports which of the plan and goal modules are present, and only if at least one is. The
        // flag is cleared either way, so later HasData states don't report again until the next
        // resume.
        if (isResumePlanGoal) {
            val uiState = viewModel3.uiState.value
            val hasPlanModule = uiState.moduleList.find { it.moduleCode == StudyCenterModuleCodeEnum.SECTION_CODE_PLAN.moduleCode } != null
            val hasGoalModule = uiState.moduleList.find { it.moduleCode == StudyCenterModuleCodeEnum.SECTION_CODE_GOAL.moduleCode } != null
            if (hasPlanModule || hasGoalModule) {
                trackStudyCenterPlanGoalResume(hasPlanModule, hasGoalModule)
            }
        }
        isResumePlanGoal = false
    }

    private fun playAllGoalAnimation() {
        // Waits until the fragment is resumed, shows the view, and returns if an animation is
        // already running. Otherwise it decodes the asset and plays it once.
        lifecycleScope.launchWhenResumed {
            binding.svgaGoalSuccess.run {
                visible()
                if (isAnimating) return@launchWhenResumed
                loops = 1
                val parser = SVGAParser(context)
                parser.decodeFromAssets("study_center_goal_all_success.svga", object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        val drawable = SVGADrawable(videoItem)
                        setImageDrawable(drawable)
                        startAnimation()
                    }

                    override fun onError() {
                    }
                })
            }
        }
    }

    /**
     * After a configuration change, only the first row whose view type is the plan module is
     * rebound; all other rows are left untouched.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        for (i in 0 until adapter.list.size) {
            if (adapter.getItemViewType(i) == StudyCenterModuleCodeEnum.SECTION_CODE_PLAN.viewType) {
                adapter.notifyItemChanged(i)
                return
            }
        }
    }

}
