/*
 * Shows one study tab's course cards in a list that loads more pages as the user scrolls. The tab
 * DTO read from the fragment arguments gives the view model its course type. Load results come
 * back through dispatcherIntent, which turns load-more on or off and, once per view model, scrolls
 * a day-title card to the top. renderView copies each result into the shared page info held by the
 * adapter. A page-size listener is registered in onViewCreated and removed in onDestroy, and each
 * resize forces every card to rebind.
 */
package com.ixtavan.syrabex.confucianism.ui.home.fragment.study.child

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.app_resource.dto.CardDto
import com.ixtavan.common_library.base.data.LoadDataWrapper
import com.ixtavan.common_library.base.data.LoadStatus
import com.ixtavan.common_library.base.view.PageSizeChangeUtils
import com.ixtavan.common_library.base.view.onPageSizeChangeListener
import com.ixtavan.common_library.base.viewmodel.BaseViewModel
import com.ixtavan.common_library.card.CardDataWrapper
import com.ixtavan.common_library.card.CardFragment
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.utils.color
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.card.dto.DayTitleCardDto
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.CoursePageInfo
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.StudyFragmentCardPageInfo
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.group.StudyGroupTabDto
import com.ixtavan.report.VolcReportConstants
import com.google.gson.Gson

class StudyChildFragment : CardFragment<CoursePageInfo>(), onPageSizeChangeListener {

    private val TAG = "StudyChildFragment"
    private lateinit var recyclerView: PullLoadMoreRecyclerView
    /**
     * Set in createViewModel so that the load-more callback and dispatcherIntent can reach the
     * typed view model; while it is null, those calls do nothing.
     */
    private var mStudyChildFragmentViewModel:StudyChildFragmentViewModel?=null
    /**
     * One instance for the fragment's whole life: getPageInfo returns it, and renderView refreshes
     * its course data and gives it to the adapter.
     */
    private val mCardPageInfo by lazy { StudyFragmentCardPageInfo() }

    lateinit var mTabTypeDto: StudyGroupTabDto

    override fun onCreateViewInner(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootFl = super.onCreateViewInner(
            inflater,
            container,
            savedInstanceState
        ) as? FrameLayout
        initView(rootFl)
        // Precondition: the arguments must hold a StudyGroupTabDto under
        // "fragment_argument_study_tab", because the unchecked cast throws when that entry is
        // missing.
        mTabTypeDto =
            arguments?.getSerializable("fragment_argument_study_tab") as StudyGroupTabDto
        return rootFl
    }

    private fun initView(rootView: FrameLayout?) {
        // The layout must supply a PullLoadMoreRecyclerView, because this cast throws for any
        // other list type.
        recyclerView = getRecyclerView() as PullLoadMoreRecyclerView
        recyclerView.setLoadingListener(object :PullLoadMoreRecyclerView.LoadingListener{
            override fun onLoadMore() {
                // Reaching the end of the list asks the view model for the next page, and the
                // result comes back through dispatcherIntent.
                mStudyChildFragmentViewModel?.loadMore()
            }
        })
        //clip
        recyclerView.setClipChildren(false)
        recyclerView.setClipToPadding(false)
        getRefreshLayout()?.setEnablePureScrollMode(true)//设置纯滚动(类似微博，微信朋友圈滚动浏览，content随框架一起滚动，不能单独滚动)
        rootView?.setBackgroundColor(color(com.ixtavan.common_library.R.color.theme_color_text_bg_gray))
    }

    override fun initDecoration(): RecyclerView.ItemDecoration? {
        return StudyChildFragmentItemDecoration()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PageSizeChangeUtils.addPageSizeChangeListener(requireContext(),this)
    }

    override fun createViewModel(): BaseViewModel<CardDataWrapper<CoursePageInfo>>? {
        // ViewModelProvider scoped to this fragment can return an existing view model, so
        // courseType is reassigned from the current tab every time.
        return ViewModelProvider(this)[StudyChildFragmentViewModel::class.java].apply {
            courseType = mTabTypeDto.type
            mStudyChildFragmentViewModel = this
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_study_child_fragment
    }

    override fun renderView(cardDataWrapper: CardDataWrapper<CoursePageInfo>?) {
        XLog.d(TAG, "renderView -> cardDataWrapper = "+Gson().toJson(cardDataWrapper));
        // The page info is filled and attached to the adapter before the base render runs, so the
        // cards see the current course data.
        mCardPageInfo.coursePageInfo = cardDataWrapper?.data
        recyclerView.getAdapter().cardPageInfo = mCardPageInfo
        super.renderView(cardDataWrapper)
        // A browse event is reported on every render, including refreshes and later pages.
        VolcReportConstants.onEvent("yd_browse_learn_page").report()
    }

    override fun getPageInfo(): CardPageInfo? {
        return mCardPageInfo
    }

    override fun dispatcherIntent(dataWrapper: LoadDataWrapper<CardDataWrapper<CoursePageInfo>>) {
        super.dispatcherIntent(dataWrapper)
        // Statuses that may have further pages keep load-more enabled, while no-more and no-data
        // statuses turn it off. Other statuses, such as failures, leave it unchanged.
        when (dataWrapper.status) {
            LoadStatus.STATUS_LOAD_SUCCESS,
            LoadStatus.STATUS_LOAD_REFRESH_SUCCESS,
            LoadStatus.STATUS_LOAD_LOAD_MORE_SUCCESS -> {
                recyclerView.setHasMore(true)
            }
            LoadStatus.STATUS_LOAD_SUCCESS_NO_MORE,
            LoadStatus.STATUS_LOAD_REFRESH_SUCCESS_NO_MORE,
            LoadStatus.STATUS_LOAD_LOAD_MORE_SUCCESS_NO_MORE,
            LoadStatus.STATUS_LOAD_NO_DATA,
            LoadStatus.STATUS_LOAD_REFRESH_NO_DATA-> {
                recyclerView.setHasMore(false)
            }
            else -> {}
        }

        // Ends the footer's loading state for load-more results and also for the first-load
        // no-more status. Every other status leaves the footer as it is.
        when (dataWrapper.status) {
            LoadStatus.STATUS_LOAD_LOAD_MORE_SUCCESS,
            LoadStatus.STATUS_LOAD_SUCCESS_NO_MORE,
            LoadStatus.STATUS_LOAD_LOAD_MORE_SUCCESS_NO_MORE,
            LoadStatus.STATUS_LOAD_LOAD_MORE_FAILED -> {
                recyclerView.loadMoreComplete()
            }
            else -> {}
        }

        //显示在顶部 showAtTop
        if(mStudyChildFragmentViewModel?.showAtTopFound == false && dataWrapper.data != null){
            mStudyChildFragmentViewModel?.showAtTopFound = true

            // Returns the index of the first DayTitleCardDto flagged showAtTop, or else the last
            // DayTitleCardDto, or -1. Example: with day titles at 1 and 3 and neither flagged, it
            // returns 3. If the one at 1 is flagged, it returns 1 at once.
            fun getIndInList(cardList: List<CardDto>?):Int{//显示日标题
                if(cardList == null){
                    return -1
                }
                var comment = -1
                cardList.forEachIndexed { index,value ->
                    if(value is DayTitleCardDto){
                        if(value.showAtTop){
                            return index
                        }
                        comment = index
                    }
                }
                return comment
            }
            val targetInd = getIndInList(dataWrapper.data?.cardList)
            Log.d(TAG, "targetInd: $targetInd")
            // If the list has no day-title card, nothing scrolls, but the flag stays set, so later
            // results do not try again.
            if(targetInd != -1){//showAtTop
                recyclerView.showAtTop(targetInd)
            }

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener added in onViewCreated, so PageSizeChangeUtils stops calling this
        // fragment.
        PageSizeChangeUtils.removeListener(requireContext(),this)
    }

    override fun needRefresh(): Boolean {
        return true
    }

    override fun needLoadMore(): Boolean {
        return true
    }


    override fun onSizeChange(w: Int, h: Int, oldw: Int, oldh: Int) {
        XLog.d( TAG, "onSizeChanged -> w=$w,h=$h,oldw=$oldw,oldh=$oldh")
        // Detaching all views and clearing the recycled pool stops old item views from being
        // reused at the previous size. The refresh is posted so that it runs after this size
        // callback returns.
        getRecyclerView()?.run {
            layoutManager?.removeAllViews()
            recycledViewPool.clear()
            post({adapter?.notifyDataSetChanged()})
        }
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
    }

}
