/*
 * Shows one course module on the subject second-level page: a title, an optional "more" link, a
 * row of label tabs and a course list fed by a shared adapter. bind fills the view from the
 * template data and rebuilds the tabs. Picking a tab asks the CourseStateHolder for that label's
 * courses. The holder is built on the first attach that has a lifecycle owner, and the lists it
 * emits are collected only while that owner is STARTED. They are written back into currentData and
 * the adapter. trackParams is shared state, updated by bind, tab selection and refreshTrackSource,
 * and read by every tracking call.
 */
package com.valdenix.cmstemplate.ui.view.subjectv2

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.valdenix.cmstemplate.api.model.SubjectV2CourseLabel
import com.valdenix.cmstemplate.api.model.SubjectV2CourseModuleTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.data.CMSPageType
import com.valdenix.cmstemplate.databinding.ViewSubjectV2CourseSectionBinding
import com.valdenix.cmstemplate.logic.CourseStateHolder
import com.valdenix.cmstemplate.statistic.SubjectV2PageTrackCommonParams
import com.valdenix.cmstemplate.statistic.generateTrackParams
import com.valdenix.cmstemplate.statistic.trackSubjectV2CourseModuleMoreBtnClick
import com.valdenix.cmstemplate.statistic.trackSubjectV2CourseModuleMoreBtnExposure
import com.valdenix.cmstemplate.statistic.trackSubjectV2LabelClick
import com.valdenix.cmstemplate.ui.adapter.subjectv2.SubjectV2CourseListAdapter
import com.valdenix.cmstemplate.ui.view.CMSBaseTemplateView
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.expose.ExposeLogic
import com.callaria.superclass.ui.expose.ExposeType
import com.google.android.material.tabs.TabLayout

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

/**
 * 科目二级页-课程模块
 */
@SuppressLint("ViewConstructor")
class SubjectV2CourseSectionView @JvmOverloads constructor(
    context: Context,
    pageInfo: CMSPageInfo
)
    : CMSBaseTemplateView<SubjectV2CourseModuleTemplateData>(context, pageInfo) {

    companion object {
        // 科目二级页-课程模块 埋点唯一用途
        const val SUBJECT_V2_COURSE_MODULE_SOURCE = "tj243593274686710784z"
        /**
         * This text is the name of the synthetic "all" tab, the default tracking label name, and
         * the name isAllLabel matches against.
         */
        private const val allLabelName = "全部"
    }

    private val binding = ViewSubjectV2CourseSectionBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Stays null until initCourseStateHolder runs with a lifecycle owner; while null, tab clicks
     * fetch nothing and collectCourseList returns at once.
     */
    private var courseStateHolder: CourseStateHolder? = null  // 课列表的表现层模型，只初始化一次
    /**
     * Its empty labelId is the key under which the bound list is cached in initCourseStateHolder.
     */
    private val allLabel = SubjectV2CourseLabel("", 0, allLabelName) // defaultTab label
    // 埋点上报时使用
    var trackParams: SubjectV2PageTrackCommonParams = SubjectV2PageTrackCommonParams()

    /**
     * Runs before courseListAdapter and tabListener are initialized, because it is declared above
     * them; it uses only binding and trackParams, which are already set.
     */
    init {
        setCardBackgroundColor(0)
        radius = 0f
        trackParams = generateTrackParams(pageInfo)
        // Source starts as this constant and is replaced by refreshTrackSource only when the first
        // card carries a non-empty detail.
        trackParams.source = SUBJECT_V2_COURSE_MODULE_SOURCE
        trackParams.labelName = allLabelName
        registerMoreBtnExposure()
    }

    // 全局只有一个课程列表对象
    private val courseListAdapter = SubjectV2CourseListAdapter(context).apply {
        binding.rvCourseList.adapter = this
    }

    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Tabs whose custom view has no label tag are ignored.
            val label = tab?.customView?.tag as? SubjectV2CourseLabel ?: return
            updateTabSelection(tab, true)
            // 点击后获取 tab 下的课列表
            val count = currentData?.moduleConfig?.displayNumber
            val clazzType = currentData?.moduleData?.clazzTypes
            // With no currentData, count and clazzType are passed as null and idx falls back to 0.
            val idx = currentData?.idx ?: 0
            // The result is not returned here; it arrives through coursePageState and is applied
            // by collectCourseList.
            courseStateHolder?.fetchCourse(context, idx, label.labelType, label.labelId, count, clazzType)

            trackSubjectV2LabelClick(trackParams.module, trackParams.channelId, label.labelName)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            // tab取消选中时，将展示样式还原
            updateTabSelection(tab, false)
        }

    }

    override val mEnd: Int
        get() = 0

    override val mStart: Int
        get() = 0

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The holder needs the lifecycle owner, so it is created on attach rather than in init.
        initCourseStateHolder()
    }

    override fun bind(data: SubjectV2CourseModuleTemplateData) {
        super.bind(data)
        trackParams.module = data.moduleData.module
        // Takes the source from the first card of currentData, so the adapter below gets the
        // updated trackParams.
        refreshTrackSource()
        // 课列表没数据，不展示该模块
        if (data.moduleData.clazzCardList.isEmpty()) {
            visibility = GONE
            return
        }

        visibility = VISIBLE
        // Tabs are rebuilt before the list is submitted; selecting a non-first tab there triggers
        // a fetch that later replaces this list.
        renderLabelTabs(data)
        courseListAdapter.submitList(data.moduleData.clazzCardList, trackParams)

        binding.apply {
            tvTitle.text = data.moduleConfig.title
            // Both "more" views follow the URL: shown when it is non-empty, hidden otherwise.
            if (data.moduleData.moreUrl.isNotEmpty()) {
                ivMore.visibility = VISIBLE
                tvMore.visibility = VISIBLE
            } else {
                ivMore.visibility = GONE
                tvMore.visibility = GONE
            }
            val clickListener = OnClickListener {
                // The last open time is stored as a tag on each view, so ivMore and tvMore each
                // ignore only their own repeat taps; e.g. a tap at 1000 ms followed by one at 1400
                // ms gives a 400 ms gap, which is under 600, so the second tap does nothing.
                val time = it.getTag(R.id.fastClickKey) as? Long ?: 0L
                val curtime = SystemClock.elapsedRealtime()
                if (curtime - time > 600) {
                    trackSubjectV2CourseModuleMoreBtnClick(trackParams.channelId, trackParams.module, trackParams.pageId, trackParams.page, trackParams.source)
                    context.openWebOrScheme(data.moduleData.moreUrl)
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }

            // Each bind installs a new listener, which captures the moreUrl of the latest data.
            ivMore.setOnClickListener(clickListener)
            tvMore.setOnClickListener(clickListener)
        }

    }

    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun collectCourseList() {
        // collectLatest cancels unfinished work for an older state when a newer one arrives;
        // states with null courses leave the list as it is.
        courseStateHolder?.coursePageState?.collectLatest {
            if (it.courses != null) {
                // Writing the list back lets refreshTrackSource and later binds see the courses of
                // the selected tab.
                currentData?.moduleData?.clazzCardList = it.courses
                refreshTrackSource()
                courseListAdapter.submitList(it.courses, trackParams)
                courseListAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun initCourseStateHolder() {
        // If there is no lifecycle owner yet, nothing is created, and the next attach tries again.
        val scope = cmsLifecycleOwner?.lifecycleScope
        val lifecycle = cmsLifecycleOwner?.lifecycle

        // 对于同一个页面实例，courseStateHolder只需要初始化一次即可
        if (scope != null && lifecycle != null && courseStateHolder == null) {
            // The copy carries the course page type into the holder instead of the template's own
            // page type.
            val realPageInfo = pageInfo.copy(CMSPageType.SUBJECT_V2_PAGE_COURSE.type)

            courseStateHolder = CourseStateHolder(scope, realPageInfo)
            // 将当前课列表写入全部标签的缓存
            if (currentData != null) {
                // Only happens if bind ran before attach: the list already shown is stored under
                // this module's idx and the all-label id.
                CourseStateHolder.putCache(currentData!!.idx,
                    allLabel.labelId, currentData!!.moduleData.clazzCardList)
            }
            scope.launch {
                // 只有活跃状态才允许消费列表数据
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    collectCourseList()
                }
            }
        }

    }

    private fun renderLabelTabs(data: SubjectV2CourseModuleTemplateData) {
        // 在修改TabLayout前，移除监听事件，否则会触发 onTabUnselected
        binding.labelTab.removeOnTabSelectedListener(tabListener)

        // The listener was removed first, so clearing the tabs sends no unselect callbacks.
        binding.labelTab.removeAllTabs()

        val labelList = data.moduleData.labelList
        if (labelList.isEmpty()) {
            binding.labelTab.visibility = GONE
        } else  {
            binding.labelTab.visibility = VISIBLE
            val labels = ArrayList<SubjectV2CourseLabel>(labelList)
            // The synthetic tab is put first only when the server list has no label with the all
            // name and an empty id.
            val hasAllLabel = labelList.any { isAllLabel(it) }
            if (!hasAllLabel) {
                labels.add(0, allLabel)
            }

            var selectedTab: TabLayout.Tab? = null
            // selectLabel lives on currentData, so rebinding the same data reselects the tab the
            // user last chose.
            val selectedLabel = currentData?.selectLabel
            labels.forEachIndexed { index, label ->
                val tab = binding.labelTab.newTab()
                val tabView = LayoutInflater.from(context).inflate(com.valdenix.cmstemplate.R.layout.view_subject_v2_course_label, null, false)
                ( tabView as? TextView )?.apply {
                    text = label.labelName
                }
                tabView.tag = label // 便于获取 label
                tab.customView = tabView

                // 选中规则： 1. 有缓存且匹配 tabLabel id, 选中
                //         2. 无缓存且初始化时默认选中第一个
                val tabSelected = (selectedLabel == null && index == 0)
                        || (selectedLabel?.labelId == label.labelId)
                tab.customView?.isSelected = tabSelected
                if (tabSelected) {
                    selectedTab = tab
                }
                // Adding the first tab to an empty TabLayout selects it silently, because the
                // listener is detached at this point.
                binding.labelTab.addTab(tab)
            }

            // 绑定监听事件
            binding.labelTab.addOnTabSelectedListener(tabListener)

            // 这里调用此方法，可以触发 onTabSelected
            binding.labelTab.selectTab(selectedTab)
        }
    }

    private fun isAllLabel(label: SubjectV2CourseLabel): Boolean {
        return label.labelName == allLabelName && label.labelId.isEmpty()
    }

    private fun registerMoreBtnExposure() {
        binding.tvMore.apply {
            // The callback reads trackParams when it fires, so values set by later binds and tab
            // selections are reported.
            ExposeLogic(this, ExposeType.HalfExpose, exposeCallback = {
                trackSubjectV2CourseModuleMoreBtnExposure(trackParams.channelId, trackParams.module, trackParams.pageId, trackParams.page, trackParams.source)
            })
        }
    }

    /**
     * 刷新埋点配置
     */
    private fun refreshTrackSource() {
        // With no cards or an empty detail, the current source is kept.
        val itemSource = currentData?.moduleData?.clazzCardList?.firstOrNull()?.actionSource?.detail ?: ""
        if (itemSource.isNotEmpty()) {
            trackParams.source = itemSource
        }
    }

    /**
     * 更新标签的选中状态
     */
    private fun updateTabSelection(tab: TabLayout.Tab?, selected: Boolean) {
        tab?.customView?.isSelected = selected
        if (selected) {
            // Only selection updates the tracked label name and currentData.selectLabel;
            // unselecting just clears the view's selected state.
            val label = tab?.customView?.tag as? SubjectV2CourseLabel
            trackParams.labelName = label?.labelName ?: allLabelName
            currentData?.selectLabel = label
        }
    }

}
