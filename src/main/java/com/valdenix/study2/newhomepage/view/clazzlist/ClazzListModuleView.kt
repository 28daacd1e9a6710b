/*
 * Shows the study center's class list module and switches it between a course list, a course ad
 * and an empty-state message. The host calls bind with module info, which becomes a
 * ClazzListUiState that is kept in currentUiState and drawn by renderUiState. Clicks on list items
 * and anchor scrolling are passed to whichever fragment in the activity implements
 * ClazzListModuleInterface. The subject chip loads filter options, marks the one matching the
 * stored state and opens a dialog below the section header. The dialog's dismiss callback reads
 * currentUiState again, so a bind made while the dialog is open changes the chip icon's activated
 * state.
 */
package com.valdenix.study2.newhomepage.view.clazzlist

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.valdenix.coursedata.api.model.CourseListData
import com.valdenix.study2.homepage.common.UiStatus
import com.valdenix.study2.homepage.courselist2.ClazzItemUiState
import com.valdenix.study2.homepage.courselist2.ClazzListAdapter
import com.valdenix.study2.homepage.courselist2.ClazzListRepository
import com.valdenix.study2.homepage.courselist2.ClazzListUiState
import com.valdenix.study2.homepage.courselist2.FilterUiState
import com.valdenix.study2.homepage.courselist2.apiservice.ClazzList2SearchRequestParam
import com.valdenix.study2.homepage.courselist2.filter.ClazzListSearchTypeDialog
import com.valdenix.study2.homepage.courselist2.filter.ClazzListSearchTypeUiState
import com.valdenix.study2.homepage.courselist2.log.trackSearchTypeClick
import com.valdenix.study2.newhomepage.bean.ClazzListModuleStateInfo
import com.valdenix.study2.newhomepage.bean.StudyCenterBaseModuleInfo
import com.valdenix.study2.newhomepage.view.StudyCenterModuleViewProxy
import com.valdenix.ui.dialog.LoadingDialog
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.router.event.PublicCourseClickEvent
import com.callaria.superclass.router.event.SelectCoursePageEvent
import com.callaria.superclass.study.R
import com.callaria.superclass.study.databinding.LayoutClazzListWidgetBinding
import com.callaria.superclass.ui.extensions.showGTAllowingStateLoss
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.utils.checkPageAccess
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class ClazzListModuleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), StudyCenterModuleViewProxy {

    private val binding = LayoutClazzListWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Item clicks go to onItemClick, which sends each item to a host callback according to its
     * itemType.
     */
    private val clazzListAdapter by lazy {
        ClazzListAdapter(::onItemClick)
    }

    /**
     * Holds the last state from bind, or null if the module data gave no state; the search-type
     * flow reads it both when the dialog opens and when it closes.
     */
    private var currentUiState: ClazzListUiState? = null

    init {
        binding.tvMyCourseTitle.fakeBold(500)

        binding.rvMyCourse.adapter = clazzListAdapter

        binding.clazzSubject
            .apply {
                visible()
                // The last accepted click time is kept as a view tag, and a missing tag counts as
                // 0, so the first click always passes. For example, a click 400 ms after an
                // accepted one is dropped, and one 700 ms after is handled.
                setOnClickListener { view ->
                    //防止600毫秒内重复点击
                    val fastClickKey = com.callaria.superclass.ktx.R.id.fastClickKey
                    val lastClickTime = (view.getTag(fastClickKey) ?: 0L) as Long
                    if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                        onSearchTypeClick()
                        view.setTag(fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            }
    }

    /**
     * 课程card被点击
     */
    private fun notifyCardClick(clazzInfoItemState: ClazzItemUiState) {
        clazzListModuleInterface?.onClazzCardClick(clazzInfoItemState)
    }

    /**
     * Item types not listed here do nothing.
     */
    private fun onItemClick(itemState: ClazzItemUiState) {
        when (itemState.itemType) {
            ClazzItemUiState.TYPE_CLAZZ_CARD -> {
                notifyCardClick(itemState)
            }
            ClazzItemUiState.TYPE_SECTION_BOTTOM_TOGGLE_EXPAND, ClazzItemUiState.TYPE_SECTION_BOTTOM_TOGGLE_FOLD -> {
                notifySectionToggleClick(itemState)
            }
            ClazzItemUiState.TYPE_SECTION_CARD -> {
                notifySectionCardClick(
                    itemState
                )
            }

        }

    }

    //点击科目类型选择
    private fun onSearchTypeClick() {
        trackSearchTypeClick(0)
        // Nothing is launched if the view has no lifecycle owner, for example before it is
        // attached to a window; the coroutine is tied to that owner's lifecycle.
        findViewTreeLifecycleOwner()?.lifecycle?.coroutineScope?.launch {
            LoadingDialog.show(context, cancelable = true)
            val res = ClazzListRepository().getClazzFilters(ClazzList2SearchRequestParam())
            LoadingDialog.hide()
            when (res) {
                is Success -> {
                    val searchListData = res.data
                    // With no stored state or no subject filter, the dialog is not shown, even
                    // though the request has finished and the loading dialog is hidden.
                    val currentFilterState = currentUiState?.filterUiList?.find { it.type == FilterUiState.TYPE_SUBJECT }
                        ?: return@launch
                    val dataList = searchListData.searchList.map {
                        ClazzListSearchTypeUiState(
                            currentFilterState.type,
                            it.searchType,
                            it.searchCode,
                            it.searchDesc,
                            currentFilterState.defaultTitle,
                            it.searchCode == currentFilterState.selectedCode
                        )
                    }
                    //改变图标，开启弹窗
                    setSearchTypeIcon(R.drawable.ui_ic_triangle_up, true)

                    // The dialog's top is placed at the bottom edge of the header in window
                    // coordinates: a header at y 300 with height 120 gives 420.
                    val location = IntArray(2)
                    binding.clazzSectionHeader.getLocationInWindow(location)

                    // The dialog opens only when the context is a FragmentActivity that passes
                    // checkPageAccess; otherwise the icon stays on the up triangle.
                    if (context is FragmentActivity && checkPageAccess(context)) {
                        ClazzListSearchTypeDialog.newInstance(
                            location[1] + binding.clazzSectionHeader.height, true
                        ).apply {
                            this.setData(dataList)
                            setDismissCallback {
                                // A missing subject filter or a missing selected code counts as 0,
                                // so the chip is not marked active.
                                val hasSelectedFilter = currentUiState?.filterUiList?.find { it.type == FilterUiState.TYPE_SUBJECT }?.selectedCode ?: 0 > 0
                                setSearchTypeIcon(R.drawable.ui_ic_triangle_down, hasSelectedFilter)
                            }
                        }.showGTAllowingStateLoss((context as FragmentActivity).supportFragmentManager, "GGGGGGG")
                    }
                }
                is Failure -> {
                    ToastManager.getInstance().showToastCenter(context, "加载失败")
                }
            }
        }
    }

    private fun notifySectionCardClick(itemState: ClazzItemUiState) {
        clazzListModuleInterface?.onSectionCardClick(itemState)
    }

    private fun notifySectionToggleClick(clickItemState: ClazzItemUiState) {
        clazzListModuleInterface?.onSectionToggleClick(clickItemState)
    }

    /**
     * findViewByPosition returns null for a position whose view is not currently laid out, so the
     * host is asked to scroll only when that view exists. The card anchor is still reported in
     * either case.
     */
    private fun scrollToAnchor(anchorPosition: Int, dataList: List<ClazzItemUiState>) {
        if (anchorPosition in dataList.indices) {
            val targetView =
                binding.rvMyCourse.layoutManager?.findViewByPosition(anchorPosition)
            if (targetView != null) {
                clazzListModuleInterface?.scrollToAnchorPoint(targetView)
            }
            val anchorItemState = dataList[anchorPosition]

            if (anchorItemState.itemType == ClazzItemUiState.TYPE_CLAZZ_CARD) {
                anchorItemState.cardData?.let {
                    clazzListModuleInterface?.cardHasAnchored(it.clazzNumber)
                }
            }
        }
    }

    /**
     * The list is shown for any status, but items and anchor are updated only on SUCCESS, so a
     * failed load leaves the earlier items visible.
     */
    private fun showCourses(uiState: ClazzListUiState.HasCourses) {
        binding.courseAd.gone()
        binding.rvMyCourse.visible()
        binding.study2HomeStateView.gone()
        if (uiState.uiStatus == UiStatus.SUCCESS) {
            //忽略failed状态
            clazzListAdapter.submitList(uiState.clazzItems)
            scrollToAnchor(uiState.anchorIndex, uiState.clazzItems)
        }
    }

    /**
     * Found again on every access: the first fragment of the activity that implements the
     * interface. It is null when the context is not a FragmentActivity or no such fragment exists,
     * and then every notify call does nothing.
     */
    private val clazzListModuleInterface: ClazzListModuleInterface?
        get() {
            return (binding.root.context as? FragmentActivity)?.supportFragmentManager?.fragments?.find {
                it is ClazzListModuleInterface
            }
                    as? ClazzListModuleInterface
        }

    /**
     * Only the ad view is made visible; the list and the state view are hidden.
     */
    private fun showCourseAd(adInfo: CourseListData) {
        binding.rvMyCourse.gone()
        binding.study2HomeStateView.gone()
        binding.courseAd
            .apply {
                visible()
                eventType = PublicCourseClickEvent.studyFreeType
                fromSourceId = "course_page"
                lastPageId = "5350426080077824"
                adData = adInfo
            }
    }

    private fun showNoData(uiState: ClazzListUiState.NoData) {
        binding.courseAd.gone()
        binding.rvMyCourse.gone()
        binding.study2HomeStateView.visible()

        // The empty view becomes visible for any status, but its message is set only on SUCCESS.
        // Any filter type with a non-zero code counts, not only the subject filter.
        if (uiState.uiStatus == UiStatus.SUCCESS) {
            val hasSelectedFilter = uiState.filterUiList.any { it.selectedCode != 0 }
            showNoDataMessage(hasSelectedFilter)
        }
    }

    private fun showNoDataMessage(hasSelectedFilter: Boolean) {
        if (hasSelectedFilter) {
            binding.study2HomeStateView.stateWithHintText(context.getString(R.string.study_center_no_filter_tips))
        } else {
            // The action button that posts SelectCoursePageEvent is added only when the app
            // context does not hide it.
            if (IAppContext.get().hideGoCourseButton()) {
                binding.study2HomeStateView.stateWithHintText(context.getString(R.string.study2_not_enroll_tips))
            } else {
                binding.study2HomeStateView.stateHintTextAndAction(
                    context.getString(R.string.study2_not_enroll_tips),
                    context.getString(R.string.study_center_to_select_course)
                ) {
                    EventBus.getDefault().post(SelectCoursePageEvent())
                }
            }
        }
    }

    /**
     * An empty title keeps whatever title was shown before. Subject text and the host's sticky
     * header are updated before the body is chosen, for every state type.
     */
    private fun renderUiState(uiState: ClazzListUiState) {
        if (!TextUtils.isEmpty(uiState.title)) {
            binding.tvMyCourseTitle.text = uiState.title
        }
        updateSubjectText(uiState.filterUiList)
        clazzListModuleInterface?.updateStickyHeaderUi(uiState)
        when (uiState) {
            is ClazzListUiState.HasCourses -> {
                showCourses(uiState)
            }
            is ClazzListUiState.HasAd -> {
                showCourseAd(uiState.adInfo)
            }
            is ClazzListUiState.NoData -> {
                showNoData(uiState)
            }
        }
    }

    /**
     * filterNotReset sets the chip's activated state together with the right-hand arrow drawable.
     */
    private fun setSearchTypeIcon(@DrawableRes icon: Int, filterNotReset: Boolean) {
        binding.clazzSubject.apply {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
            isActivated = filterNotReset
        }
    }

    private fun updateSubjectText(filterUiList: List<FilterUiState>) {
        binding.clazzSubject.apply {
            filterUiList.find { it.type == FilterUiState.TYPE_SUBJECT }?.let {
                // A selected code of 0 means nothing is chosen, so the default title is shown, and
                // only positive codes mark the chip active.
                text = if (it.selectedCode == 0) it.defaultTitle else it.selectedTitle
                isActivated = it.selectedCode > 0
            }
        }

    }

    //更新ui
    override fun bind(moduleInfo: StudyCenterBaseModuleInfo) {
        // Other module info types are ignored and the stored state is left as it was.
        if (moduleInfo !is ClazzListModuleStateInfo) {
            return
        }
        val uiState = moduleInfo.moduleData.toUiState()
        // Stored before the null check, so a null state clears currentUiState but leaves the
        // current view unchanged.
        currentUiState = uiState
        if (uiState != null) {
            renderUiState(uiState)
        }


    }
}
