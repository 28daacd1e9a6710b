/*
 * Shows one tab of search results as a vertical list or a two-column grid inside a
 * NestedScrollView, loading them page by page through requestMainSearchApi. Each response goes to
 * onStudyCenterDataSuccess, which replaces the list on page 1 or appends on later pages, keeps the
 * returned record for the next request, and switches between the list, the no-data page and the
 * error view. Reaching the bottom of the scroll view requests the next page. Whether the bottom
 * tip should show is broadcast as a SearchBottomTipVisibleEvent tagged with type. The EventBus
 * subscription lasts from onCreate to onDestroy, and SearchRefreshFragmentEvent restarts the list
 * from page 1.
 */
package com.valdenix.course.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.api.model.SearchDao
import com.valdenix.course.databinding.FragmentSearchLoadMoreLayoutBinding
import com.valdenix.course.event.SearchBottomTipVisibleEvent
import com.valdenix.course.event.SearchReVisiblePage
import com.valdenix.course.event.SearchRefreshFragmentEvent
import com.valdenix.course.statistic.specialSearchWordClick
import com.valdenix.course.ui.adapter.SearchLoadMoreAdapter
import com.valdenix.course.ui.view.PublicClazzSectionView
import com.valdenix.course.util.SearchFirstExposeLogic
import com.valdenix.course.util.getCourseListBySearchDao
import com.valdenix.course.util.currentSearchWord
import com.valdenix.course.util.getRecordBySearchDao
import com.valdenix.course.util.hasMoreBySearchDao
import com.valdenix.course.util.requestMainSearchApi
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getScreenHeight
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.router.Router
import com.callaria.superclass.ui.base.fragment.BaseFragment
import com.callaria.superclass.ui.view.BaseErrorView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchLoadMoreFragment : BaseFragment() {


    private lateinit var binding: FragmentSearchLoadMoreLayoutBinding
    /**
     * Read from arguments in onCreate. It picks the grid layout and is passed to the adapter and
     * to every SearchDao helper.
     */
    private var isPublicCourse = false

    private var currentLineCount = 0

    /**
     * Page 1 means the response replaces the adapter data, and any higher page means it is
     * appended.
     */
    private var pageIndex = 1
    /**
     * Reset to false at the start of each response and set true only when a non-empty page reports
     * more, so a null or empty response stops paging.
     */
    private var hasMore = false
    /**
     * Lazy so that it is first built in initView, after onCreate has set isPublicCourse and type
     * from the arguments.
     */
    private val searchAdapter by lazy {
        SearchLoadMoreAdapter(isPublicCourse, type)
    }
    private var lineMaxCount = 5
    private var bottomTip = ""

    /**
     * Sent with every search request and carried by every posted tip event. It stays -1 when the
     * argument is missing.
     */
    private var type = -1

    /**
     * Cursor taken from the last response and sent with the next page request. onRefresh clears it
     * before reloading.
     */
    private var record: String? = null

    /**
     * Forces the scroll listener to post an event even when the tip state has not changed. It is
     * cleared after each scroll callback.
     */
    private var scrollByResume = false

    /**
     * Also sets the list margin and, for the grid, adds an item decoration, so it is called only
     * once, from initView.
     */
    private fun getMoreLayoutManager(): RecyclerView.LayoutManager =
        if (!isPublicCourse) {
            binding.recyclerview.updateMargin(null,0)
             LinearLayoutManager(context)
        } else {
            binding.recyclerview.updateMargin(null,getDp(12))
            binding.recyclerview.addItemDecoration(PublicClazzSectionView.PublicClassItemDecoration())
            GridLayoutManager(context, 2)
        }


    private fun initView() {
        val pageTopMargin = DisplayUtils.getStatusBarHeight(context) + getDp(84)
        // Example: status bar 80px plus getDp(84) of 252px gives 332. On a 2000px screen this is
        // 0.27046785 × 1668 ≈ 451.1, which toInt truncates to 451.
        val topMargin = 0.27046785f * (DisplayUtils.getScreenHeightPixels(context) - pageTopMargin)

        binding.noDataPage.updateMargin(null,topMargin.toInt())

        binding.recyclerview.apply {
            adapter = searchAdapter
            layoutManager = getMoreLayoutManager()
        }
        // Retrying from the error view reloads from page 1 with no record.
        binding.searchErrorView.setErrorListener {
            onRefresh()
        }
        setOnScrollChangeListener()
        binding.searchErrorView.setContentContainerBackground(Color.parseColor("#F6F8FC"))
        requestApi()
    }

    private fun noDataDisplay() {
        binding.scrollview.gone()
        binding.searchErrorView.gone()
        binding.noDataPage.visible()
    }

    /**
     * Last tip state posted by the scroll listener, so events go out only on a change.
     */
    private var lastDisplayStatus = false

    /**
     * Stops repeated bottom scroll callbacks from starting parallel requests for further pages.
     * The request callback clears it.
     */
    private var isLoadingMore = false


    /**
     * Returns true when nothing more can load, which the caller treats as "show the tip".
     * pageIndex is raised before the request so that the response is appended.
     */
    private fun onLoadMore(): Boolean {
        if (hasMore) {
            if (!isLoadingMore) {
                isLoadingMore = true
                pageIndex++
                requestApi(true)
            }
            return false
        }
        return true
    }

    private fun onRefresh() {
        record = null
        pageIndex = 1
        requestApi()
    }

    /**
     * isFromPull is true for load-more responses. These skip updateTipByResume, because the scroll
     * listener already posts the tip state.
     */
    private fun onStudyCenterDataSuccess(data: SearchDao?,isFromPull:Boolean = false) {
        hasMore = false

        if (data == null) {
            binding.searchErrorView.setErrorType(BaseErrorView.ErrorType.Error)
            binding.scrollview.gone()
            return
        }
        // record is stored before the list is checked, so an empty page still moves the cursor
        // forward.
        record = getRecordBySearchDao(data, isPublicCourse)
        //拿到record上传
        val courseList = getCourseListBySearchDao(data, isPublicCourse)
        if (!courseList.isNullOrEmpty()) {
            hasMore = hasMoreBySearchDao(data, isPublicCourse)
            if (hasMore) {
                binding.tvNoData.text = ""
            } else {
                binding.tvNoData.text = bottomTip
            }
            if (pageIndex == 1) {
                // moduleCode and moduleType fall back to empty strings when the response has no
                // first module or those fields are null.
                val module = data.moduleList.firstOrNull()
                val moduleCode = module?.moduleCode?.code ?: ""
                val moduleConfigType = module?.moduleConfig?.type ?: ""
                searchAdapter.refreshAll(courseList, moduleCode = moduleCode, moduleType = moduleConfigType)
            } else {
                searchAdapter.appendData(courseList)
            }
            binding.scrollview.visible()
            binding.noDataPage.gone()
            binding.searchErrorView.gone()
        } else {
            // On later pages an empty result keeps the items already shown and only sets the
            // bottom tip text.
            if (pageIndex == 1) {
                noDataDisplay()
            } else {
                binding.tvNoData.text = bottomTip
            }
        }
        if (!isFromPull) {
            updateTipByResume()
        }
    }

    private fun requestApi(isFromPull:Boolean = false) {
        // Loading state shows until the callback hides the error view, so the view does not stay
        // on the loading state.
        binding.searchErrorView.setErrorType(BaseErrorView.ErrorType.Loading)
        // When the response carries a command, the click is logged and Router navigates with its
        // value. The results are still processed afterwards.
        requestMainSearchApi(currentSearchWord, pageIndex, type, record, lifecycleOwner = this){ dao ->
            dao?.command?.let { command ->
                val ability = command.value
                specialSearchWordClick(currentSearchWord ?: "",command)
                context?.let { Router.navigation(it, ability, 4) }
            }
            binding.searchErrorView.gone()
            // Cleared before the response is handled so the next bottom hit can page again.
            isLoadingMore = false
            onStudyCenterDataSuccess(dao,isFromPull)
        }
    }

    private fun setOnScrollChangeListener() {
        binding.scrollview.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                SearchFirstExposeLogic.setScrollState(type)
                // The bottom is an exact match: with a 3000px child in a 1800px view, only scrollY
                // 1200 counts.
                if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight) {
                    val display = onLoadMore()
                    if (lastDisplayStatus != display || scrollByResume) {
                        lastDisplayStatus = display
                        EventBus.getDefault().post(SearchBottomTipVisibleEvent(type,lastDisplayStatus,scrollByResume))
                    }
                } else {
                    // Leaving the bottom hides the tip once, unless the resume nudge forces
                    // another post.
                    if (lastDisplayStatus || scrollByResume) {
                        lastDisplayStatus = false
                        EventBus.getDefault().post(SearchBottomTipVisibleEvent(type,lastDisplayStatus,scrollByResume))
                    }
                }
                scrollByResume = false
            }
        })
    }

    companion object {
        private const val KEY_IS_PUBLIC_COURSE_PAGE = "is_public_course_page"
        private const val KEY_BOTTOM_TIP = "key_bottom_tip"
        private const val KEY_TYPE = "type"

        @JvmStatic
        fun newInstance(type:Int,isPublicCourse: Boolean, bottomTip: String): SearchLoadMoreFragment =
            SearchLoadMoreFragment().apply {
                arguments = Bundle().apply {
                    // This literal equals KEY_IS_PUBLIC_COURSE_PAGE, so onCreate reads the same
                    // key.
                    putBoolean("is_public_course_page", isPublicCourse)
                    putString(KEY_BOTTOM_TIP, bottomTip)
                    putInt(KEY_TYPE, type)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        arguments?.run {
            isPublicCourse = getBoolean(KEY_IS_PUBLIC_COURSE_PAGE, false)
            type = getInt(KEY_TYPE, -1)
            // The default tip applies only when the arguments lack this key.
            bottomTip = getString(KEY_BOTTOM_TIP, "没有更多课程啦~")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSearchLoadMoreLayoutBinding.inflate(inflater, container, false)
        initView()
        return binding.root
    }



    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * POSTING runs the handler on the thread that posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SearchReVisiblePage) {
        updateTipByResume()
    }

    /**
     * Stays false through the first onResume, so the initial load alone decides the tip. Later
     * resumes re-check it.
     */
    private var isRestart = false

    private fun updateTipByResume() {
        // An empty list shows the tip. If more pages exist the tip is hidden. Otherwise the check
        // waits for layout.
        if (searchAdapter.dataList.isNotEmpty()) {
            if (hasMore) {
                EventBus.getDefault().post(SearchBottomTipVisibleEvent(type,false,true))
            } else {
                //列表不多的时候，看当前高度。
                binding.recyclerview.post {
                    // A short list that ends 100dp above the screen bottom cannot reach the scroll
                    // bottom, so the tip is shown directly.
                    if (binding.recyclerview.height <= getScreenHeight() - getDp(100)) {
                        EventBus.getDefault().post(SearchBottomTipVisibleEvent(type,true))
                    }
                    // The 1px scroll makes the listener run with scrollByResume set, so it
                    // re-posts the current bottom state.
                    scrollByResume = true
                    binding.scrollview.smoothScrollBy(0, 1)
                }
            }
        } else {
            EventBus.getDefault().post(SearchBottomTipVisibleEvent(type,true))
        }
    }

    override fun onResume() {
        super.onResume()
        // Deferred until after layout so updateTipByResume sees the list's measured height.
        binding.recyclerview.post {
            if (isRestart) {
                //更新触底显示状态
                updateTipByResume()
            }
            isRestart = true
        }

    }

    /**
     * An external refresh request resets paging to page 1 and drops the record.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SearchRefreshFragmentEvent) {
        onRefresh()
    }


}
