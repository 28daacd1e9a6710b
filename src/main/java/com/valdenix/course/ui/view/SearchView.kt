package com.valdenix.course.ui.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import android.widget.AdapterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.valdenix.course.api.SchoolSelectRepository
import com.valdenix.course.data.School
import com.valdenix.course.databinding.SearchViewBinding
import com.valdenix.course.logic.SchoolSelectInfoManager
import com.valdenix.course.ui.adapter.SchoolSearchListAdapter
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.R
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.ui.widget.CustomListView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Properties
    private val bindingLazy by lazy { SearchViewBinding.inflate(LayoutInflater.from(context), this, true) }
    private var retryCount = 0
    private var hasMoreData = false
    private var searchJob: Job? = null
    private var viewType: ViewType = ViewType.UNDEFINED
    private val binding get() = bindingLazy

    private val schoolRepository = SchoolSelectRepository()
    private val schoolAdapter = SchoolSearchListAdapter(context)
    private var pageNumber = 1
    private var onItemSelected: ((School) -> Unit)? = null
    private var onFocusChanged: (() -> Unit)? = null

    /**
     * This block must stay below the property declarations. Initializers run in source order, and
     * initView needs schoolAdapter and schoolRepository to exist already.
     */
    init {
        initView()
    }

    /**
     * Loads more search results.
     */
    private fun loadMoreResults() {
        if (!hasMoreData) return

        binding.searchList.showFooter(true)
        // The counter advances before the request. After the first page, the first load-more asks
        // for page 2. A failure steps it back.
        pageNumber++

        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            // This reads the edit text's current contents rather than the key of the last search.
            // The job is not kept in searchJob, so a text change does not cancel it.
            val result = schoolRepository.requestSchoolSearchList(
                schoolName = binding.searchEditView.getText(),
                cityId = SchoolSelectInfoManager.cityInfo.cityId,
                districtId = SchoolSelectInfoManager.districtInfo.districtId,
                gradeId = SchoolSelectInfoManager.userSelectInfo.currentGradeId.toString(),
                page = pageNumber.toString(),
                type = viewType.ordinal
            )
            if(result is Success){
                schoolAdapter.appendData(result.data.schools)
                hasMoreData = result.data.hasMore
                binding.searchList.showFooter(false)
            }else if(result is Failure){
                // A failed page is requested again on the next load-more.
                pageNumber--
                binding.searchList.showFooter(false)
            }
        }
    }

    /**
     * Handles click events on the search result items.
     * @param searchView The SearchView instance.
     * @param parent The AdapterView that received the click event.
     * @param view The View within the AdapterView that was clicked.
     * @param i The position of the view in the adapter.
     * @param l The row id of the item that was clicked.
     */
    private fun onResultItemClick(
        searchView: SearchView,
        parent: AdapterView<*>?,
        view: View?,
        i: Int,
        l: Long
    ) {
        // The list's click positions run one ahead of the adapter's indices, so position 1 reads
        // adapter item 0. A click at position 0 would ask for index -1.
        val item = searchView.schoolAdapter.getItem(i - 1)
        searchView.onItemSelected?.invoke(item)
        searchView.binding.searchEditView.clearInput()
        searchView.hideKeyboard()
        searchView.setListVisible(false)
    }


    /**
     * Checks if the input method is active.
     * @return True if the input method is active, false otherwise.
     */
    private fun isInputMethodActive(): Boolean {
        val imeManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        return imeManager.isActive
    }
    /**
     * Performs fuzzy search.
     * @param key The search key.
     * @param page The page to request.
     */
    private fun performFuzzySearch(key: String, page: String = "") {
        binding.searchEmptyView.gone()
        setListVisible(true)
        // A new query restarts paging, so the next load-more asks for page 2. This first request
        // sends the page string it was given, which defaults to empty.
        pageNumber = 1
        // The job is kept so the next text change can cancel this search before starting another.
        searchJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            val result = schoolRepository.requestSchoolSearchList(
                schoolName = key,
                cityId = SchoolSelectInfoManager.cityInfo.cityId,
                districtId = SchoolSelectInfoManager.districtInfo.districtId,
                gradeId = SchoolSelectInfoManager.userSelectInfo.currentGradeId.toString(),
                page = page,
                type = viewType.ordinal
            )
            if(result is Success){
                // An empty result clears the old rows and shows the empty view instead of leaving
                // stale matches.
                if (result.data.schools.isNotEmpty()) {
                    schoolAdapter.setData(result.data.schools)
                    hasMoreData = result.data.hasMore
                } else {
                    schoolAdapter.setData(emptyList())
                    binding.searchEmptyView.visible()
                }
            }else if(result is Failure){
                // A failed search clears the old rows instead of leaving stale matches.
                schoolAdapter.setData(emptyList())
                hasMoreData = false
            }
        }

    }

    /**
     * Performs precise search.
     * @param key The search key.
     */
    private fun performPreciseSearch(key: String) {
        binding.searchEmptyView.gone()
        setListVisible(true)

        // A new query restarts paging, and the job is kept in searchJob so a pending search is
        // cancelled and typing afterwards cancels this one.
        pageNumber = 1
        searchJob?.cancel()
        searchJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            val result = schoolRepository.requestSchoolSearchList(
                schoolName = key,
                cityId = SchoolSelectInfoManager.cityInfo.cityId,
                districtId = SchoolSelectInfoManager.districtInfo.districtId,
                gradeId = SchoolSelectInfoManager.userSelectInfo.currentGradeId.toString(),
                type = viewType.ordinal
            )
            if(result is Success){
                if (result.data.schools.isNotEmpty()) {
                    schoolAdapter.setData(result.data.schools)
                    hasMoreData = result.data.hasMore
                } else {
                    schoolAdapter.setData(emptyList())
                    binding.searchEmptyView.visible()
                }
            }else if(result is Failure){
                // failures are ignored
            }
        }
    }

    /**
     * Sets the visibility of the search result list.
     * @param isVisible True to show the list, false to hide it.
     */
    private fun setListVisible(isVisible: Boolean) {
        binding.searchList.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Initializes the view.
     */
    private fun initView() {
        //初始化数据
        binding.searchList.setAdapter(schoolAdapter)

        //editText点击防止点击穿透
        binding.searchEditView.setOnClickListener { view ->
            val lastClickTime = view.getTag(R.id.fastClickKey) as Long? ?: 0L
            // The last accepted click time is kept in a view tag, and the time is only refreshed
            // once more than 600 ms have passed. With clicks at 1000 and 1400 ms, the second is
            // not accepted.
            if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        //监听内容变化
        binding.searchEditView.setOnTextChangeExecute { key ->
            searchJob?.cancel()
            // Clearing the text ends the search session instead of querying with an empty key.
            if (key.isNotEmpty()) {
                performFuzzySearch(key)
            } else {
                binding.searchEditView.clearFocus()
                hideKeyboard()
                binding.searchEmptyView.gone()
                schoolAdapter.setData(emptyList())
                setListVisible(false)
            }
        }

        //监听输入框焦点变化
        binding.searchEditView.setOnFocusChangeAction { hasFocus ->
            if (hasFocus) {
                binding.searchList.visibility
            }
        }

        //监听加载更多
        binding.searchList.getMore(object : CustomListView.LoadData {
            override fun automLoadData() {
                loadMoreResults()
            }

            // The list only triggers automLoadData while this is true. The flag is set from the
            // last successful response.
            override fun isHasMore(): Boolean {
                return hasMoreData
            }
        })

        //监听管理框搜索按钮
        binding.searchEditView.setOnSearchAction { key -> performPreciseSearch(key)
        }

        //监听关闭删除按钮
        binding.searchEditView.setOnSearchDeleteClickAction {
            // Focus is cleared and the keyboard hidden before the input is cleared.
            binding.searchEditView.clearFocus()
            hideKeyboard()
            binding.searchEditView.clearInput()
            setListVisible(false)
            binding.searchEmptyView.gone()
        }

        //监听点击条目
        binding.searchList.setOnItemClickListener { parent, view, i, l -> onResultItemClick(this,parent, view, i, l) }

        // The footer starts hidden and is shown only while a load-more request is running.
        binding.searchList.showFooter(false)

        //监听滑动
        binding.searchList.setDelegateOnScrollListener(object : AbsListView.OnScrollListener{
            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

            }

            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
                // The keyboard is dismissed only when a finger-driven scroll starts and an input
                // method is active. Fling and idle states leave it alone.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && isInputMethodActive()) {
                    hideKeyboard()
                }
            }
        })

        // Each feedback view keeps its own tag, so the 600 ms guard applies per view, not across
        // the pair.
        listOf(binding.tvFeedback, binding.iconFeedback).forEach {
            it.setOnClickListener {
                val lastClickTime = it.getTag(R.id.fastClickKey) as Long? ?: 0L
                if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
                    openWebOrScheme(context, "superclass://jump?category=native&action_type=feed_back")
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }

    }

    /**
     * Updates the view.
     */
    private fun updateView() {
        // Every type other than CURRENT_SCHOOL gets the second hint, including UNDEFINED.
        binding.searchEditView.setHint(
            if (viewType == ViewType.CURRENT_SCHOOL) "输入你的就读学校" else "输入你的目标学校"
        )
    }

    /**
     * Hides the keyboard.
     */
    fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * Handles dismissal logic.
     */
    fun onDismiss(){
        binding.searchEditView.onDismiss()
    }

    fun setOnFocusChangeCallback(focusChangeCallback : () -> Unit){

    }

    /**
     * Sets the callback for item click events.
     * @param callback The callback to be invoked when an item is clicked.
     */
    fun setOnItemClick(callback: (School) -> Unit) {
        onItemSelected = callback
    }

    /**
     * Sets the type of the view.
     * @param type The new type for the view.
     */
    fun setType(type: ViewType) {
        // The hint updates at once, and later searches send the new type's ordinal.
        viewType = type
        updateView()
    }
}
