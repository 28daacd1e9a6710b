/*
 * Runs a full-screen site search. The launch word, a typed query or a hot tag goes through
 * startSearchCourse, which shows a loading state and calls requestSiteSearchApi. A response
 * carrying a command is routed elsewhere through Router. Otherwise its tab list becomes ViewPager2
 * pages with matching tab titles, or an empty-state hint appears. The keyword/hot area, the result
 * pager and the state view are shown and hidden for the loading, result, empty and editing states.
 * Hot-config data fills the keyword area, and analytics events track page shows, debounced input,
 * searches, tab switches and hot-tag taps.
 */
package com.valdenix.course.aisearch.sitesearch

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.course.R
import com.valdenix.course.aisearch.api.requestHotConfigDataForSiteSearch
import com.valdenix.course.aisearch.api.requestSiteSearchApi
import com.valdenix.course.aisearch.api.model.SearchTab
import com.valdenix.course.aisearch.sitesearch.adapter.SiteSearchPageAdapter
import com.valdenix.course.aisearch.sitesearch.view.SiteSearchHotConfigView
import com.valdenix.course.aisearch.statistic.eventAISiteSearchInput
import com.valdenix.course.aisearch.statistic.eventAISiteSearchPageShow
import com.valdenix.course.aisearch.statistic.eventAISiteSearchSearchClick
import com.valdenix.course.aisearch.statistic.eventAISiteSearchTabClick
import com.valdenix.course.aisearch.statistic.eventHotSearchItemClick
import com.valdenix.course.api.model.HotConfigDataState
import com.valdenix.course.databinding.ActivityAiSiteSearchBinding
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.router.Router
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * This path must stay equal to the one lunch builds, since ARouter resolves the activity by it.
 */
@Route(path = "/course/ui/activity/AISiteSearchActivity")
class AISiteSearchActivity : BaseActivity() {

    companion object {

        /**
         * Debounce window in milliseconds for the input analytics event; see setStatus.
         */
        private const val SEARCH_INPUT_REPORT_DELAY = 300L

        @JvmStatic
        fun lunch(context: Context, searchWord: String) {
            // Passes the word under the same key the generated injector reads back, and plays a
            // slide-up enter animation while the previous screen stays still.
            ARouter.getInstance().build("/course/ui/activity/AISiteSearchActivity")
                .withString("searchWord", searchWord)
                .withTransition(
                    R.anim.slide_in_from_bottom_to_top,
                    R.anim.still_anim
                )
                .navigation(context)
        }
    }

    @JvmField
    @Autowired(name = "searchWord")
    var searchWord = ""

    private lateinit var immersionBar: ImmersionBar

    private lateinit var binding: ActivityAiSiteSearchBinding

    /**
     * Tabs of the last successful search. It is null until one arrives, and eventTabChange uses it
     * to map pager positions to tab types.
     */
    private var tabList: List<SearchTab>? = null

    /**
     * The pending delayed input-report coroutine. It is replaced on every text change and
     * cancelled in onDestroy.
     */
    private var searchJob: Job? = null

    /**
     * Reports a tab click only for teacher and course tab types. An out-of-range position, another
     * type or a null tabList reports nothing.
     */
    private fun eventTabChange(position: Int) {
        val currentPosition = position
        if (tabList != null) {
            if (currentPosition in tabList!!.indices) {
                when (tabList!![currentPosition].type) {
                    SearchPageEnum.TEACHER.type -> eventAISiteSearchTabClick("teacher")
                    SearchPageEnum.COURSE.type -> eventAISiteSearchTabClick("course")
                }
            }
        }
    }

    /**
     * Called on every touch through dispatchTouchEvent. It does nothing when no view has focus.
     */
    private fun hideKeyboard() {
        val imm = this.getSystemService(INPUT_METHOD_SERVICE)
        if (imm is InputMethodManager) {
            if (currentFocus != null) {
                imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
            }
        }
    }

    /**
     * With a launch word it fills the box and searches at once; otherwise it opens the keyboard.
     * The hot-config request runs in both cases, and an empty result leaves the keyword area
     * unchanged.
     */
    private fun initData() {
        eventAISiteSearchPageShow(searchWord)
        if (!TextUtils.isEmpty(searchWord)) {
            initSearchEditContent(searchWord)
            startSearchCourse(searchWord)
        } else {
            binding.searchEditView.openKeyboard()
        }
        requestHotConfigDataForSiteSearch(this) {
            if (it.isNotEmpty()) {
                updateHotConfigView(it)
            }
        }
    }

    /**
     * Editor and search actions both go through onSearchClick, so an empty query is ignored either
     * way.
     */
    private fun initListener() {
        binding.searchEditView.setOnCloseAction {
            finish()
        }
        binding.searchEditView.setOnEditorAction {
            onSearchClick(it)
        }
        binding.searchEditView.setOnSearchAction {
            onSearchClick(it)
        }
        binding.searchEditView.setOnTextChangeExecute {
            setStatus(it)
        }
        binding.searchEditView.setOnEditClick {
            onEditClick()
        }
        setHotTagClickListener()
    }

    /**
     * Writes the word only when the box is empty, so existing text is kept.
     * requestCourseResultData calls it again after each non-command response.
     */
    private fun initSearchEditContent(searchWord: String) {
        if (binding.searchEditView.searchEditTextIsEmpty()) {
            binding.searchEditView.hideCursor()
            binding.searchEditView.searchEditText(searchWord)
            binding.searchEditView.setSelection()
        }
    }

    private fun initView() {
        // Initial adapter; a successful search replaces it with one holding the result tabs.
        binding.coursePagerView.adapter = SiteSearchPageAdapter(activity = this)
        binding.coursePagerView.offscreenPageLimit = 1
        // Swiping is disabled, so pages change only through the tab layout.
        binding.coursePagerView.isUserInputEnabled = false
        // Fires eventTabChange on each page selection, including ones caused by tab taps.
        binding.coursePagerView.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                eventTabChange(position)
            }
        })
        // Tab titles are set later through initTabs
        TabLayoutMediator(
            binding.searchTabs.getMTabLayout(),
            binding.coursePagerView
        ) { _, _ ->
        }.attach()
        initListener()
        // Runs last because it may start a search right away, which needs the pager and listeners
        // in place.
        initData()
    }

    private fun onEditClick() {
        binding.searchResultContainer.gone()
        binding.searchKeywordContainer.visible()
    }

    /**
     * Empty queries are dropped before any event or request.
     */
    private fun onSearchClick(it: String) {
        if (!TextUtils.isEmpty(it)) {
            eventAISiteSearchSearchClick(it)
            startSearchCourse(it)
            hideMethodPanel()
        }
    }

    /**
     * The callback handles three outcomes. A command response navigates through Router and
     * restores the keyword area. A null result or an empty tab list shows the hint in the state
     * view. Otherwise the tabs replace tabList, the adapter and the tab titles.
     */
    private fun requestCourseResultData(searchWord: String) {
        requestSiteSearchApi(
            searchWord = searchWord,
            lifecycleOwner = this,
        ) { dao ->
            val command = dao?.command
            if (command != null) {
                Router.navigation(this, command.value, command.jumpType)
                binding.stateView.gone()
                binding.searchKeywordContainer.visible()
                return@requestSiteSearchApi
            }
            initSearchEditContent(searchWord)
            if (dao == null) {
                binding.stateView.stateImgAndHintText(hintStr = "暂无数据")
            } else if (dao.tabList.isEmpty()) {
                binding.stateView.stateImgAndHintText(hintStr = "暂无数据")
            } else {
                tabList = dao.tabList
                // Assigning a new adapter makes the pager rebuild its pages for the new tabs.
                binding.coursePagerView.adapter =
                    SiteSearchPageAdapter(activity = this).apply { updateData(dao.tabList, searchWord) }
                // Titles come from the same list in the same order, so tab i matches page i and
                // tabList[i].
                binding.searchTabs.initTabs(dao.tabList.map { tab ->
                    tab.title
                })
                binding.searchResultContainer.visible()
                binding.stateView.gone()
            }
        }
    }

    private fun setHotTagClickListener() {
        // batch and rank are not used; the tag itself becomes the query.
        binding.searchHotContainer.setListener { tag, batch, rank ->
            hideMethodPanel()
            startSearchCourse(tag)
            eventHotSearchItemClick(tag)
        }
    }

    /**
     * Each change restarts the 300 ms timer, so typing "abc" quickly gives one input event 300 ms
     * after the last key. Clearing the box returns to the keyword area.
     */
    private fun setStatus(it: String) {
        searchJob?.cancel()
        searchJob = lifecycleScope.launch {
            delay(SEARCH_INPUT_REPORT_DELAY)
            eventAISiteSearchInput()
        }
        if (TextUtils.isEmpty(it)) {
            binding.searchResultContainer.gone()
            binding.stateView.gone()
            binding.searchKeywordContainer.visible()
        }
    }

    /**
     * Every search path comes here. It hides results and keywords and shows loading until the
     * response callback decides what to show.
     */
    private fun startSearchCourse(searchWord: String) {
        binding.searchEditView.hideCursor()
        binding.searchResultContainer.gone()
        binding.searchKeywordContainer.gone()
        binding.stateView.visible()
        binding.stateView.sweepLoading()
        requestCourseResultData(searchWord)
    }

    /**
     * Builds one card per config state, then replaces all children of llHotParent. Each card is
     * told whether it is the only one, whether it follows another, and the size of the last
     * state's list. For example, with states of 5 and 8 items, both cards get 8.
     */
    private fun updateHotConfigView(list: List<HotConfigDataState>) {
        val hotConfigList = mutableListOf<SiteSearchHotConfigView>()
        // Holds the list size of the last config state
        var hotListSize = 0
        list.map { state ->
            hotListSize = state.list.size
            val hotConfigView =
                SiteSearchHotConfigView(this, hotType = state.type)
            hotConfigView.bindData(state)
            hotConfigList.add(hotConfigView)
        }

        binding.llHotParent.removeAllViews()
        hotConfigList.forEachIndexed { index, hotConfigView ->
            binding.llHotParent.addView(hotConfigView)
            hotConfigView.updateCardStyle(
                hotConfigList.size == 1, index != 0, hotListSize
            )
        }
    }

    /**
     * Hides the keyboard on any touch, before the event reaches the views.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        hideKeyboard()
        return super.dispatchTouchEvent(ev)
    }

    override fun finish() {
        super.finish()
        // Set after super.finish() so the screen slides down on close, opposite to the slide-up
        // used by lunch.
        overridePendingTransition(
            0,
            R.anim.slide_out_from_top_to_bottom_without_alpha_change
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initView, since initData reads the searchWord that the injector fills
        // in.
        ARouter.getInstance().inject(this)
        immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarColor("#FFFFFF")
            ?.fitsSystemWindows(true)
            ?.statusBarDarkFont(true)
            ?.init()
        binding = ActivityAiSiteSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the pending input report so no event fires after the screen is gone.
        searchJob?.cancel()
        searchJob = null
    }
}
