/*
 * Shows an AI search result card that groups course and teacher results, decoded from a module's
 * JSON, into tabs inside a ViewPager2 that the user cannot swipe, linked to a tab strip. bind
 * first sets the long-press listeners and then calls parseData, which decodes moduleData, caps
 * each list and passes the tabs to renderTabsAndPager. renderTabsAndPager sizes the pager, decides
 * whether the see-all link shows, installs a new adapter and posts a restore of the saved page.
 * The selected page is stored in moduleInfo.moduleLocalData: the page callback writes it and
 * restorePageIndex reads it.
 */
package com.valdenix.course.aisearch.card

import android.content.Context
import android.os.SystemClock
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.viewpager2.widget.ViewPager2

import com.valdenix.course.aisearch.adapter.SiteCardViewAdapter
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.api.model.AISiteSearchPolymerizationModel
import com.valdenix.course.aisearch.api.model.ClickItemWrapper
import com.valdenix.course.aisearch.api.model.HotCourseItemModel
import com.valdenix.course.aisearch.api.model.HotTeacherItemModel
import com.valdenix.course.aisearch.api.model.SearchTab
import com.valdenix.course.aisearch.card.longpress.LongPressHandler
import com.valdenix.course.aisearch.card.longpress.LongPressOperationManager
import com.valdenix.course.aisearch.logic.AISearchPageCardProxy
import com.valdenix.course.aisearch.sitesearch.AISiteSearchActivity
import com.valdenix.course.aisearch.sitesearch.SearchPageEnum
import com.valdenix.course.aisearch.statistic.eventAISearchCardShow
import com.valdenix.course.aisearch.statistic.eventSeeAllSearchClick
import com.valdenix.course.databinding.AiSearchPolymerizationViewBinding
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.R
import com.callaria.superclass.network.rx.impl.GsonFactory
import com.google.android.material.tabs.TabLayoutMediator
import kotlin.math.min

/**
 * 搜站聚合结果
 */
class AISiteSearchPolymerizationCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), AISearchPageCardProxy {

    /**
     * Items past these counts are left out of a tab's list, and a full count above either cap
     * makes the see-all link visible.
     */
    companion object {
        const val MAX_COURSE_SIZE = 3
        const val MAX_TEACHER_SIZE = 6
    }

    private val binding: AiSearchPolymerizationViewBinding
    private var moduleInfo: AISearchModuleInfo? = null

    /**
     * The handler is built on this manager and is destroyed in onDetachedFromWindow.
     */
    private val longPressOperationManager = LongPressOperationManager(context)
    private val longPressHandler = LongPressHandler(context, longPressOperationManager)

    /**
     * These are the full lists, not capped, kept for the show event on attach. parseData resets
     * them to null, so a module without that type reports null.
     */
    private var courseItems: List<HotCourseItemModel>? = null
    private var teacherItems: List<HotTeacherItemModel>? = null

    /**
     * Stores the selected position in the module's local data, so a later bind of the same module
     * can return to that tab.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            moduleInfo?.moduleLocalData?.currentPageIndex = position
        }
    }

    init {
        binding = AiSearchPolymerizationViewBinding.inflate(LayoutInflater.from(context), this, true)

        // 初始化 Adapter
        binding.coursePagerView.adapter = SiteCardViewAdapter()
        // 两侧各保留一页
        binding.coursePagerView.offscreenPageLimit = 1
        // 禁止用户滑动
        binding.coursePagerView.isUserInputEnabled = false

        // 初始化 TabLayout 与 ViewPager2 的绑定
        val tabLayoutMediator = TabLayoutMediator(
            binding.searchTabs.getMTabLayout(),
            binding.coursePagerView
        ) { tab, position ->
            // 暂时不需要
        }
        // attach needs the pager to have an adapter already, which is why the adapter is set
        // above. The tab lambda does nothing because the titles go to initTabs during rendering.
        tabLayoutMediator.attach()

        // 按钮容器宽度：屏幕宽度减去两侧 15dp 后的 70%
        val lp = binding.btnContainer.layoutParams
        if (lp != null) {
            // For example, a 1080px screen at density 3 gives (1080 - 90) * 0.7 = 693px. The value
            // is written into the existing params before the first layout.
            val w = (getScreenWidth() - 15.dp * 2) * 0.7
            lp.width = w.toInt()
        }
    }

    /**
     * 渲染 TabLayout、ViewPager2 和标题
     */
    private fun renderTabsAndPager(
        searchTabList: List<SearchTab>,
        courseItemsCount: Int,
        teacherItemsCount: Int
    ) {
        // With zero or one tab, the strip is hidden and the pager wraps its content, so only the
        // caps decide whether the see-all link shows.
        if (searchTabList.size <= 1) {
            binding.searchTabs.gone()

            if (courseItemsCount > MAX_COURSE_SIZE || teacherItemsCount > MAX_TEACHER_SIZE) {
                binding.tvSearchAll.visible()
            } else {
                binding.tvSearchAll.gone()
            }

            val lp = binding.coursePagerView.layoutParams
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.coursePagerView.layoutParams = lp
        } else {
            binding.searchTabs.visible()

            val ellipsizeTabTexts = searchTabList.map { tab -> tab.title }
            binding.searchTabs.initTabs(ellipsizeTabTexts)

            // The height fits at most three course rows of 110dp with 16dp gaps: 3 courses give
            // 362dp and 2 courses give 236dp.
            val maxSize = min(courseItemsCount, MAX_COURSE_SIZE)
            val height = (110.dp * maxSize + (maxSize - 1) * 16.dp)

            // Teacher rows take 52dp each, so the link also shows when the teachers overflow the
            // course-sized height. For example, 2 courses (236dp) against 5 teachers (260dp) shows
            // it.
            if (52.dp * teacherItemsCount > height || courseItemsCount > MAX_COURSE_SIZE || teacherItemsCount > MAX_TEACHER_SIZE) {
                binding.tvSearchAll.visible()
            } else {
                binding.tvSearchAll.gone()
            }

            val lp = binding.coursePagerView.layoutParams
            // With no courses, maxSize is 0 and the formula would give -16dp, so the pager falls
            // back to WRAP_CONTENT.
            lp.height = if (maxSize > 0) height else ViewGroup.LayoutParams.WRAP_CONTENT
            binding.coursePagerView.layoutParams = lp
        }

        // 初始化 Adapter
        val siteCardViewAdapter = SiteCardViewAdapter()
        // Each render replaces the adapter set in init with a new one filled from this bind's
        // tabs.
        binding.coursePagerView.adapter = siteCardViewAdapter
        siteCardViewAdapter.updateData(searchTabList, moduleInfo)

        // The restore is posted, not run here, so it happens after the new adapter has been
        // applied.
        schedulePageRestore(searchTabList)
    }

    /**
     * Any exception while decoding or rendering is caught and the whole card is hidden.
     */
    private fun parseData(moduleInfo: AISearchModuleInfo) {
        try {
            // The card is shown first because an earlier failed bind may have hidden this view.
            binding.root.visible()

            this.moduleInfo = moduleInfo
            // Cleared so that lists from a previous module are not reported for this one.
            courseItems = null
            teacherItems = null
            val data = GsonFactory.getGson().fromJson(
                moduleInfo.moduleData,
                AISiteSearchPolymerizationModel::class.java
            )

            if (data != null) {
                // 顶部 title 显示的结果文本
                binding.tvDesc.text = Html.fromHtml(data.searchDetailCount)

                val tabList = mutableListOf<SearchTab>()
                var courseItemsCount = 0
                var teacherItemsCount = 0
                // Only COURSE and TEACHER entries become tabs, in response order, and other types
                // are skipped. A repeated type adds another tab and overwrites the count and the
                // stored items.
                data.searchDetailList.forEach { item ->
                    if (item.type == SearchPageEnum.COURSE.type) {
                        courseItems = item.courseList.filterNotNull()
                        // Each item, not only the shown ones, gets a wrapper marking it as coming
                        // from the AI card, with this module's card type and historical flag.
                        item.courseList.forEach { course ->
                            course.clickItemWrapper = ClickItemWrapper(
                                aiCardCase = true,
                                cardType = moduleInfo.cardType,
                                ishistorical = moduleInfo.ishistorical
                            )
                        }

                        // The count is taken before the cap, so a list of 5 courses shows 3 items
                        // but still turns the see-all link on.
                        courseItemsCount = item.courseList.size
                        val tab = SearchTab(
                            moduleCode = "",
                            title = item.typeName,
                            type = item.type,
                            courseList = item.courseList.take(MAX_COURSE_SIZE)
                        )
                        tabList.add(tab)
                    } else if (item.type == SearchPageEnum.TEACHER.type) {
                        teacherItems = item.teacherList.filterNotNull()
                        item.teacherList.forEach { teacher ->
                            teacher.clickItemWrapper = ClickItemWrapper(
                                aiCardCase = true,
                                cardType = moduleInfo.cardType,
                                ishistorical = moduleInfo.ishistorical
                            )
                        }

                        teacherItemsCount = item.teacherList.size
                        val tab = SearchTab(
                            moduleCode = "",
                            title = item.typeName,
                            type = item.type,
                            teacherList = item.teacherList.take(MAX_TEACHER_SIZE)
                        )
                        tabList.add(tab)
                    }
                }

                renderTabsAndPager(tabList, courseItemsCount, teacherItemsCount)

                // 点击【查看全部搜索】，600ms 内的重复点击忽略
                binding.tvSearchAll.setOnClickListener { view ->
                    val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
                    // The tag holds the time of the last accepted click and is updated only when a
                    // click passes. Clicks at 1000ms and 1400ms launch once, and a click at 1700ms
                    // launches again.
                    if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                        eventSeeAllSearchClick()
                        // The listener captures this bind's data, so it always searches the
                        // question from the latest parse.
                        AISiteSearchActivity.lunch(context, data.searchQuestion)
                        view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            binding.root.gone()
        }
    }

    /**
     * 等待 Pager 渲染完成后恢复上次 tab 位置
     */
    private fun schedulePageRestore(tabList: List<SearchTab>) {
        binding.coursePagerView.post {
            restorePageIndex(tabList)
        }
    }

    /**
     * 恢复上次选中的 tab 页
     */
    private fun restorePageIndex(tabList: List<SearchTab>) {
        val currentPosition = moduleInfo?.moduleLocalData?.currentPageIndex ?: 0
        // Index 0 is skipped because a fresh adapter already starts there. A stale index, such as
        // 2 with only two tabs, is ignored.
        if (currentPosition in 1 until tabList.size) {
            // 不使用动画切换
            binding.coursePagerView.setCurrentItem(currentPosition, false)
        }

        // 注册页面切换监听
        binding.coursePagerView.unregisterOnPageChangeCallback(pageChangeCallback)
        binding.coursePagerView.registerOnPageChangeCallback(pageChangeCallback)
    }

    // 设置长按 item 监听
    private fun setupLongPressListener(moduleInfo: AISearchModuleInfo) {
        // Long press works on the container, the description and the see-all link.
        longPressHandler.setLongPressListener(binding.llParent, moduleInfo)
        longPressHandler.setLongPressListener(binding.tvDesc, moduleInfo)
        longPressHandler.setLongPressListener(binding.tvSearchAll, moduleInfo)
    }

    /**
     * The listeners are set before parsing, so they are in place even if parsing fails and hides
     * the card.
     */
    override fun bind(moduleInfo: AISearchModuleInfo, pos: Int) {
        // 设置长按 item 监听
        setupLongPressListener(moduleInfo)
        parseData(moduleInfo)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 数据展示埋点
        try {
            // If the view is attached before any bind, moduleInfo is null and no event is sent.
            // Otherwise the ids from the last bind are joined with commas.
            moduleInfo?.let {
                eventAISearchCardShow(
                    it.cardType,
                    it.ishistorical,
                    courseItems?.joinToString(",") { course -> course.clazzId },
                    teacherItems?.joinToString(",") { teacher -> teacher.teacherNumber },
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Releases the long-press handler and drops the page callback, which the next restore
        // registers again.
        longPressHandler.destroy()
        binding.coursePagerView.unregisterOnPageChangeCallback(pageChangeCallback)
    }
}
