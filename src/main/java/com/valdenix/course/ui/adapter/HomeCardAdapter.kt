/*
 * Drives the home card list: each HomeModuleInfo's moduleCode maps to a view type,
 * HomepageComponentFactory builds the view, and binding sets staggered-grid full span by type. A
 * scroll listener records the scroll state and, on idle, passes it to the live or video play
 * managers chosen by pageType, then reports first exposure. Binding the row a set distance from
 * the end while scrolling calls onPreload. insert, appendLastFooter and updatePublicFooter edit
 * the inherited list in place.
 */
package com.valdenix.course.ui.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.valdenix.course.ModuleCodeEnum
import com.valdenix.course.api.model.HomeModuleData
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.data.PageType
import com.valdenix.course.event.HomeViewChangeNetEvent
import com.valdenix.course.logic.HomepageComponentFactory
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.ui.adapter.holder.HomeCardViewHolder
import com.valdenix.course.util.HomeLiveScrollStateManager
import com.valdenix.course.viewmodel.getRecommendWaterFallList
import com.valdenix.course.viewmodel.getViewType
import com.valdenix.coursecard.util.HomeCardVideoPlayManager
import com.valdenix.coursecard.util.HomeCareVideoPlayManager
import com.valdenix.coursecard.util.HomeCircleVideoPlayManager
import com.valdenix.coursecard.util.showVideoCardSyncToggle
import com.valdenix.coursedata.api.model.WaterFallEnum
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.BaseViewHolder
import com.callaria.superclass.utils.feed.userNewHomeList
import org.greenrobot.eventbus.EventBus

class HomeCardAdapter constructor(
    private val cardListener: PublicClazzCardListener,
    val subjectId: Int,
    val pageType: Int?,
) : BaseRecyclerViewAdapter<HomeModuleInfo>() {
    /**
     * Starts at idle, so binding alone cannot trigger a preload before the first scroll event.
     */
    private var scrollState = 0

    /**
     * 预加载的 Item 个数
     */
    var preloadItemCount = 0

    /**
     * 是否正在预加载
     */
    var isPreloading = false

    var onPreload: (() -> Unit)? = null

    var fragment: Fragment? = null

    private fun preloadIfNeeded(position: Int) {
        // Example: itemCount 20 and preloadItemCount 3 give index 16; only binding that exact
        // position while scrolling, with isPreloading false, calls onPreload, so callers should
        // set isPreloading to avoid repeat calls.
        val index = (itemCount - 1 - preloadItemCount).coerceAtLeast(0)
        if (position == index && scrollState != RecyclerView.SCROLL_STATE_IDLE && !isPreloading) onPreload?.invoke()
    }

    /**
     * Does nothing while more data is expected. If the last item is already the footer it is
     * updated in place, so repeated calls add no second footer.
     */
    fun appendLastFooter(hasMore: Boolean, footerText: String) {
        if (hasMore) {
            return
        }
        val sectionCodeFooter = ModuleCodeEnum.SECTION_CODE_FOOTER
        val homeModuleInfo = HomeModuleInfo(
            sectionCodeFooter.moduleCode,
            moduleData = HomeModuleData(hasMore = false),
            footerText = footerText
        )
        val lastItem = list.lastOrNull()
        if (lastItem != null && lastItem.moduleCode == sectionCodeFooter.moduleCode) {
            lastItem.footerText = footerText
            lastItem.moduleData.hasMore = false
        } else {
            list.add(homeModuleInfo)
        }
        notifyItemChanged(list.size - 1)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                scrollState = newState
                // State 0 is SCROLL_STATE_IDLE; the managers and the exposure report run only once
                // scrolling stops.
                if (newState == 0) {
                    // A null pageType takes the recommend path.
                    if (pageType == null || pageType == PageType.RECOMMEND.value) {
                        HomeLiveScrollStateManager.setRecyclerViewScrollState(newState)
                        if (showVideoCardSyncToggle()) {
                            HomeCardVideoPlayManager.setRecyclerViewScrollState(newState)
                        }
                    } else if (pageType == PageType.CARE.value) {
                        if (userNewHomeList()) {
                            // The care and circle managers get the vertical scroll offset, not the
                            // state.
                            HomeCareVideoPlayManager.setRecyclerViewScrollState(recyclerView.computeVerticalScrollOffset())
                        }
                    } else if (pageType == PageType.CIRCLE.value) {    //圈子tab
                        if (userNewHomeList()) {
                            HomeCircleVideoPlayManager.setRecyclerViewScrollState(recyclerView.computeVerticalScrollOffset())
                        }
                    }
                    HomePageExposeLogic.reportFirstExposeList(recyclerView.context)
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    /**
     * Posts the footer event, then inserts after the last row whose moduleCode matches the first
     * new item, or at 0 if none match. Example: codes [A, B, B, C] and new items of code B give
     * index 3. An empty list changes nothing.
     */
    fun insert(insertList: List<HomeModuleInfo>, pageTag: String) {
        if (insertList.isEmpty()) {
            return
        }
        // 更新底部提示 hasMore 状态
        notifyFooter(insertList.first().moduleCode, pageTag, insertList.first().moduleData.hasMore)
        // 找到区块位置
        var insertIndex = 0
        list.forEachIndexed { index, moduleInfo ->
            if (moduleInfo.moduleCode == insertList.first().moduleCode) {
                insertIndex = index + 1
            }
        }
        list.addAll(insertIndex, insertList)
        notifyItemRangeInserted(insertIndex, insertList.size)
    }

    fun notifyFooter(moduleCode: String, pageTitle: String, hasMore: Boolean) {
        val event = HomeViewChangeNetEvent(moduleCode, pageTitle, true, hasMore)
        EventBus.getDefault().post(event)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<HomeModuleInfo>, position: Int) {
        //如果是瀑布流的item，避免复用 需要处理-setFullSpan
        val viewType = getItemViewType(position)
        val layoutParams= holder.itemView.layoutParams
        // && binds tighter than ||: waterfall types other than school explore, and the open-class
        // type, take one column; every other type spans the full width. Both branches set the flag
        // because holders are reused across types.
        if (getRecommendWaterFallList().contains(viewType) && viewType != WaterFallEnum.SCHOOL_EXPLORE_CARD.viewType ||
            viewType == ModuleCodeEnum.SECTION_CODE_OPEN_CLAZZ.viewType) {
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                layoutParams.isFullSpan = false
                holder.itemView.layoutParams = layoutParams
            }
        } else {
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                layoutParams.isFullSpan = true
                holder.itemView.layoutParams = layoutParams
            }
        }
        super.onBindViewHolder(holder, position)
        preloadIfNeeded(position)
    }

    override fun getItemViewType(position: Int): Int {
        // Positions outside the list map to NONE's ordinal.
        return if (position in list.indices) {
            getViewType(list[position].moduleCode)
        } else ModuleCodeEnum.NONE.ordinal
    }

    /**
     * Counts only the first module with that code; gives 0 when none matches or its data has no
     * course list.
     */
    fun getCourseListSize(moduleCode: String) : Int {
        return list.firstOrNull {
            it.moduleCode == moduleCode
        }?.moduleData?.courseList?.size ?: 0
    }

    /**
     * 更新业务侧的footer hasMore
     */
    fun updatePublicFooter(insertList: List<HomeModuleInfo>) {
        // Only the first item's hasMore is copied to every public footer, and nothing is notified,
        // so the shown footer changes only on its next bind.
        val updatePublicFooter = insertList.firstOrNull()
        if(updatePublicFooter != null){
            list.forEach {
                if(it.moduleCode == ModuleCodeEnum.PUBLIC_FOOTER.moduleCode){
                    it.moduleData.hasMore = updatePublicFooter.moduleData.hasMore
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<HomeModuleInfo> {
        // A new factory per holder; fragment stays null until the caller sets it.
        val cardsView = HomepageComponentFactory(subjectId,cardListener).createView(parent, viewType, fragment)
        return HomeCardViewHolder(cardsView)
    }
}
