/*
 * Shows the user's class list under a collapsible today-recommend area, with a more-menu, a
 * search-type filter and placeholder states. onCreate starts three child coroutines in
 * lifecycleScope that collect the class-list UI state, the menu config and the today-recommend
 * state; each emission is sent to a render method. The class-list state picks one of three
 * renderings: the list, an ad, or a placeholder. Each rendering also enables or finishes the
 * separate refresh and load-more layouts. Today-recommend rendering is skipped when
 * hideTodayRecommend is set, and is held back while showingFakeData is true: real states are
 * stored in restoreUiState and redrawn when the guide is dismissed. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy, and a purchase event triggers a class-list
 * refresh.
 */
package com.valdenix.study2.ui.activity

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.coursedata.api.model.CourseListData
import com.valdenix.study2.homepage.common.CourseMenuType
import com.valdenix.study2.homepage.common.RequestType
import com.valdenix.study2.homepage.common.UiStatus
import com.valdenix.study2.homepage.courselist.CourseAdapter
import com.valdenix.study2.homepage.courselist.CourseItemUiState
import com.valdenix.study2.homepage.courselist.CoursesUiState
import com.valdenix.study2.homepage.courselist.MyCoursesViewModel
import com.valdenix.study2.homepage.courselist.NoMoreDataAdapter
import com.valdenix.study2.homepage.courselist2.ClazzItemUiState
import com.valdenix.study2.homepage.courselist2.ClazzListAdapter
import com.valdenix.study2.homepage.courselist2.ClazzListRepository
import com.valdenix.study2.homepage.courselist2.ClazzListUiState
import com.valdenix.study2.homepage.courselist2.ClazzListViewModel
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
import com.valdenix.study2.homepage.statistic.trackCourseCardClick2
import com.valdenix.study2.homepage.statistic.trackCourseDownloadedClick
import com.valdenix.study2.homepage.statistic.trackGsxCourseClick
import com.valdenix.study2.homepage.statistic.trackHiddenCourseClick
import com.valdenix.study2.homepage.statistic.trackMoreMenuClick2
import com.valdenix.study2.homepage.statistic.trackMyCourseResume
import com.valdenix.study2.homepage.statistic.trackOpenVideoCourseClick
import com.valdenix.study2.homepage.statistic.trackToLogin
import com.valdenix.study2.homepage.statistic.trackWrongBookClick
import com.valdenix.study2.homepage.todayrecommend.TodayRecommendUiState
import com.valdenix.study2.homepage.todayrecommend.TodayRecommendViewModel
import com.valdenix.study2.homepage.todayrecommend.guide.Study2TodayRecommendGuide
import com.valdenix.ui.dialog.AlertDialog
import com.valdenix.ui.dialog.LoadingDialog
import com.valdenix.ui.util.RecyclerViewScrollHelper
import com.valdenix.ui.view.guide.ClipOption
import com.valdenix.ui.view.guide.ClipPadding
import com.valdenix.ui.view.guide.ClipType
import com.valdenix.ui.view.guide.isShowedGuide
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.setSafeClickListener
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.homepage.bean.ConfigData
import com.callaria.superclass.homepage.util.HomePageUtil
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.router.Router
import com.callaria.superclass.router.event.BuyFreeProSuccessEvent
import com.callaria.superclass.router.event.PublicCourseClickEvent
import com.callaria.superclass.study.R
import com.callaria.superclass.study.databinding.ActivityMyCoursesBinding
import com.callaria.superclass.studyapi.IStudyService
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.utils.checkPageAccess
import com.callaria.superclass.ui.view.ShowMoreDialog
import com.callaria.superclass.ui.widget.LottieRefreshHeader
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.footer.ClassicsFooter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered with ARouter under this path, so other modules can open the page by path instead of
 * by class.
 */
@Route(path = "/study/myCourses")
class MyCoursesActivity : BaseActivity() {

  /**
   * Read once in onCreate, before the status bar color and initView depend on it; when true,
   * updateTodayRecommendUiState ignores every state.
   */
  private var hideTodayRecommend = false
  private var mImmersionBar: ImmersionBar? = null

  /**
   * 当前页面显示的是今日推荐的占位数据，开启今日推荐引导用
   */
  private var showingFakeData = false

  /**
   * Assigned in onCreate before setContentView; lazy members that touch binding, such as
   * smoothScrollHelper, must not be read before that.
   */
  private lateinit var binding: ActivityMyCoursesBinding

  /**
   * Built on first access, either by configMenuEntrance when the menu config arrives or by
   * showMenuDialog.
   */
  private val menuDialog by lazy {
    ShowMoreDialog(this).apply {
      init(32)
      setListener { title, type ->
        onMenuItemClicked(title, type)
      }
    }
  }

  private fun onMenuItemClicked(title: String, type: Int) {
    // The title is checked before the type, so the fixed download entry added by
    // configMenuEntrance matches by its DOWNLOAD_COURSE title whatever type the dialog reports.
    // Any type that CourseMenuType.fromInt maps to another value does nothing.
    when (if (title == DOWNLOAD_COURSE) CourseMenuType.NET_DOWNLOAD_COURSE else CourseMenuType.fromInt(type)) {
      CourseMenuType.NET_DOWNLOAD_COURSE -> {
        Router.navigationToPath(this, "/offline/CourseDownloadCenterActivity")
        trackCourseDownloadedClick()
      }
      CourseMenuType.NET_VIDEO_COURSE -> {
        Router.navigationToPath(this, "/study/VideoPageActivity")
        trackOpenVideoCourseClick()
      }
      CourseMenuType.NET_GSX_COURSE -> {
        Router.navigationToPath(this, "/bought_courser/GsxCourseActivity")
        trackGsxCourseClick()
      }
      CourseMenuType.NET_ALREADY_HIDE_COURSE -> {
        Router.navigationToPath(this, "/study/hidden_courser_list")
        trackHiddenCourseClick()
      }
      else -> {}
    }
  }

  private val todayRecommendViewModel by viewModels<TodayRecommendViewModel>()
  /**
   * Starts as a loading FailedUiState, so if the guide is dismissed before any real state has
   * arrived, the replay shows the error view, because updateTodayRecommendUiState renders every
   * FailedUiState that way whatever its status.
   */
  private var restoreUiState: TodayRecommendUiState =
    TodayRecommendUiState.FailedUiState(UiStatus.LOADING)
  private val todayRecommendGuide by lazy {
    Study2TodayRecommendGuide(this).apply {
      // showingFakeData must be cleared before the replay; otherwise updateTodayRecommendUiState
      // returns early and the placeholder stays. The item animator was turned off before the fake
      // data was drawn and is turned back on here.
      onTotalDismiss = {
        showingFakeData = false
        updateTodayRecommendUiState(restoreUiState)
        binding.todayRecommend.resetItemAnimator(true)
      }
    }
  }
  /**
   * Built once and reused by prepareFakeData and by every tryShowGuide call.
   */
  private val fakeTodayRecommendData by lazy { TodayRecommendUiState.HasDataUiState.fake() }

  private val courseViewModel by viewModels<MyCoursesViewModel>()
  private val courseAdapter by lazy {
    CourseAdapter { onCourseItemClick(it) }
  }
  private val noMoreDataAdapter by lazy {
    NoMoreDataAdapter(getString(R.string.study2_no_more_data_hint))
  }
  /**
   * Wraps courseAdapter so that showMyCourses can append or remove noMoreDataAdapter as a trailing
   * footer without touching the course list itself.
   */
  private val courseConcatAdapter by lazy {
    ConcatAdapter(courseAdapter)
  }

  /**
   * Every click is tracked first. An expired course only shows an alert. Otherwise the view model
   * is told about the click, and the study service resolved through ARouter opens the course list
   * for the class and sub-class numbers.
   */
  private fun onCourseItemClick(courseItem: CourseItemUiState) {
    trackCourseCardClick2(courseItem)
    if (courseItem.isExpired) {
      AlertDialog.showSingleAction(
          supportFragmentManager,
          getString(R.string.study2_dialog_title_alert),
          getString(R.string.study2_expired_hint),
          getString(R.string.study2_dialog_known),
      )
    } else {
      courseViewModel.courseClicked(courseItem.clazzNumber)
      (ARouter.getInstance().build("/study/service").navigation(this) as IStudyService)
        .jumpCourseList(
            this,
            courseItem.clazzNumber,
            null,
            courseItem.subClazzNumber,
            courseItem.clazzName,
            true,
            false,
            0,
        )
    }
  }

  private val clazzListViewModel by viewModels<ClazzListViewModel>()
  private val clazzListAdapter by lazy {
    ClazzListAdapter { onItemClick(it) }
  }
  /**
   * Held only so that onConfigurationChanged can dismiss an open dialog; the dialog's dismiss
   * callback clears it.
   */
  private var searchTypeDialog: ClazzListSearchTypeDialog? = null
  /**
   * Item types other than the class card, the expand/fold toggles and the section card are
   * ignored.
   */
  private fun onItemClick(uiState: ClazzItemUiState) {
    // The item type alone picks the handler, so a new type that is not listed here gets no click
    // behavior.
    when (uiState.itemType) {
      ClazzItemUiState.TYPE_CLAZZ_CARD -> {
        onClazzCardClick(uiState)
      }
      ClazzItemUiState.TYPE_SECTION_BOTTOM_TOGGLE_EXPAND,
      ClazzItemUiState.TYPE_SECTION_BOTTOM_TOGGLE_FOLD,
      -> {
        onSectionToggleClick(uiState)
      }
      ClazzItemUiState.TYPE_SECTION_CARD -> {
        onSectionCardClick(uiState)
      }
    }
  }

  /**
   * Uses the same tracking call as the expand toggle, with 2 in place of 1. The loading dialog
   * covers the suspending getDialogData call; any status other than FAILED opens the card-list
   * dialog. The coroutine runs in the lifecycle scope, so it is cancelled when the activity is
   * destroyed.
   */
  private fun onSectionCardClick(uiState: ClazzItemUiState) {
    MyLogger.d("GGGGG", "section card click")
    trackSectionCardAndExpandToggleClick(2, uiState.moduleTitle)
    lifecycle.coroutineScope.launch {
      LoadingDialog.show(this@MyCoursesActivity)
      val dialogUiState = clazzListViewModel.getDialogData(uiState.moduleType, false)
      LoadingDialog.hide()
      if (dialogUiState.uiStatus == UiStatus.FAILED) {
        ToastManager.getInstance().showToastCenter(this@MyCoursesActivity, "加载失败")
      } else {
        ClazzListCardListDialog.newInstance(dialogUiState).show(supportFragmentManager, "GGGGG")
      }
    }
  }

  /**
   * Bound to rvMyCourse on first use, which only happens after binding is inflated.
   */
  private val smoothScrollHelper by lazy { RecyclerViewScrollHelper(binding.rvMyCourse) }
  private fun onSectionToggleClick(uiState: ClazzItemUiState) {
    MyLogger.d("GGGGGG", "toggle card click")
    // Only expand toggles are tracked. Both expand and fold toggles still expand or fold the module.
    if (uiState.itemType == ClazzItemUiState.TYPE_SECTION_BOTTOM_TOGGLE_EXPAND) {
      trackSectionCardAndExpandToggleClick(1, uiState.moduleTitle)
    }
    // Called for both toggle types; the view model decides from the module's current state whether
    // to expand or fold it.
    clazzListViewModel.expandOrFoldModule(uiState.moduleType)
  }

  /**
   * A card without cardData is ignored silently, without tracking. jumpType 1 only shows
   * toastDesc. Any other jumpType navigates to jumpUrl; if jumpUrl is empty, a record goes to
   * Tracker and the user sees nothing.
   */
  private fun onClazzCardClick(uiState: ClazzItemUiState) {
    val item = uiState.cardData ?: return
    MyLogger.d("GGGGG", "clazz card click")
    trackClazzCardClick(item.clazzNumber, uiState.index, uiState.moduleTitle, item.clazzPatternCode)
    clazzListViewModel.cardClicked(item.clazzNumber, item.needReport)
    when (item.jumpType) {
      // non-jump
      1 -> {
        ToastManager.getInstance().showToast(this, item.toastDesc, Gravity.CENTER)
      }
      else -> {
        if (TextUtils.isEmpty(item.jumpUrl)) {
          Tracker.d("jump url 为空，无法跳转").trackToBizTable()
        } else {
          Router.navigation(this, item.jumpUrl)
        }
      }
    }
  }

  /**
   * The order matters: binding must exist before anything reads it, and hideTodayRecommend must be
   * read before the status bar color and initView use it.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    EventBus.getDefault().register(this)

    binding = ActivityMyCoursesBinding.inflate(layoutInflater)
    hideTodayRecommend = IAppContext.get().hideTodayRecommend()

    setContentView(binding.root)
    val statusBarColor = if (hideTodayRecommend) {
      // When the recommend area is hidden, the app bar and status bar share one tint so the top of
      // the page reads as one block; otherwise the status bar stays white.
      binding.courseAppBar.setContainerBackgroundColor(Color.parseColor("#E8F0FE"))
      "#E8F0FE"
    } else {
      "#FFFFFF"
    }
    mImmersionBar = ImmersionBar.with(this).apply {
      statusBarDarkFont(true)
      fitsSystemWindows(true)
      statusBarColor(statusBarColor)
      init()
    }

    // Removes any insets listener on the collapsing toolbar, so it no longer reacts to window
    // insets itself; status-bar spacing is left to ImmersionBar's fitsSystemWindows.
    ViewCompat.setOnApplyWindowInsetsListener(binding.studyCenterCollapsingToolBar, null)

    initView()
    // Draws the placeholder recommend data before any real state arrives, so the guide started
    // later in onResume points at content that is already laid out.
    prepareFakeData()

    // Each collector suspends for as long as it collects, so each needs its own child coroutine;
    // if they were called in sequence, only the first would ever run.
    lifecycleScope.launch {
      launch { updateClazzList() }
      launch { updateMenuConfig() }
      launch { observerTodayRecommend() }
    }

    // launchWhenResumed runs this block once, the first time the activity reaches the resumed
    // state. It is not repeated on later resumes.
    lifecycleScope.launchWhenResumed {
      refreshTodayRecommend()
      tryRefreshCourseCard()
    }
  }

  private fun tryRefreshCourseCard() {
    clazzListViewModel.refreshClazzCard()
  }

  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().unregister(this)
  }

  /**
   * POSTING delivers the event on the posting thread. The parameter is nullable, so a null event
   * is ignored.
   */
  @Subscribe(threadMode = ThreadMode.POSTING)
  fun onEvent(event: BuyFreeProSuccessEvent?) {
    if (event != null) {
      clazzListViewModel.refreshData(false)
    }
  }

  /**
   * Called on every resume; tryShowGuide's own checks stop it once the guide has been shown or
   * while the user is signed out.
   */
  override fun onResume() {
    super.onResume()

    if (!hideTodayRecommend) {
      tryShowGuide()
    }
    trackMyCourseResume()
  }

  /**
   * Removing the behavior stops the container from being laid out below the AppBar, so the
   * placeholder covers the whole coordinator area.
   */
  private fun layoutStateViewForGlobal() {
    // 状态布局不跟随 AppBar 滚动，全屏居中
    binding.study2HomeStateViewContainer.run {
      visible()
      updateLayoutParams<CoordinatorLayout.LayoutParams> {
        behavior = null
      }
    }

    binding.study2HomeStateView.updateLayoutParams<FrameLayout.LayoutParams> {
      gravity = Gravity.CENTER
      topMargin = 0
    }
  }

  /**
   * ScrollingViewBehavior places the container below the AppBarLayout and moves it with the
   * AppBarLayout; the placeholder then sits 100dp below the top of the list area.
   */
  private fun layoutStateViewForCourseList() {
    // 状态布局放在 AppBar 下方的课程列表区域
    binding.study2HomeStateViewContainer.run {
      visible()
      updateLayoutParams<CoordinatorLayout.LayoutParams> {
        behavior = AppBarLayout.ScrollingViewBehavior()
      }
    }
    binding.study2HomeStateView.updateLayoutParams<FrameLayout.LayoutParams> {
      gravity = Gravity.CENTER_HORIZONTAL
      topMargin = 100.dp
    }
  }

  /**
   * Pushes the refresh layout down by the given inset, in pixels.
   */
  private fun offsetTop(insetsTop: Int) {
    binding.refreshLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
      topMargin = insetsTop
    }
  }

  /**
   * Refresh and load-more live in two separate layouts, so both must be switched together.
   */
  private fun setRefreshAndLoadMoreEnable(enable: Boolean) {
    binding.refreshLayout.setEnableRefresh(enable)
    binding.loadMoreLayout.setEnableLoadMore(enable)
  }

  /**
   * Used for states where the page has nothing to show, such as signed-out or offline: it hides
   * the course title bar and the recommend area, and leaves only the full-screen state view.
   */
  private fun showGlobalPlaceholder(
    @DrawableRes hintImg: Int,
    hintStr: String,
    refreshBtnStr: String,
    refreshBtnFillStyle: Boolean = false,
    refreshAction: () -> Unit,
  ) {
    layoutStateViewForGlobal()
    binding.myCourseTitleContainer.gone()
    binding.todayRecommendContentContainer.gone()
    binding.study2HomeStateView.state(hintImg, hintStr, refreshBtnStr, refreshBtnFillStyle, refreshAction)
  }

  /**
   * Pull and load-more are disabled because there is nothing to reload until the user signs in.
   * The filled button opens login.
   */
  private fun showUnsigned() {
    setRefreshAndLoadMoreEnable(false)
    showGlobalPlaceholder(
        R.drawable.ui_ic_unlogin,
        getString(R.string.gtui_login_tip_study),
        getString(R.string.gtui_login_btn_txt),
        true,
    ) {
      Router.navigationToLogin(this)
    }
    trackToLogin()
  }

  private fun showCourseLoading() {
    setRefreshAndLoadMoreEnable(true)
    layoutStateViewForCourseList()
    binding.study2HomeStateView.loading()
  }

  /**
   * Retrying reloads both the class list and the recommend data, since the global placeholder
   * hides both areas.
   */
  private fun showNoNetworkConnected() {
    setRefreshAndLoadMoreEnable(false)
    showGlobalPlaceholder(
        R.drawable.ui_ic_wifi_disconnect,
        getString(R.string.gtui_error_no_network),
        getString(R.string.gtui_refresh_btn_txt),
    ) {
      clazzListViewModel.refreshData(true)
      todayRecommendViewModel.fetchTodayRecommend()
    }
  }

  /**
   * NORMAL is the only case that replaces content. When offline it shows the full-page no-network
   * placeholder; otherwise it shows an error state inside the list area with a retry. REFRESH and
   * LOAD_MORE only end their animations as failed and reset the no-more flag, so the existing list
   * stays on screen.
   */
  private fun showFailed(requestType: RequestType) {
    when (requestType) {
      RequestType.NORMAL -> {
        binding.refreshLayout.finishRefresh(false)
        binding.loadMoreLayout.setEnableLoadMore(false)
        if (!NetworkUtils.isConnected(this)) {
          setRefreshAndLoadMoreEnable(false)
          showNoNetworkConnected()
        } else {
          layoutStateViewForCourseList()
          binding.study2HomeStateView.state(1005) {
            clazzListViewModel.refreshData(true)
          }
        }
      }
      RequestType.REFRESH -> {
        binding.refreshLayout.finishRefresh(false)
        binding.loadMoreLayout.resetNoMoreData()
      }
      RequestType.LOAD_MORE -> {
        binding.loadMoreLayout.run {
          finishLoadMore(false)
          resetNoMoreData()
        }
      }
      else -> {}
    }
  }

  /**
   * Three outcomes: with isFiltered true, the filter-empty text only; when unfiltered and
   * hideGoCourseButton is on, the not-enrolled text only; otherwise the same text plus a button
   * that opens selectCourseScheme. Pull-to-refresh stays on so the user can reload.
   */
  private fun showSuccessWithNoData(isFiltered: Boolean) {
    layoutStateViewForCourseList()
    binding.refreshLayout.setEnableRefresh(true)
    binding.loadMoreLayout.setEnableLoadMore(false)
    binding.refreshLayout.finishRefresh(false)

    binding.study2HomeStateView.run {
      when {
        isFiltered -> stateWithHintText(getString(R.string.study_center_no_filter_tips))
        IAppContext.get().hideGoCourseButton() -> stateWithHintText(getString(R.string.study2_not_enroll_tips))
        else -> stateHintTextAndAction(
            getString(R.string.study2_not_enroll_tips),
            getString(R.string.study_center_to_select_course),
        ) {
          Router.navigation(context, selectCourseScheme)
        }
      }
    }
  }

  /**
   * isActivated is set together with the icon so that state-based drawables and text colors can
   * show the button as highlighted.
   */
  fun updateSearchTypeIcon(@DrawableRes icon: Int, needColored: Boolean) {
    binding.clazzSubject.run {
      setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
      isActivated = needColored
    }
  }

  /**
   * Fetches the filters through a new repository rather than through the view model. Each returned
   * search type becomes a dialog row, marked selected when its searchCode equals the subject
   * filter's current selectedCode.
   */
  fun onSearchTypeClick() {
    trackSearchTypeClick(0)
    lifecycle.coroutineScope.launch {
      LoadingDialog.show(this@MyCoursesActivity)
      val repository = ClazzListRepository()
      val result = repository.getClazzFilters(ClazzList2SearchRequestParam())
      LoadingDialog.hide()
      when (result) {
        is Success -> {
          val dataList = result.data
          // The TYPE_SUBJECT filter is the search-type category. If it is absent, no dialog is shown,
          // but the loading dialog is already hidden.
          val categoryUiState = clazzListViewModel.clazzListUiState.value.filterUiList.find { it.type == FilterUiState.TYPE_SUBJECT }
            ?: return@launch
          val dialogUiList = ArrayList<ClazzListSearchTypeUiState>()
          dataList.searchList.forEach {
            val uiState = ClazzListSearchTypeUiState(
              categoryUiState.type, it.searchType, it.searchCode, it.searchDesc,
              categoryUiState.defaultTitle, it.searchCode == categoryUiState.selectedCode)

            dialogUiList.add(uiState)
          }
          // The dialog's top is the window y of the title bar's bottom edge. Example: a title
          // container at window y 300 with height 120 gives 420.
          updateSearchTypeIcon(R.drawable.ui_ic_triangle_up, true)
          val location = IntArray(2)
          binding.myCourseTitleContainer.getLocationInWindow(location)
          val dialog = ClazzListSearchTypeDialog.newInstance(
            location[1] + binding.myCourseTitleContainer.height
          )
          dialog.setData(dialogUiList)
          dialog.setDismissCallback {
            searchTypeDialog = null
          }
          searchTypeDialog = dialog
          dialog.show(supportFragmentManager, "GGGGGGG")
        }
        is Failure -> {
          ToastManager.getInstance().showToastCenter(this@MyCoursesActivity, "加载失败")
        }
      }
    }
  }

  /**
   * With hasMore true, load-more is finished and the no-more flag is reset. With hasMore false,
   * the footer shows no-more and load-more is disabled. FAILED only ends the animations; the list
   * is replaced only on SUCCESS, so a failed refresh keeps the old items.
   */
  private fun showClazzList(clazzListUiState: ClazzListUiState.HasCourses) {
    binding.courseAd.gone()
    binding.loadMoreLayout.visible()
    binding.refreshLayout.setEnableRefresh(true)
    binding.loadMoreLayout.setEnableLoadMore(true)

    when (clazzListUiState.uiStatus) {
      UiStatus.SUCCESS -> {
        binding.refreshLayout.finishRefresh()
        binding.loadMoreLayout.run {
          if (clazzListUiState.hasMore) {
            finishLoadMore()
            resetNoMoreData()
          } else {
            finishLoadMoreWithNoMoreData()
            setEnableLoadMore(false)
          }
        }
      }
      UiStatus.FAILED -> {
        binding.refreshLayout.finishRefresh(false)
        binding.loadMoreLayout.finishLoadMore(false)
      }
      else -> {}
    }

    if (clazzListUiState.uiStatus == UiStatus.SUCCESS) {
      clazzListAdapter.submitList(clazzListUiState.clazzItems)
      // The anchor scroll runs after the new list is submitted, so the anchor index refers to the
      // submitted items.
      scrollToAnchorPoint(clazzListUiState.anchorIndex, clazzListUiState.clazzItems)
    }
  }

  /**
   * An out-of-range anchor means there is nothing to scroll to. For a 5-item list, both -1 and 5
   * return at once. The app bar is collapsed first so the header does not cover the anchored item.
   */
  private fun scrollToAnchorPoint(anchorIndex: Int, itemList: List<ClazzItemUiState>) {
    if (anchorIndex < 0 || anchorIndex >= itemList.size) {
      return
    }
    binding.studyCenterAppBar.setExpanded(false)
    smoothScrollHelper.smoothScrollToPosition(anchorIndex)
    val item = itemList[anchorIndex]
    val cardData = item.cardData
    // Only class cards with card data are reported as anchored.
    if (item.itemType == ClazzItemUiState.TYPE_CLAZZ_CARD && cardData != null) {
      clazzListViewModel.cardHasAnchored(cardData.clazzNumber)
    }
  }

  /**
   * Sets the AppBarLayout behavior's offset back to 0, which fully expands the header. It then
   * jumps the list to the top, unless the adapter is empty.
   */
  private fun scrollToPosition() {
    (binding.studyCenterAppBar.layoutParams as? CoordinatorLayout.LayoutParams)?.let {
      it.behavior?.takeIf { behavior ->
        behavior is AppBarLayout.Behavior
      }?.let { behavior ->
        behavior as AppBarLayout.Behavior
        if (behavior.topAndBottomOffset != 0) {
          behavior.topAndBottomOffset = 0
        }
      }
    }

    if (binding.rvMyCourse.adapter?.itemCount == 0) {
      return
    }

    binding.rvMyCourse.scrollToPosition(0)
  }

  /**
   * Any filter with a non-zero selectedCode counts as a search condition. Example: filters with
   * codes [0, 3] give true, so the empty state shows the filter-empty text instead of the enroll
   * prompt.
   */
  private fun showNoData(uiState: ClazzListUiState.NoData) {
    binding.loadMoreLayout.gone()
    binding.courseAd.gone()
    when(uiState.uiStatus) {
      UiStatus.SUCCESS -> {
        var hasSearchCondition = false
        uiState.filterUiList.forEach {
          if (it.selectedCode != 0) {
            hasSearchCondition = true
          }
        }
        showSuccessWithNoData(hasSearchCondition)
      }
      UiStatus.FAILED -> showFailed(uiState.requestType)
      UiStatus.UNSIGNED -> showUnsigned()
      // A LOADING state with showLoading false changes nothing on screen, which leaves the current
      // content in place during a quiet reload.
      UiStatus.LOADING -> if (uiState.showLoading) {
          showCourseLoading()
        }
      else -> {}
    }
  }

  /**
   * The ad replaces the list: load-more is hidden and any running refresh is ended. The ad view
   * gets its event type, source ids and data before it is shown.
   */
  private fun showCourseAd(adInfo: CourseListData) {
    binding.loadMoreLayout.gone()
    binding.refreshLayout.finishRefresh()
    binding.courseAd.run {
      visible()
      eventType = PublicCourseClickEvent.studyFreeType
      fromSourceId = "course_page"
      lastPageId = "5350426080077824"
      adData = adInfo
    }
  }

  /**
   * The no-more footer is appended only once, guarded by the contains check, and is removed again
   * whenever more pages exist. Unlike showClazzList, the course list is submitted for every
   * status.
   */
  private fun showMyCourses(courseUiState: CoursesUiState.HasCourses) {
    binding.courseAd.gone()
    binding.loadMoreLayout.visible()
    binding.refreshLayout.setEnableRefresh(true)
    binding.loadMoreLayout.setEnableLoadMore(true)

    when (courseUiState.uiStatus) {
      UiStatus.SUCCESS -> {
        binding.refreshLayout.finishRefresh()
        binding.loadMoreLayout.run {
          if (courseUiState.pager.hasMore) {
            finishLoadMore()
            resetNoMoreData()
            courseConcatAdapter.removeAdapter(noMoreDataAdapter)
          } else {
            finishLoadMoreWithNoMoreData()
            if (!courseConcatAdapter.adapters.contains(noMoreDataAdapter)) {
              courseConcatAdapter.addAdapter(noMoreDataAdapter)
            }
            setEnableLoadMore(false)
          }
        }
      }
      UiStatus.FAILED -> {
        binding.refreshLayout.finishRefresh(false)
        binding.loadMoreLayout.finishLoadMore(false)
      }
      else -> {}
    }

    courseAdapter.submitList(courseUiState.courses)
  }

  /**
   * Takes isFiltered from the state directly, while the class-list overload works it out from the
   * selected filter codes.
   */
  private fun showNoData(uiState: CoursesUiState.NoData) {
    binding.loadMoreLayout.gone()
    binding.courseAd.gone()

    when (uiState.uiStatus) {
      UiStatus.SUCCESS -> showSuccessWithNoData(uiState.isFiltered)
      UiStatus.FAILED -> showFailed(uiState.requestType)
      UiStatus.UNSIGNED -> showUnsigned()
      UiStatus.LOADING -> if (uiState.showLoading) {
        showCourseLoading()
      }
      else -> {}
    }
  }

  /**
   * Once the view is added, the LinearLayout has given it LinearLayout.LayoutParams, which is why
   * the cast holds. Each call adds the button after the previous ones, with a 12dp end margin, so
   * the call order sets the left-to-right order.
   */
  private fun addAppBarRightButton(resId: Int): View {
    val group = binding.courseAppBar.rightBtnContainer as LinearLayout
    val view = ImageView(this).apply {
      scaleType = ImageView.ScaleType.FIT_CENTER
      isDuplicateParentStateEnabled = true
      setImageResource(resId)
    }
    group.addView(view)
    val params = view.layoutParams as LinearLayout.LayoutParams
    params.width = ViewGroup.LayoutParams.WRAP_CONTENT
    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
    params.setMargins(0, 0, 12.dp, 0)
    view.layoutParams = params
    return view
  }

  private fun initAppBar() {
    // right buttons
    binding.courseAppBar.rightBtnContainer.visible()

    // Wrong book and calendar use setSafeClickListener; the more button uses a plain click
    // listener.
    addAppBarRightButton(R.drawable.study2_ic_wrong_book).setSafeClickListener {
      tryOpenWrongBook()
    }
    addAppBarRightButton(R.drawable.study2_ic_course_calendar).setSafeClickListener {
      tryOpenCourseCalendar()
    }
    addAppBarRightButton(R.drawable.study2_ic_course_more).setOnClickListener {
      showMenuDialog(it)
    }
  }

  /**
   * Returns true and starts login when the user is not signed in; every caller stops when it gets
   * true.
   */
  private fun shouldLogin(): Boolean {
    val needLogin = !SignInUser.getInstance().isSignIn
    if (needLogin) {
      HomePageUtil.navigateToLogin(this)
    }
    return needLogin
  }

  /**
   * Ignored while a refresh runs. The click is tracked before the login check, so signed-out taps
   * are counted too. The menu opens 5dp below the anchor: an anchor at window y 60 with height 40
   * gives 100 + 5dp.
   */
  private fun showMenuDialog(anchorView: View) {
    if (binding.refreshLayout.isRefreshing) {
      return
    }
    trackMoreMenuClick2()
    if (shouldLogin()) {
      return
    }
    val location = IntArray(2)
    anchorView.getLocationInWindow(location)
    val bottom = location[1] + anchorView.height
    menuDialog.showAtY(bottom + 5.dp)
  }

  fun tryOpenCourseCalendar() {
    trackCourseCalendarClick()
    if (shouldLogin()) {
      return
    }
    // Opens the schedule page with select_time set to 0L.
    ARouter.getInstance().build("/study/LiveCourseScheduleActivity").withLong("select_time", 0L).navigation(this)
  }

  fun tryOpenWrongBook() {
    trackWrongBookClick()
    if (shouldLogin()) {
      return
    }
    (ARouter.getInstance().build("/study/service").navigation(this) as IStudyService)
      .studyGetInstantScheme(this, WRONG_BOOK_SCENE, "", "")
  }

  /**
   * The app bar buttons, the class-list wiring and the recommend area are set up in that order.
   */
  private fun initView() {
    initAppBar()
    setupClazzListView()
    setupTodayRecommendView()
  }

  private fun setupTodayRecommendView() {
    // Hiding the collapsing toolbar removes the whole recommend header; the title gets a small top
    // margin so it does not touch the app bar.
    if (hideTodayRecommend) {
      binding.studyCenterCollapsingToolBar.gone()
      binding.tvMyCourseTitle.updateMargin(top = 8)
    } else {
      binding.todayRecommendContentContainer.visible()
    }
  }

  /**
   * Wires the same refresh and load-more layouts as setupClazzListView, but drives them from
   * courseViewModel and hides the search-type button. setOnRefreshListener and
   * setOnLoadMoreListener each replace the earlier listener.
   */
  private fun setupCoursesView() {
    binding.rvMyCourse.run {
      adapter = courseConcatAdapter
      addItemDecoration(object : RecyclerView.ItemDecoration() {})
    }

    binding.clazzSubject.gone()

    binding.refreshLayout.run {
      setRefreshHeader(LottieRefreshHeader(this@MyCoursesActivity))
      setOnRefreshListener {
        courseViewModel.refreshData(false)
        todayRecommendViewModel.fetchTodayRecommend()
        scrollToPosition()
      }
    }

    binding.loadMoreLayout.run {
      val footer = ClassicsFooter(this@MyCoursesActivity)
      footer.setTextSizeTitle(11f)
      footer.setAccentColor(ContextCompat.getColor(this@MyCoursesActivity, R.color.color_b3b9c7))
      setRefreshFooter(footer)
      setOnLoadMoreListener {
        courseViewModel.loadMoreData()
      }
    }
  }

  /**
   * A pull refreshes the class list and the recommend data, then returns the page to the top.
   * Load-more asks the view model for the next page.
   */
  private fun setupClazzListView() {
    binding.rvMyCourse.adapter = clazzListAdapter

    binding.refreshLayout.run {
      setRefreshHeader(LottieRefreshHeader(this@MyCoursesActivity))
      setOnRefreshListener {
        clazzListViewModel.refreshData(false)
        todayRecommendViewModel.fetchTodayRecommend()
        scrollToPosition()
      }
    }

    binding.loadMoreLayout.run {
      val footer = ClassicsFooter(this@MyCoursesActivity)
      footer.setTextSizeTitle(11f)
      footer.setAccentColor(ContextCompat.getColor(this@MyCoursesActivity, R.color.color_b3b9c7))
      setRefreshFooter(footer)
      setOnLoadMoreListener {
        clazzListViewModel.loadMoreData()
      }
    }

    binding.clazzSubject.run {
      visible()
      setSafeClickListener {
        onSearchTypeClick()
      }
    }
  }

  /**
   * Each emission first hides the state container and shows the title bar, which clears any
   * placeholder left by the previous state; the branch below shows it again if needed. An empty
   * title keeps the previous text.
   */
  suspend fun updateClazzList() {
    clazzListViewModel.clazzListUiState.collect { uiState ->
      binding.run {
        study2HomeStateViewContainer.gone()
        myCourseTitleContainer.visible()
        if (!TextUtils.isEmpty(uiState.title)) {
          tvMyCourseTitle.text = uiState.title
        }

        updateSearchTypeUi(uiState.filterUiList)
      }
      when (uiState) {
        is ClazzListUiState.HasCourses -> showClazzList(uiState)
        is ClazzListUiState.HasAd -> showCourseAd(uiState.adInfo)
        is ClazzListUiState.NoData -> showNoData(uiState)
      }
    }
  }

  private fun updateSearchTypeUi(filterUiList: List<FilterUiState>) {
    val searchTypeBtn = binding.clazzSubject
    // Example: a subject filter with selectedCode 0 shows defaultTitle and is not activated; with
    // selectedCode 7 it shows selectedTitle and is activated.
    filterUiList.forEach {
      when (it.type) {
        FilterUiState.TYPE_SUBJECT -> {
          searchTypeBtn.run {
            text = if (it.selectedCode == 0) {
              it.defaultTitle
            } else {
              it.selectedTitle
            }
            isActivated = it.selectedCode > 0
          }
          // Only the first TYPE_SUBJECT filter is applied. The return leaves the whole function.
          return
        }
      }
    }
  }

  /**
   * Signed-out users get no recommend request.
   */
  private fun refreshTodayRecommend() {
    if (SignInUser.getInstance().isSignIn) {
      todayRecommendViewModel.fetchTodayRecommend()
    }
  }

  /**
   * Uses the same checks as tryShowGuide but only draws the placeholder. The guide itself starts
   * from onResume.
   */
  private fun prepareFakeData() {
    if (isShowedGuide("todayRecommendGuide") || !SignInUser.getInstance().isSignIn) {
      return
    }

    if (todayRecommendGuide.isShowing()) {
      return
    }
    binding.todayRecommend.resetItemAnimator(false)
    updateTodayRecommendUiState(fakeTodayRecommendData, isFake = true)
    showingFakeData = true
  }

  /**
   * After the placeholder is drawn, showGuideSteps is posted to the main looper with a 50 ms
   * delay. The posted runnable is not tied to the lifecycle.
   */
  private fun tryShowGuide() {
    if (isShowedGuide("todayRecommendGuide") || !SignInUser.getInstance().isSignIn) {
      return
    }

    if (todayRecommendGuide.isShowing()) {
      return
    }
    binding.todayRecommend.resetItemAnimator(false)
    updateTodayRecommendUiState(fakeTodayRecommendData, isFake = true)
    showingFakeData = true
    Handler(Looper.getMainLooper()).postDelayed({ showGuideSteps() }, 50)
  }

  /**
   * The guide has two steps: the whole recommend card cut out as a 20dp rounded rect, then its
   * tv_more child with 12dp padding and a 27dp radius. The steps are attached to the window only
   * when checkPageAccess passes.
   */
  private fun showGuideSteps() {
    buildList {
      add(
          ClipOption.Builder(binding.todayRecommend)
            .clipType(ClipType.RoundRect)
            .radiusF(20.dp)
            .build(),
      )
      add(
          ClipOption.Builder(binding.todayRecommend.getViewById(R.id.tv_more))
            .clipType(ClipType.RoundRect)
            .clipPadding(ClipPadding(12.dp.toFloat()))
            .radiusF(27.dp)
            .build(),
      )
    }.let {
      if (checkPageAccess(this)) {
        todayRecommendGuide.attachGuide(window, it)
      }
    }
  }

  /**
   * Each menu config emission is logged with its entry titles and then rebuilds the menu.
   */
  suspend fun updateMenuConfig() {
    clazzListViewModel.menuConfigState.collectLatest {
      track("更新菜单入口：${it.map { item -> item.title }}")
      configMenuEntrance(it)
    }
  }

  /**
   * The menu is rebuilt from scratch with the fixed download entry first and the remote entrances
   * after it. The label views are refreshed only once the dialog reports isAlreadyInit.
   */
  private fun configMenuEntrance(entrances: List<ConfigData.UserMoreEntrance>) {
    menuDialog.run {
      removeAllLabel()
      putImageLabel(R.drawable.icon_download, DOWNLOAD_COURSE)
      entrances.forEach {
        putImageLabel(it.iconUrl, it.title, it.type)
      }
      if (isAlreadyInit) {
        updateLabelView()
      }
    }
  }

  suspend fun observerTodayRecommend() {
    todayRecommendViewModel.uiState.collect {
      updateTodayRecommendUiState(it)
    }
  }

  /**
   * hasHintShowed is written into the state object itself, so when the same instance is drawn
   * again, for example the restoreUiState replay after the guide, the hint is not shown twice.
   */
  private fun updateTodayRecommendNoDataUiState(uiState: TodayRecommendUiState.NoDataUiState) {
    binding.todayRecommend.visible()
    binding.todayRecommendError.gone()
    binding.todayRecommend.updateNoDataUiState(uiState)
    if (uiState.hasHint) {
      //提示已经显示过，不再重复显示
      if (!uiState.hasHintShowed) {
        binding.todayRecommendHint.show(uiState.hintTitle, uiState.hintIcon)
        uiState.hasHintShowed = true
      }
    } else {
      binding.todayRecommendHint.hide()
    }
  }

  /**
   * Any failed state swaps the recommend card for the error view.
   */
  private fun updateTodayRecommendFailedUiState() {
    binding.todayRecommend.gone()
    binding.todayRecommendError.visible()
  }

  /**
   * Follows the same hint rule as the no-data branch: the hint is shown once per state instance
   * and hidden when the state has no hint.
   */
  private fun updateTodayRecommendHasDataUiState(uiState: TodayRecommendUiState.HasDataUiState) {
    binding.todayRecommend.visible()
    binding.todayRecommendError.gone()
    binding.todayRecommend.updateHasDataUiState(uiState)
    if (uiState.hasHint) {
      //提示已经显示过，不再重复显示
      if (!uiState.hasHintShowed) {
        binding.todayRecommendHint.show(uiState.hintTitle, uiState.hintIcon)
        uiState.hasHintShowed = true
      }
    } else {
      binding.todayRecommendHint.hide()
    }
  }

  /**
   * The order matters. Real states are always stored before the fake-data check, so nothing is
   * lost while the guide covers the area. Example: while the guide is up, a HasData emission is
   * stored but not drawn; onTotalDismiss then draws it.
   */
  private fun updateTodayRecommendUiState(uiState: TodayRecommendUiState, isFake: Boolean = false) {
    if (hideTodayRecommend) {
      return
    }
    if (!isFake) {
      restoreUiState = uiState
    }

    if (showingFakeData) {
      return
    }

    when (uiState) {
      is TodayRecommendUiState.NoDataUiState -> updateTodayRecommendNoDataUiState(uiState)
      is TodayRecommendUiState.FailedUiState -> updateTodayRecommendFailedUiState()
      is TodayRecommendUiState.HasDataUiState -> updateTodayRecommendHasDataUiState(uiState)
    }
  }

  /**
   * The search-type dialog's position was worked out once from the title bar's location when it
   * opened, so it is closed when the configuration changes.
   */
  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    searchTypeDialog?.dismiss()
    searchTypeDialog = null
  }

  companion object {
    private const val DOWNLOAD_COURSE = "缓存课程"
    private const val WRONG_BOOK_SCENE = "WRONG_BOOK_APP"
    val selectCourseScheme =
      IAppContext.get().getDeepLinkSchema() + "://jump?category=native&action_type=personal_course_select"
  }

}
