/*
 * Shows a tabbed study page whose tabs and ViewPager pages come from StudyPageAdapter, backed by
 * subjectsVM. The differ (diffHandler) owns the UI state flow, refreshes, tab config and
 * background colour. While the view is STARTED, onViewCreated collects that flow. Each state
 * either swaps in the state view or shows the tab container and diffs the new subjects into the
 * adapter. The isSecondLevelPage argument, set by newInstance, decides whether the live reminder
 * dialog, the red-dot relay, child resume forwarding and the tab/resume tracking run. EventBus
 * registration and the differ's lifecycle observation both span onCreate to onDestroy.
 */
package com.valdenix.study2.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DiffUtil
import com.valdenix.cmstemplate.viewmodel.CMSViewModel
import com.valdenix.study2.R
import com.valdenix.study2.api.model.StudySubjectData
import com.valdenix.study2.data.StudyUiState
import com.valdenix.study2.databinding.FragmentStudyBinding
import com.valdenix.study2.logic.StudyFragmentDiffer
import com.valdenix.study2.logic.StudyFragmentDifferImpl
import com.valdenix.study2.statistic.generateExtraParam
import com.valdenix.study2.statistic.trackAddLearnTab
import com.valdenix.study2.statistic.trackSecondStudySubjectShow
import com.valdenix.study2.statistic.trackSecondStudySubjectStayTime
import com.valdenix.study2.statistic.trackStudyRedDotShow
import com.valdenix.study2.statistic.trackStudyResume
import com.valdenix.study2.ui.adapter.StudyPageAdapter
import com.valdenix.study2.viewmodel.Study2ViewModel
import com.valdenix.subject.ui.view.ISubjectInnerPageLife
import com.valdenix.subject.util.createStudyPageInfo
import com.valdenix.tab.data.TabFlag
import com.valdenix.tab.data.UserClickTabEvent
import com.valdenix.ui.data.UiStatusLite
import com.valdenix.ui.logic.IPageLife
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.argument
import com.callaria.superclass.base.extensions.fragmentViewBinding
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.maxOfStatusBarAndDisplayCutout
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.common.home.event.TabbarRedDotEvent
import com.callaria.superclass.router.event.SignOutEvent
import com.callaria.superclass.router.event.TabEvent
import com.callaria.superclass.ui.base.fragment.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.LazyThreadSafetyMode

class StudyFragment : BaseFragment(R.layout.fragment_study), IPageLife {

    private val binding by fragmentViewBinding(FragmentStudyBinding::bind)
    private val studyCMSViewModel: CMSViewModel by viewModels()
    /**
     * Stored as a fragment argument defaulting to false; it must be set before diffHandler is
     * first read, because the differ captures it once at creation.
     */
    private var isSecondLevelPage: Boolean by argument(false)

    /**
     * Lazy, so the argument is read only after newInstance has set it.
     */
    private val diffHandler: StudyFragmentDiffer by lazy { StudyFragmentDifferImpl(isSecondLevelPage) }

    /**
     * Only ever reset to false here, in onStop; onResume reads it to decide on a silent refresh.
     */
    private var isInitialized: Boolean = false

    internal val subjectsVM: StudySubjectsViewModel by viewModels()

    internal val study2ViewModel: Study2ViewModel by viewModels()

    private fun configTabAndViewPager() {
        binding?.apply {
            studyViewpager.adapter = pageAdapter
            // Keeps one page on each side of the current page alive.
            studyViewpager.offscreenPageLimit = 1
            // The adapter is assigned first, because the mediator reads its item count when
            // attached; tab titles come from the differ's strategy.
            TabLayoutMediator(
                studyTabLayout,
                studyViewpager,
                diffHandler.createTabConfigStrategy(requireContext(), subjectsVM),
            ).attach()
            studyTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    diffHandler.onTabSelected(tab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    diffHandler.onTabUnSelected(tab)
                }

                // Reselecting a top tab does nothing here; bottom-bar reselection is handled in
                // onReselectedStudy.
                override fun onTabReselected(tab: TabLayout.Tab) = Unit
            })
        }
    }

    /**
     * Unsynchronised lazy: it is first touched on the main thread by configTabAndViewPager or
     * updateSubjects.
     */
    private val pageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        StudyPageAdapter(
            studyFragment = this,
            subjects = subjectsVM,
            cmsPageExposeCB = { info ->
                // 二级页才上报
                if (isSecondLevelPage) info.subjects.firstOrNull().run {
                    // Reported only on second-level pages, using the page's first subject; with no
                    // subject, the id falls back to "0" and the name to "".
                    trackSecondStudySubjectShow(
                        subjectId = this?.subjectId?.toString() ?: "0",
                        subjectName = this?.name ?: "",
                    )
                }
            },
            cmsPageStayTimeCB = { info, durationMillis ->
                if (isSecondLevelPage) info.subjects.firstOrNull().run {
                    // The stay time is sent in whole seconds by integer division, e.g. 2500 ms
                    // becomes "2".
                    trackSecondStudySubjectStayTime(
                        subjectId = this?.subjectId?.toString() ?: "0",
                        subjectName = this?.name ?: "",
                        time = "${durationMillis / 1000L}",
                    )
                }
            },
            extraMap = generateExtraParam(createStudyPageInfo())
        )
    }

    internal suspend fun observerSubjects() {
        // Suspends until cancelled; it is launched inside repeatOnLifecycle, so a new collection
        // starts on each STARTED.
        diffHandler.studyUiStateFlow.collect { uiStatus ->
            when (uiStatus) {
                is StudyUiState.HasData -> renderHasData(uiStatus)
                is StudyUiState.NoData -> renderNoData(uiStatus)
            }
        }
    }

    private fun renderHasData(uiState: StudyUiState.HasData) {
        Tracker.d("StudyFragment 渲染：${uiState.uiStatus}-data size：${uiState.subjects.size}").trackToBizTable()
        // Only the two success statuses update the page; any other status with data is ignored.
        when (uiState.uiStatus) {
            UiStatusLite.FirstLoadingSuccess -> {
                renderStudyContainer(uiState.showSubjects)
                updateSubjects(uiState.subjects)
            }

            UiStatusLite.SilenceRefreshSuccess -> {
                renderStudyContainer(uiState.showSubjects)
                updateSubjects(uiState.subjects)
            }

            else -> {
            }
        }
    }

    private fun renderNoData(uiState: StudyUiState.NoData) {
        Tracker.d("StudyFragment 渲染：${uiState.uiStatus}").trackToBizTable()
        when (uiState.uiStatus) {
            // The state code is chosen by connectivity, and its retry block asks the differ for a
            // fresh FirstLoading.
            UiStatusLite.FirstLoadingFailed -> {
                renderUiStateView()
                binding?.uiStateView?.state(
                    state = if (NetworkUtils.isConnected(IAppContext.application)) {
                        1005
                    } else {
                        1006
                    },
                    block = {
                        diffHandler.refreshSubjects(UiStatusLite.FirstLoading)
                    },
                )
            }

            // A successful load with no data shows the coming-soon image and text instead of an
            // error.
            UiStatusLite.FirstLoadingSuccess -> {
                renderUiStateView()
                binding?.uiStateView?.stateImgAndHintText(
                    imgResource = R.drawable.ui_ic_coming_soon,
                    hintStr = getString(R.string.gtui_error_coming_soon),
                )
            }

            UiStatusLite.FirstLoading -> {
                renderUiStateView()
                binding?.uiStateView?.loading()
            }

            else -> {
            }
        }
    }

    private fun renderStudyContainer(showSubjects: Boolean) {
        binding?.apply {
            uiStateView.gone()
            studyContainer.visible()
            // The container is always shown, but the tab strip only when showSubjects is true.
            studyTabLayout.visible(showSubjects)
        }
    }

    private fun renderUiStateView() {
        binding?.apply {
            studyContainer.gone()
            uiStateView.visible()
        }
    }

    /**
     * Snapshot of interested subject ids, kept across calls to updateSubjects, that the diff
     * compares the subject with id -1 against.
     */
    private var oldInterestedSubjectIdsAfterDiff: List<Long> = emptyList()

    private fun updateSubjects(newSubjectList: List<StudySubjectData>) {
        // The old list is captured before populateSubjects replaces it, so DiffUtil compares the
        // previous list with the new one.
        val oldList = subjectsVM.subjects
        subjectsVM.populateSubjects(newSubjectList)
        // For this app label, exactly two subjects give fixed, centred tabs; any other count, e.g.
        // 3, gives scrollable tabs with fill gravity.
        if (IAppContext.get().getAppLabel() == "jingpin") {
            val listSize = subjectsVM.subjects.size
            binding?.studyTabLayout?.apply {
                tabMode = if (listSize == 2) {
                    TabLayout.MODE_FIXED
                } else {
                    TabLayout.MODE_SCROLLABLE
                }
                tabGravity = if (listSize == 2) {
                    TabLayout.GRAVITY_CENTER
                } else {
                    TabLayout.GRAVITY_FILL
                }
            }
        }
        // Seeded only while still empty; after that, it is refreshed only inside
        // areContentsTheSame.
        if (oldInterestedSubjectIdsAfterDiff.isEmpty()) {
            oldInterestedSubjectIdsAfterDiff = subjectsVM.getInterestedSubjectIds()
        }
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {

            override fun getOldListSize(): Int = oldList.size

            override fun getNewListSize(): Int = newSubjectList.size

            // Items are matched by subjectId alone, so a subject that moves is treated as a move,
            // not as a remove plus an insert.
            override fun areItemsTheSame(
                oldItemPosition: Int,
                newItemPosition: Int
            ): Boolean = oldList[oldItemPosition].subjectId == newSubjectList[newItemPosition].subjectId

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // The item with id -1 is compared by the interested-id set rather than by its
                // data; storing a changed set means the next diff reports it unchanged unless the
                // set changes again.
                if (oldList[oldItemPosition].subjectId == -1L) {
                    // 该项按感兴趣科目集合比较，集合变化时记录新集合
                    val interestedSubjectIds = subjectsVM.getInterestedSubjectIds()
                    val areSame = oldInterestedSubjectIdsAfterDiff == interestedSubjectIds
                    if (!areSame) oldInterestedSubjectIdsAfterDiff = interestedSubjectIds
                    return areSame
                } else {
                    // Every other subject counts as unchanged only when its old and new data are
                    // equal.
                    return oldList[oldItemPosition] == newSubjectList[newItemPosition]
                }
            }

        }).dispatchUpdatesTo(pageAdapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy, so the @Subscribe handlers receive events across
        // the whole fragment lifetime, not just while the view exists.
        EventBus.getDefault().register(this)
        if (!isSecondLevelPage) {
            trackAddLearnTab()
        }
        // The differ observes this fragment's lifecycle, and is removed again in onDestroy.
        lifecycle.addObserver(diffHandler)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        lifecycle.removeObserver(diffHandler)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    @SuppressLint("NotifyDataSetChanged")
    fun onEvent(event: SignOutEvent) {
    }

    /**
     * Called when the hidden state (as returned by [.isHidden] of
     * the fragment has changed.  Fragments start out not hidden; this will
     * be called whenever the fragment changes state from that.
     * @param hidden True if the fragment is now hidden, false if it is not
     * visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        // 学习-添加/移除 和 2级页面不再打开学习直播弹框
        if (!hidden && !isSecondLevelPage) {
            // Only top-level pages request the live reminder dialog, and only when the page
            // becomes shown again.
            diffHandler.requestLivingRemindDialog(requireContext())
        }
    }

    // 通知当前处于RESUMED状态的子页面
    override fun onPageResume() {
        if (isSecondLevelPage) {
            return
        }
        // Finds the first child whose view lifecycle is RESUMED and forwards the resume only if it
        // implements ISubjectInnerPageLife; a null result or any other type is skipped.
        childFragmentManager.fragments.firstOrNull {
            it.viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED
        }.let { currFragment ->
            if (currFragment is ISubjectInnerPageLife) {
                currFragment.onPageResume()
            }
        }
        trackPageResume()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReselectedStudy(tabStudyEvent: TabEvent) {
        // The event is ignored unless it targets this class by its qualified name.
        if (StudyFragment::class.qualifiedName == tabStudyEvent.tabRefreshFragment) {
            // A reselection scrolls the CMS content to the top only while this fragment is
            // visible.
            if (tabStudyEvent.isReselected && this.isVisible) {
                studyCMSViewModel.scrollToTop(tabStudyEvent)
            }

            if (tabStudyEvent.selected) {
                // 底部Tab被选中，学习静默刷新
                diffHandler.refreshSubjects(UiStatusLite.SilenceRefresh)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // isVisible requires the fragment to be added, not hidden, and its view attached and
        // shown.
        if (this.isVisible) {
            if (!isSecondLevelPage) {
                diffHandler.requestLivingRemindDialog(requireContext())
                trackPageResume()
            }
        }

        // While isInitialized is false, every resume under this app label starts a silent refresh.
        if (IAppContext.get().getAppLabel() === "jingpin" && !isInitialized) {
            diffHandler.refreshSubjects(UiStatusLite.SilenceRefresh)
        }
    }

    override fun onStop() {
        super.onStop()
        isInitialized = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserClickStudy(tabStudyEvent: UserClickTabEvent) {
        if (StudyFragment::class.qualifiedName != tabStudyEvent.tabRefreshFragment)
            return
        // 2级页不关心、忽略学习tab的红点处理
        if (isSecondLevelPage) return
        lifecycleScope.launch {
            // The current red-dot value is read before clearing, so "1" is tracked only if the dot
            // was showing at the click.
            if (study2ViewModel.redDotFlow.value) {
                trackStudyRedDotShow("1")
            }

            study2ViewModel.clearRedDot()
        }
    }

    private fun trackPageResume() {
        // With no view, currentItem is -1; any position outside the subject range sends an empty
        // subject id.
        val currentItem = binding?.studyViewpager?.currentItem ?: -1
        val subjectId = if (currentItem in 0 until subjectsVM.size) subjectsVM.getSubjectIdByPosition(currentItem).toString() else ""
        trackStudyResume(
            subjectId = subjectId,
            extraMap = generateExtraParam(createStudyPageInfo())
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the top spacer height to the larger of the status bar and display cutout insets,
        // and returns the insets so they still reach the children.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            binding?.apply {
                with(studyTopSpace.layoutParams) {
                    height = insets.maxOfStatusBarAndDisplayCutout()
                    studyTopSpace.layoutParams = this
                }
            }
            insets
        }
        // The root background colour comes from the differ.
        binding?.rootContainer?.setBackgroundColor(diffHandler.backgroundColor)
        configTabAndViewPager()
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the view drops below STARTED and are relaunched
            // when it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    observerSubjects()
                }
                if (!isSecondLevelPage) {
                    launch {
                        // Every red-dot value is relayed to the tab bar as TabbarRedDotEvent, and
                        // a shown dot is also tracked with "0".
                        study2ViewModel.redDotFlow.collectLatest {
                            if (it) {
                                trackStudyRedDotShow("0")
                            }
                            EventBus.getDefault().post(
                                TabbarRedDotEvent(
                                    isShow = it,
                                    tabFlag = TabFlag.StudyFragment.value
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Sets the argument before the fragment is attached, which diffHandler relies on.
         */
        fun newInstance(isSecondLevelPage: Boolean) = StudyFragment().apply {
            this.isSecondLevelPage = isSecondLevelPage
        }
    }

}
