/*
 * Runs a course search screen that swaps one content area between history, suggestion, no-data,
 * course-result and error views according to a SearchPageState. Typing requests associative
 * suggestions. Keyboard submits, the search button, history and hot tags, and suggestion items all
 * lead to startSearchCourse, which resets per-search state, shows a loading view and calls
 * requestMainSearchApi. A response either follows a routing command, shows the error or no-data
 * view, or rebuilds the tabbed ViewPager2 and broadcasts the result over EventBus. Enrollment and
 * live-room clicks made while signed out are held until the first SignInEvent, then replayed.
 * Listeners and back handling share flags such as shieldSearch, loadSuggestion, lastPage and
 * restoreSearchStr, so their order of updates matters.
 */
package com.valdenix.course.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.course.api.model.HotConfigDataState
import com.valdenix.course.api.model.SearchASuggestionData
import com.valdenix.course.api.model.SearchDao
import com.valdenix.course.data.AssociationUIState
import com.valdenix.course.data.SearchPageEnum
import com.valdenix.course.data.SearchPageState
import com.valdenix.course.databinding.ActivityNewCourseSearchLayoutBinding
import com.valdenix.course.event.SearchBottomTipVisibleEvent
import com.valdenix.course.event.SearchJumpEvent
import com.valdenix.course.event.SearchReVisiblePage
import com.valdenix.course.event.SearchRefreshFragmentEvent
import com.valdenix.course.statistic.associativeItemClick
import com.valdenix.course.statistic.hintBannerShow
import com.valdenix.course.statistic.historySearchItemClick
import com.valdenix.course.statistic.hotSearchItemClick
import com.valdenix.course.statistic.resultPageReturnClick
import com.valdenix.course.statistic.searchButtonClick
import com.valdenix.course.statistic.searchEditClick
import com.valdenix.course.statistic.searchNpsTipShowList
import com.valdenix.course.statistic.searchPageShow
import com.valdenix.course.statistic.specialSearchWordClick
import com.valdenix.course.ui.adapter.NewAssociationAdapter
import com.valdenix.course.ui.adapter.SearchPageAdapter
import com.valdenix.course.ui.view.SearchHotConfigView
import com.valdenix.course.util.currentPageState
import com.valdenix.course.util.currentSearchWord
import com.valdenix.course.util.getEnrollSource
import com.valdenix.course.util.getTabPositionByJumpType
import com.valdenix.course.util.gotoLivingRoomOrEnroll
import com.valdenix.course.util.isIntervalClick
import com.valdenix.course.util.requestAssociativeSearch
import com.valdenix.course.util.requestHotConfigData
import com.valdenix.course.util.requestMainSearchApi
import com.valdenix.course.util.SearchFirstExposeLogic
import com.valdenix.course.util.SearchHotWordUtils
import com.valdenix.course.ui.view.search.SearchBottomFloatView
import com.valdenix.coursecard.event.LivePublicClazzClickEvent
import com.valdenix.coursedata.api.model.Course
import com.callaria.superclass.accountapi.IAccountService
import com.callaria.superclass.ad.logic.TopAdBannerDialogManager
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.BuglyUtil
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.common.pagetracker.trackPageDuration
import com.callaria.superclass.courser.common.ui.dialog.EnrollDialogManager
import com.callaria.superclass.router.Router
import com.callaria.superclass.router.event.BuyFreeProSuccessEvent
import com.callaria.superclass.router.event.PublicCourseClickEvent
import com.callaria.superclass.router.event.SearchSourceEvent
import com.callaria.superclass.router.event.SignInEvent
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.view.BaseErrorView
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description：新搜索课程页
 */
@Route(path = "/course/ui/activity/NewCourseSearchActivity")
class NewCourseSearchActivity : BaseActivity() {

    /**
     * Backs associationList; loadSuggestionSearchData fills it with suggestion results and clears
     * it when none come back.
     */
    private val associationAdapter by lazy { NewAssociationAdapter(this@NewCourseSearchActivity) }
    private var loadSuggestion = true //是否加载联想词
    private var editContent: String? = null//输入的信息
    /**
     * Set by every search in returnToInitStatusBySearch and cleared by back, so a back press after
     * a search returns to history before the page closes.
     */
    private var showKeyWord = false
    private var displayTeacher = false
    private var publicCourseClickEvent: PublicCourseClickEvent? = null
    private lateinit var binding: ActivityNewCourseSearchLayoutBinding
    private var searchDao: SearchDao? = null
    /**
     * True once back has left results for history, which stops the next back press from restoring
     * the earlier result page.
     */
    private var hideCourse = false
    private var currentClickCourse: Course? = null  //管理当前点击的课程，用于【未登录跳登陆后进直播间】使用。
    private var currentPosition = 0                   //当前在哪个一级tab
    private var noMoreLoading: Boolean = false
    private var startTime: Long = 0
    /**
     * Set when a tag-click search answered with a routing command; onResume consumes it to show
     * history after returning from the routed page.
     */
    private var loadingByTagClickIsBanner = false
    /**
     * Router extra; when non-blank it replaces defaultHint as the initial hint in the search box.
     */
    @Autowired(name = "searchHint")
    @JvmField
    var searchHint = ""
    /**
     * Router extra; when non-empty the page only picks a word: suggestions and hot config are
     * skipped, and a search posts SearchSourceEvent and finishes instead of loading results.
     */
    @Autowired(name = "source")
    @JvmField
    var source = ""
    /**
     * Router extra used to prefill the search box on start.
     */
    @Autowired(name = "keyword")
    @JvmField
    var keyword = ""
    /**
     * When true, submitting an empty box never searches the hint text.
     */
    @Autowired(name = "searchHintIsDefault")
    @JvmField
    var searchHintIsDefault = false

    /**
     * 阻塞搜索词替换
     */
    private var shieldSearch = false
    /**
     * Shown when no searchHint is given, and used by searchHintAction to reject hints that contain
     * it.
     */
    private val defaultHint =
        IAppContext.application.resources.getString(com.valdenix.course.R.string.course_v2_search_hint)

    /**
     * 上一个页面
     */
    private var lastPage: SearchPageState? = null

    /**
     * 当前页面状态
     */
    private var currentSearchPageState: SearchPageState = SearchPageState.HistoryPage

    /**
     * Text of the latest search, put back in the box when back returns from history to that
     * search's result page.
     */
    private var restoreSearchStr: String? = null

    /**
     * 该字段要处理的是，确保用户过程中登陆了！只触发一次
     */
    private var isFirstLogin = true

    /**
     * Picks one of three outcomes: return to the previous result page, return from results to
     * history, or close the screen.
     */
    override fun onBackPressed() {
        HubbleStatisticsUtils.onEvent(this, "29993508")
        hideMethodPanel()
        val lastPage = lastPage
        // The history view is showing over an earlier result (lastPage set) that was not
        // dismissed, so that result page comes back with its text; loadSuggestion is false so
        // restoring the text starts no suggestion request.
        if (binding.searchKeywordContainer.isVisible && lastPage != null && !hideCourse) {
            loadSuggestion = false
            binding.searchEditView.clearViewFocus()
            binding.searchEditView.searchEditText(restoreSearchStr)
            binding.searchEditView.hideCursor()
            //重置
            setViewsShow(lastPage)
            EventBus.getDefault().post(SearchReVisiblePage())
            this.lastPage = null
        } else if (showKeyWord) {
            // A search has been made, so clear the box, show history and count the hint as exposed
            // again; the flags set here send the next back press to finish.
            EventBus.getDefault().post(SearchBottomTipVisibleEvent(refresh = true))
            binding.searchEditView.searchEditText("", true)
            binding.searchEditView.hideCursor()
            setViewsShow(SearchPageState.HistoryPage)
            bannerHintShow(binding.searchEditView.getCurrentHint())
            showKeyWord = false
            hideCourse = true
            // Lets the ad banner countdown start again after the next search.
            adBannerDialogCountdownAlreadyTriggeredAfterSearch = false
        } else {
            // Nothing to step back to, so the screen closes.
            EventBus.getDefault().post(SearchBottomTipVisibleEvent(refresh = true))
            finish()
        }
    }

    private lateinit var immersionBar: ImmersionBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewCourseSearchLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        trackPageDuration("老搜索页-含搜索页、搜索结果页（同一个容器）")
        // Must run before initViews and initData, which read source, keyword and searchHint.
        ARouter.getInstance().inject(this)
        // Needed for the @Subscribe handlers; onDestroy unregisters.
        EventBus.getDefault().register(this)
        immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarColor("#FFFFFF")?.fitsSystemWindows(true)?.statusBarDarkFont(true)?.init()
        initViews()
        initData()
    }

    /**
     * Reports a hint exposure only when SearchHotWordUtils maps the hint to banner data; other
     * hints are only logged.
     */
    private fun bannerHintShow(hint: String) {
        val data = SearchHotWordUtils.hotWordIsBanner(hint)
        data?.let {
            MyLogger.d("搜索框曝光 value = $hint banner = ${it.type}")
            hintBannerShow(data)
        } ?: MyLogger.d("搜索框曝光 value = $hint 非banner")
    }

    private fun addOnPageChangeListener() {
        binding.coursePagerView.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Kept so later reloads (sign-in, purchase, retry) reopen the tab the user is on.
                currentPosition = position
            }
        })
    }

    private fun hideKeyboard() {
        val inputManger = getSystemService(INPUT_METHOD_SERVICE)
        // Uses whichever view currently has focus; with no focused view nothing is hidden.
        if (inputManger is InputMethodManager) {
            currentFocus?.let {
                inputManger.hideSoftInputFromWindow(it.windowToken, 0)
            }
        }
    }

    /**
     * Hides all five content views so setViewsShow can show exactly one.
     */
    private fun hideViews() {
        binding.searchErrorView.gone()
        binding.searchKeywordContainer.gone()
        binding.associationList.gone()
        binding.searchNodataContainer.gone()
        binding.rlSearchList.gone()
    }

    private fun initData() {
        initListener()
        // A blank searchHint falls back to defaultHint.
        val exist = searchHint.isNotBlank()
        if (exist) {
            binding.searchEditView.initHint(searchHint)
        } else {
            binding.searchEditView.initHint(defaultHint)
        }
        // A word passed in the intent is searched at once, skipping the history view.
        val searchWord = intent.getStringExtra(EXTRA_SEARCH_WORD)
        if (!TextUtils.isEmpty(searchWord)) startSearchCourse(searchWord)
        startTime = System.currentTimeMillis()
        searchPageShow(this)
        // Hot search config is only loaded when the page is not in word-picking mode; an empty
        // list leaves the hot area untouched.
        if (TextUtils.isEmpty(source)) {
            requestHotConfigData(this) {
                if (it.isNotEmpty()) updateHotConfigView(it)
            }
        }
    }

    private fun initListener() {
        val searchView = binding.searchEditView
        //文本变化监控
        searchView.setOnTextChangeExecute {
            setStatus(it)
        }
        //键盘事件
        searchView.setOnEditorAction {
            onEditorActionClick(it)
        }
        //删除按钮点击逻辑
        searchView.setOnDeleteAction {
            editContent = ""
        }
        //取消逻辑
        searchView.setOnCancelAction {
            // Cancel counts as a return click only on a result page, then behaves exactly like the
            // back key.
            if (isResultPage) {
                resultPageReturnClick(searchView.context)
            }
            onBackPressed()
        }
        //点击搜索
        searchView.setOnSearchAction {
            onSearchClick(it)
        }
        //点击输入框
        searchView.setOnEditClick {
            onEditClick()
        }
        //翻页监听
        addOnPageChangeListener()
        //联想词的点击事件
        setOnItemClickListener()
        //历史记录点击事件
        setHistoryTagClickListener()
        //热门搜索点击事件
        setHotTagClickListener()
        //错误页点击重试
        setErrorListener()
        //搜索框提示词曝光
        setEditViewShowListener()
    }

    private fun initViews() {
        if (!TextUtils.isEmpty(source)) {
            // A source gives the history list its own store key, separate from the normal search
            // history.
            binding.searchHistoryContainer.updateWithNewKey(source)
        }
        if (!TextUtils.isEmpty(keyword)) {
            binding.searchEditView.searchEditText(keyword)
            // Selection is posted so it runs after the prefilled text is laid out.
            binding.searchEditView.post {
                binding.searchEditView.setSelection()
            }
        }
        binding.associationList.adapter = associationAdapter
        binding.searchEditView.openKeyboard()
        binding.coursePagerView.adapter = SearchPageAdapter(this)
        // -1 is ViewPager2's default limit, so off-screen tabs are not kept alive beyond normal
        // caching.
        binding.coursePagerView.offscreenPageLimit = -1

        val statusHeight = DisplayUtils.getStatusBarHeight(this)
        val titleHeight = getDp(84)
        val contentHeight = DisplayUtils.getScreenHeightPixels(this) - (statusHeight + titleHeight)
        // Puts the no-data view 250/760 of the way down the content area; for example a 2340 px
        // screen, 80 px status bar and getDp(84) of 252 px give 2008 px of content and a top
        // margin of 660 px.
        binding.searchNodataContainer.updateMargin(
            top = (contentHeight * (250f / 760f)).toInt()
        )

        binding.searchErrorView.loadingViewNeedBackground(true)
        // The screen always opens on the history view.
        setViewsShow(SearchPageState.HistoryPage)
        // Only links tab selection to the pager; the configuration lambda sets nothing on the
        // tabs.
        TabLayoutMediator(binding.searchTabs, binding.coursePagerView) { _, _ ->

        }.attach()
    }

    private fun loadSuggestionSearchData(keyword: String, lifecycleOwner: LifecycleOwner) {
        requestAssociativeSearch(keyword, lifecycleOwner) {
            // An empty or failed response clears old suggestions but leaves the page state that
            // setStatus already chose.
            if (it == null || it.results.isEmpty()) {
                associationAdapter.clear()
            } else {
                setViewsShow(SearchPageState.AssociationPage)
                associationAdapter.setData(it.results, editContent)
            }
        }
    }

    /**
     * 跳转登陆逻辑
     */
    private fun navigateToLogin() {
        // If the route does not resolve to an IAccountService, the safe cast yields null and no
        // login screen opens.
        val loginService = ARouter.getInstance()
            .build("/account/service").navigation(this@NewCourseSearchActivity) as? IAccountService
        loginService?.navigateToLogin(this)
    }

    private fun onEditClick() {
        // Lets typed text drive suggestions again after a tag or hint search had blocked it, and
        // returns to history.
        shieldSearch = false //暂时放开输入内容的控制
        EventBus.getDefault().post(SearchBottomTipVisibleEvent(refresh = true))
        searchEditClick(this@NewCourseSearchActivity)
        setViewsShow(SearchPageState.HistoryPage)
    }

    private fun onEditorActionClick(value: String) {
        editContent = value
        // An empty submit falls back to searching the current hint, if searchHintAction accepts
        // it.
        if (!TextUtils.isEmpty(editContent)) {
            onEditorActionClick()
        } else {
            searchHintAction {
                onEditorActionClick()
            }
        }
    }

    private fun onSearchClick(str: String) {
        editContent = str
        // Same flow as the keyboard submit, but the click is reported together with source.
        searchButtonClick(this@NewCourseSearchActivity, str, source)
        if (!TextUtils.isEmpty(editContent)) {
            startSearchCourse(editContent)
            hideMethodPanel()
        } else {
            searchHintAction {
                startSearchCourse(editContent)
                hideMethodPanel()
            }
        }
    }

    /***
     * 搜索完整的带一级tab以及二级tab的接口
     */
    private fun requestCourseResultData(position: Int, loadingByTagClick: Boolean = false) {
        // Uses editContent at the time of the call, and writes the response to searchDao, which
        // SearchJumpEvent later reads.
        requestMainSearchApi(editContent, lifecycleOwner = this@NewCourseSearchActivity) {
            searchDao = it
            val command = it?.command
            // A special word carries a command: the app routes to it instead of showing results.
            if (command != null) {
                specialSearchWordClick(currentSearchWord ?: "", command)
                Router.navigation(this, command.value, command.jumpType)
                // For a typed search the view goes back to history at once; for a tag search the
                // reset waits for onResume.
                if (!loadingByTagClick) {
                    setViewsShow(SearchPageState.HistoryPage)
                } else {
                    this.loadingByTagClickIsBanner = true
                }
                return@requestMainSearchApi
            } else {
                // A null response means the request failed, so the error view switches from
                // loading to error.
                if (it == null) {
                    binding.searchErrorView.errorType = BaseErrorView.ErrorType.Error
                    setViewsShow(SearchPageState.ErrorPage)
                } else {
                    // lastPage is recorded so a later back press from history can return to this
                    // page.
                    if (it.tabList.isEmpty()) {
                        lastPage = SearchPageState.NoDataPage
                        setViewsShow(SearchPageState.NoDataPage)
                    } else {
                        val event = SearchRefreshFragmentEvent().apply {
                            this.searchDao = it
                        }
                        // A new adapter is built for each response so the pager's fragments match
                        // the new tab list.
                        binding.coursePagerView.adapter = SearchPageAdapter(this@NewCourseSearchActivity).apply {
                            this.updateData(it.tabList, it)
                        }
                        binding.searchTabs.initTabs(it.tabList)
                        lastPage = SearchPageState.CoursePage
                        setViewsShow(SearchPageState.CoursePage)
                        // The requested tab may not exist in the new tab list, so a failed jump is
                        // only printed.
                        try {
                            binding.coursePagerView.setCurrentItem(position, false)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Posted after the adapter is set so fragments receive the new result
                        // data.
                        EventBus.getDefault().post(event)
                    }
                }
            }
            //查询后，广告banner弹框的倒计时，只执行一次
            if (!adBannerDialogCountdownAlreadyTriggeredAfterSearch) {
                TopAdBannerDialogManager.triggeredTopAdBannerDialogWhenCountdownFinish(this, "搜索页")
                adBannerDialogCountdownAlreadyTriggeredAfterSearch = true
            }
        }
    }

    private fun resultPageDisplay(view: View, isResult: Boolean) {
        // Result pages show the search box in its result mode; history and suggestion pages show
        // the full search container.
        binding.searchEditView.displaySearchContainer(!isResult)
        view.visible()
        isResultPage = isResult
    }

    /**
     * Resets per-search state; currentPosition 0 makes each new search open the first tab.
     */
    private fun returnToInitStatusBySearch() {
        showKeyWord = true
        hideCourse = false
        displayTeacher = false
        noMoreLoading = true
        currentPosition = 0
        currentPageState = SearchPageEnum.NORMAL
    }

    private fun searchHintAction(nextAction: () -> Unit) {
        val currentHint = binding.searchEditView.getCurrentHint()
        val blank = currentHint.isNotBlank()
        // Searches the hint only when it is non-blank, the caller did not mark it as default, it
        // does not contain defaultHint, and no source is set; otherwise nextAction never runs and
        // nothing is searched.
        if (blank && !searchHintIsDefault && !currentHint.contains(defaultHint) && source.isEmpty()) {
            Tracker.d("搜索框默认搜索词搜索").withString("search_words", currentHint).track("12993954648909824")
            editContent = currentHint
            // Blocks setStatus so writing the hint into the box does not start a suggestion
            // request.
            shieldSearch = true
            binding.searchEditView.searchEditText(editContent)
            nextAction.invoke()
        }
    }

    private fun setEditViewShowListener() {
        binding.searchEditView.setOnSearchEditHintExpose { hint ->
            bannerHintShow(hint)
        }
    }

    private fun setErrorListener() {
        binding.searchErrorView.setErrorListener {
            startSearchCourse(editContent)
        }
    }

    /**
     * History tags are searched with history saving on, which also writes the word into the box.
     */
    private fun setHistoryTagClickListener() {
        binding.searchHistoryContainer.setListener { s: String, _: Int, _: Boolean ->
            shieldSearch = true
            hideMethodPanel()
            startSearchCourse(s, loadingByTagClick = true)
            historySearchItemClick(this@NewCourseSearchActivity, s)
        }
    }

    private fun setHotTagClickListener() {
        binding.searchHotContainer.setListener { s: String, _: Int, _: Boolean ->
            shieldSearch = true
            hideMethodPanel()
            // Hot tags pass allowAddHistory false, so the word is neither saved to history nor
            // written into the box by startSearchCourse.
            startSearchCourse(s, false, true)
            hotSearchItemClick(this@NewCourseSearchActivity, s)
        }
    }

    private fun setOnItemClickListener() {
        binding.associationList.setOnItemClickListener { parent: AdapterView<*>, _: View?, position, _: Long ->
            val uiState = parent.getItemAtPosition(position) as AssociationUIState
            hideMethodPanel()
            associativeItemClick(uiState.type, uiState.detailNormal, position, editContent ?: "")
            startSearchCourse(uiState.detailNormal)
        }
    }

    private fun setStatus(editStr: String) {
        // Text changes caused by tag or hint searches, or any typing in word-picking mode, are
        // ignored.
        if (shieldSearch) {
            return
        }
        if (!TextUtils.isEmpty(source)) {
            return
        }
        // Each non-empty change requests suggestions when loadSuggestion allows; clearing the box
        // returns to history.
        if (!TextUtils.isEmpty(editStr)) {
            editContent = editStr
            if (loadSuggestion) {
                loadSuggestionSearchData(editStr, this@NewCourseSearchActivity)
                setViewsShow(SearchPageState.AssociationPage)
            }
        } else {
            setViewsShow(SearchPageState.HistoryPage)
        }
    }

    private var isResultPage = false
    /**
     * Records the state, then shows its one view; only result-type pages make the consult icon
     * visible.
     */
    private fun setViewsShow(pageId: SearchPageState) {
        hideViews()
        currentSearchPageState = pageId
        val visibility = when (pageId) {
            SearchPageState.HistoryPage -> {
                resultPageDisplay(binding.searchKeywordContainer, false)
                View.GONE
            }

            SearchPageState.AssociationPage -> {
                resultPageDisplay(binding.associationList, false)
                View.GONE
            }

            SearchPageState.NoDataPage -> {
                resultPageDisplay(binding.searchNodataContainer, true)
                View.VISIBLE
            }

            SearchPageState.CoursePage -> {
                resultPageDisplay(binding.rlSearchList, true)
                View.VISIBLE
            }

            SearchPageState.ErrorPage -> {
                resultPageDisplay(binding.searchErrorView, true)
                View.VISIBLE
            }
        }
        binding.searchEditView.setConsultIconVisible(visibility)
    }

    /**
     * Every search path ends here; it sets editContent, restoreSearchStr and currentSearchWord
     * before any request reads them.
     */
    private fun startSearchCourse(editContent: String?, allowAddHistory: Boolean = true, loadingByTagClick: Boolean = false) {
        SearchFirstExposeLogic.reset()
        SearchBottomFloatView.canDisplayTipBySearch = true
        returnToInitStatusBySearch()
        // When allowAddHistory is false, history and the edit box are left as they are.
        if (allowAddHistory) {
            binding.searchHistoryContainer.saveHistoryData(editContent)
            binding.searchEditView.hideCursor()
            binding.searchEditView.searchEditText(editContent)
            binding.searchEditView.setSelection()
        }
        this.editContent = editContent
        restoreSearchStr = editContent
        currentSearchWord = editContent
        loadSuggestion = false
        searchNpsTipShowList.clear()
        loadSuggestion = true
        // In word-picking mode the chosen word is handed back through SearchSourceEvent and the
        // screen closes without searching.
        if (!TextUtils.isEmpty(source)) {
            EventBus.getDefault().post(SearchSourceEvent(source, editContent ?: ""))
            finish()
            return
        }
        // The error view in Loading mode acts as the loading indicator until
        // requestCourseResultData replaces it.
        setViewsShow(SearchPageState.ErrorPage)
        binding.searchErrorView.errorType = BaseErrorView.ErrorType.Loading
        // currentPosition was just reset to 0, so a fresh search starts on the first tab.
        requestCourseResultData(currentPosition, loadingByTagClick)
    }

    private fun updateHotConfigView(list: List<HotConfigDataState>) {
        // Ends up holding the size of the last state's list only, and that one value goes to every
        // card; with lists of 3 and 5 tags both cards receive 5.
        var tagCount = 0
        val views = arrayListOf<SearchHotConfigView>()
        list.forEach { state ->
            tagCount = state.list.size
            val view = SearchHotConfigView(this, hotType = state.type)
            view.bindData(state)
            views.add(view)
        }
        binding.llHotParent.removeAllViews()
        views.forEachIndexed { index, searchHotConfigView ->
            binding.llHotParent.addView(searchHotConfigView)

            // A lone card gets its own style, and every card after the first shows a divider.
            val onlyOneView = views.size == 1
            val showDivider = index != 0

            searchHotConfigView.updateCardStyle(onlyOneView, showDivider, tagCount)
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: PublicCourseClickEvent) {
        // Only clicks from the search page are handled; signed-out clicks are kept for replay
        // after login.
        if (event.eventType != PublicCourseClickEvent.searchType) {
            return
        }
        if (!SignInUser.getInstance().isSignIn()) {
            publicCourseClickEvent = event
            navigateToLogin()
        } else { //已登录
            EnrollDialogManager.getInstance().requestEnrollApi(
                this,
                event.courseId,
                event.courseType,
                event.productType,
                event.source
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: BuyFreeProSuccessEvent) {
        // A purchase with a class id reloads the current tab and drops any pending enrollment.
        if (!TextUtils.isEmpty(event.clazzId)) {
            requestCourseResultData(currentPosition)
            publicCourseClickEvent = null
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignInEvent) {
        // isFirstLogin makes this run once per screen: pending enrollment and live-room clicks are
        // replayed, then results reload on the current tab.
        if (SignInUser.getInstance().isSignIn() && isFirstLogin) {
            isFirstLogin = false
            if (publicCourseClickEvent != null) {
                EnrollDialogManager.getInstance().requestEnrollApi(
                    this,
                    publicCourseClickEvent!!.courseId,
                    publicCourseClickEvent!!.courseType,
                    publicCourseClickEvent!!.productType,
                    publicCourseClickEvent!!.source
                )
                publicCourseClickEvent = null
            }
            if (currentClickCourse != null) {
                gotoLivingRoomOrEnroll(
                    currentClickCourse!!, getEnrollSource(), this
                )
                currentClickCourse = null
            }
            requestCourseResultData(currentPosition)
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(clickEvent: LivePublicClazzClickEvent) {
        // Signed-out users are sent to login and the course is kept for the SignInEvent handler.
        if (!SignInUser.getInstance().isSignIn()) {
            currentClickCourse = clickEvent.course
            navigateToLogin()
        } else {
            gotoLivingRoomOrEnroll(clickEvent.course, getEnrollSource(), this)
        }
    }

    /**
     * 跳转到指定的tab
     */
    @Subscribe
    fun onEvent(event: SearchJumpEvent) {
        val type = event.type
        // Maps the jump type to a tab index using the tabs of the last response; searchDao is null
        // before any result arrives.
        val tabIndex = getTabPositionByJumpType(type, searchDao?.tabList)
        binding.coursePagerView.setCurrentItem(tabIndex, true)
    }

    override fun onPause() {
        super.onPause()
        // Stops the ad banner countdown while the screen is not in front.
        TopAdBannerDialogManager.cancelCountdownJob()
    }

    override fun onRestart() {
        super.onRestart()
        startTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        // Completes the history reset left pending by a tag search that was routed elsewhere.
        if (loadingByTagClickIsBanner) {
            loadingByTagClickIsBanner = false
            setViewsShow(SearchPageState.HistoryPage)
        }

        // The countdown restarts on resume only when a no-data or course result page is showing.
        if (currentSearchPageState == SearchPageState.NoDataPage ||
            currentSearchPageState == SearchPageState.NoDataPage ||
            currentSearchPageState == SearchPageState.CoursePage
        ) {
            TopAdBannerDialogManager.triggeredTopAdBannerDialogWhenCountdownFinish(this, "搜索页")
        }
    }

    override fun onStop() {
        val currentTimeMillis = System.currentTimeMillis()
        // Stay time runs from initData or the last onRestart; a start at 10,000 ms and a stop at
        // 25,000 ms report 15,000.
        Tracker.d("搜索栏停留时长").withLong("stay_time", currentTimeMillis - startTime).track("8435789935044608")
        super.onStop()
    }

    private fun onEditorActionClick() {
        // Reports the submit without source, then searches editContent as set by the caller.
        searchButtonClick(this@NewCourseSearchActivity, editContent)
        startSearchCourse(editContent)
        hideMethodPanel()
    }

    override fun onDestroy() {
        try {
            // Clears shared search state, including isIntervalClick, before unregistering; any
            // failure is reported through BuglyUtil instead of stopping destruction.
            SearchFirstExposeLogic.reset()
            isIntervalClick = false
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            BuglyUtil.postError(e)
        }
        super.onDestroy()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Every touch, including one on the search box, hides the keyboard before normal dispatch.
        hideKeyboard()
        return super.dispatchTouchEvent(ev)
    }

    companion object {
        /**
         * Intent extra holding a word that initData searches at once.
         */
        const val EXTRA_SEARCH_WORD = "searchWord"
    }

    /**
     * 查询后，广告banner弹框的倒计时，只执行一次
     */
    private var adBannerDialogCountdownAlreadyTriggeredAfterSearch = false
}
