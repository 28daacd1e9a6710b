/*
 * Shows the home feed's channel tabs as a TabLayout strip over a ViewPager2 of SubjectFragment
 * pages, and keeps the two in step. bindFragment must run first: it stores the host fragment,
 * error view and scroll listener, and wires the adapter, the TabLayoutMediator and the page
 * callback. It then calls getSubjects, which calls updateSubjects and requestTabApi every time the
 * fragment's view reaches STARTED. A successful response reaches displayTabs, which updates the
 * adapter, rebuilds the tab strip and restores the previous channel. Page selection then drives
 * statistics, the post icon, red dots and the recorded subject, while EventBus events received
 * while attached reload the tabs or switch them.
 */
package com.valdenix.course.ui.view.viewpager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.AbsListView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.valdenix.course.ui.fragment.SubjectFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.course.api.NewHomeApi
import com.valdenix.course.data.FeedTabData
import com.valdenix.course.data.FeedTabItemData
import com.valdenix.course.data.PageType
import com.valdenix.course.databinding.FeedSubjectPageLayoutBinding
import com.valdenix.course.event.FeedSubjectTabPositionChange
import com.valdenix.course.event.HomeFragmentNotifyParentErrorViewEvent
import com.valdenix.course.event.HomePageRedDotEvent
import com.valdenix.course.event.TopBarUpdate
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.eventHomeAdTopBarClick
import com.valdenix.course.ui.adapter.FeedSubjectPageAdapter
import com.valdenix.course.ui.dialog.BrowsingRestrictionManager
import com.valdenix.course.util.TeenagerModeHolder
import com.valdenix.course.util.TopBarListRedDotHelper
import com.valdenix.subject.SubjectInterestedManager
import com.valdenix.subject.bean.Subject
import com.valdenix.subject.statistical.eventHomeTopBarClick
import com.valdenix.subject.statistical.eventHomeTopBarShow
import com.valdenix.subject.ui.view.CustomHomeTabView
import com.valdenix.subject.util.createHomePageInfo
import com.valdenix.subject.util.trackSubject
import com.valdenix.ui.view.UiStateView
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.isVisible
import com.callaria.superclass.base.extensions.setSafeClickListener
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.common.home.event.SecondaryTabSwitchEvent
import com.callaria.superclass.courser.common.data.event.NewHomeFragmentLifecycleEvent
import com.callaria.superclass.gtpicker.engine.impl.GlideEngine
import com.callaria.superclass.gtpicker.utils.Matisse
import com.callaria.superclass.gtpicker.utils.MimeType
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.GtApiCallback
import com.callaria.superclass.network.retrofit.GtApiThrowable
import com.callaria.superclass.router.event.AdoleScentModelChangeEvent
import com.callaria.superclass.router.event.LoadDataEvent
import com.callaria.superclass.router.event.SignInEvent
import com.callaria.superclass.router.event.SignOutEvent
import com.callaria.superclass.router.event.UpdateFeedHomeEvent
import com.callaria.superclass.utils.feed.userNewHomeList
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FeedSubjectPageLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this layout as parent, so the tab strip, pager, post icon and error container
     * are direct children of this view.
     */
    private val binding: FeedSubjectPageLayoutBinding

    init {
        binding = FeedSubjectPageLayoutBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Called from onPageSelected after currentPosition has been updated, so a listener that reads
     * this layout sees the new position.
     */
    var onPageChange: ((position: Int) -> Unit)? = null
    var onSubjectChangeHandled: (() -> Unit)? = null

    /**
     * Set only by bindFragment; requestTabApi and getSubjects return early while it is null.
     */
    private var fragment: Fragment? = null
    /**
     * Index of the selected page, written only in onPageSelected. displayTabs, selectCircleTab,
     * recordCurrentSubject and showCareRedDots read it against tabItems.
     */
    private var currentPosition: Int = 0

    /**
     * Set by a tab's touch listener and cleared by reportTabSelected, which uses it to report a
     * selection as a user tap rather than a swipe or a programmatic change.
     */
    private var userTouched = false

    private var tabLayoutMediator: TabLayoutMediator? = null

    private var scrollListener: AbsListView.OnScrollListener? = null

    private var errorView: UiStateView? = null

    /**
     * True while a post tap waits for sign-in; SignInEvent opens the picker and clears it, and
     * sign-out or a "login_page_close" LoadDataEvent also clear it.
     */
    private var pendingPostPick = false

    private var displayHomeTeenagerCallback: ((String) -> Unit)? = null

    /**
     * Page type of the last selected tab, or -1 before any selection; openPostPicker sends it as
     * the "pageSource" route extra.
     */
    private var currentPageType = -1

    private fun registerPageChangeCallback() {
        binding.subjectPagerView.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Order matters: reportTabSelected and updateEditView take the index directly, but
            // recordCurrentSubject and any onPageChange listener read currentPosition, so it must
            // be assigned before them.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // 统计
                reportTabSelected(position)
                updateEditView(position)
                // Carries pageInfo.type, which is created once for this layout, not the selected
                // index, so subscribers learn only that this page's tab changed.
                EventBus.getDefault()
                    .post(FeedSubjectTabPositionChange(pageInfo.type))
                currentPosition = position
                onPageChange?.invoke(position)
                recordCurrentSubject()
                updateTabRedDot(position)
            }
        })
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
    }

    /**
     * Clears a tab's red dot when it is selected. A CARE tab calls markTabRead, while a CIRCLE tab
     * saves the cleared flag through TopBarListRedDotHelper, so initTabs does not show the dot
     * again on the next rebuild.
     */
    private fun updateTabRedDot(position: Int) {
        if (position < 0 || position >= tabItems.size) {
            return
        }
        val tabPager = tabItems[position]
        val isCare = tabPager.pageType == PageType.CARE.value
        val customTabView = binding.subjectTab.getTabAt(position)?.customView
        val isCustomTab = customTabView is CustomHomeTabView
        if (isCustomTab) {
            if (isCare) {
                val careTab = customTabView as? CustomHomeTabView
                if (careTab?.isShowRedDot == true) {
                    markTabRead()
                    careTab.showRedDot(false)
                }
            }
            // 小组
            if (tabPager.pageType == PageType.CIRCLE.value) {
                val circleTab = customTabView as? CustomHomeTabView
                if (circleTab?.isShowRedDot == true) {
                    circleTab.showRedDot(false)
                    TopBarListRedDotHelper.saveShowCircleRedDotMethod(false)
                }
            }
        }
    }

    private fun markTabRead() {
    }

    /**
     * Tab data from the last non-empty successful response; the tab strip and the adapter are both
     * built from this list, so tab index i matches tabItems[i].
     */
    private var tabItems: List<FeedTabItemData> = ArrayList()

    /**
     * Created once, so every FeedSubjectTabPositionChange and recorded subject uses the same page
     * type.
     */
    private var pageInfo = createHomePageInfo()

    private val newHomeApi: NewHomeApi = APIFactory.getMoshiApiService(NewHomeApi::class.java)

    /**
     * Last grade requested. Event-driven reloads reuse it, and requestTabApi's failure callback
     * compares against it to drop stale failures.
     */
    private var gradeId: String = ""

    private var subjects: List<Subject> = emptyList()

    /**
     * Lazy, so it captures whatever fragment is bound when it is first read; bindFragment reads it
     * right after setting fragment.
     */
    private val subjectPageAdapter by lazy { createSubjectPageAdapter() }

    private fun createSubjectPageAdapter(): FeedSubjectPageAdapter {
        return object : FeedSubjectPageAdapter(fragment ?: Fragment()) {
            // Every tab is a SubjectFragment of its channel, with the tab's page type, edit flag
            // and feed request path; the bound fragment hosts it.
            override fun provideFragment(
                subject: FeedTabItemData, position: Int, subjectIds: List<Long>, pageType: Int
            ): Fragment = SubjectFragment.newInstance(
                subject.channelId.toInt(), position, subject.name, subjectIds.map { it.toInt() },
                fragment, pageType, subject.momentEdit, subject.requestPath
            )
        }
    }

    /**
     * Picks the error state from current connectivity; the retry action requests the same grade
     * again.
     */
    private fun displayErrorView(gradeId: String) {
        errorView?.state(
            if (NetworkUtils.isConnected(
                    IAppContext.getApplication()
                )
            ) 1005 else 1006
        ) {
            requestTabApi(gradeId)
        }
    }

    /**
     * lastChannelId is read before tabItems is replaced, because the new list may reorder
     * channels. For example, with old tabs [A, B, C] and C selected, a new list [X, C, A]
     * reselects index 1. If C is gone, or there was no previous selection, the recommend tab is
     * chosen.
     */
    private fun displayTabs(data: FeedTabData) {
        val lastChannelId = tabItems.getOrNull(currentPosition)?.channelId
        this.tabItems = data.topBarList

        //顶部列表变更
        EventBus.getDefault().post(TopBarUpdate(tabItems))

        // Teenager-mode state is stored from every successful response, including one with an
        // empty tab list.
        TeenagerModeHolder.setTeenagerOpen(data.isTeenager)
        TeenagerModeHolder.setTeenagerContent(data.teenagerJumpUrl.isNotBlank())

        if (tabItems.isNotEmpty()) {
            subjectPageAdapter.updateData(tabItems)
            initTabs(tabItems)
            // The user's tab is kept by channel; initTabs left tab 0 selected in the strip.
            val lastPosition = tabItems.indexOfFirst { it.channelId == lastChannelId }
            if (lastChannelId != null && lastPosition != -1) {
                binding.subjectPagerView.setCurrentItem(lastPosition, false)
                binding.subjectTab.getTabAt(lastPosition)?.select()
            } else {
                selectRecommendTab()
            }
        } else {
            // 返回空的时候展示兜底页面
            errorView?.state(1001) {
                requestTabApi(gradeId)
            }
        }
    }

    /**
     * Rebuilds the tab strip from scratch, one CustomHomeTabView per item in list order. The first
     * tab is styled selected by hand because the selection listener is set only after all tabs are
     * added.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initTabs(subjects: List<FeedTabItemData>) {
        binding.subjectTab.removeAllTabs()
        var hasIllegalTabName = false
        subjects.forEachIndexed { index, feedTabItemData ->
            val tab = binding.subjectTab.newTab()
            val itemTitle = feedTabItemData.name
            val iconUrl = feedTabItemData.titleIconUrl
            if (itemTitle.isBlank()) {
                hasIllegalTabName = true
            }
            // channelId falls back to 0L if reading it throws, so one bad item does not stop the
            // rest of the strip from being built.
            val channelId = try {
                feedTabItemData.channelId
            } catch (e: Exception) {
                0L
            }
            val customTabView = CustomHomeTabView(
                context,
                subjectId = channelId,
                position = index,
                title = itemTitle,
                tabIconUrl = iconUrl,
                tabIconHeight = 24.getDp()
            )
            // Only CIRCLE tabs restore a red dot here, from the flag saved by
            // TopBarListRedDotHelper; CARE dots come later through HomePageRedDotEvent.
            if (feedTabItemData.pageType == PageType.CIRCLE.value) {
                customTabView.showRedDot(TopBarListRedDotHelper.getShowCircleRedDotMethod())
            }
            tab.customView = customTabView
            binding.subjectTab.addTab(tab)
            val customTab = tab.customView
            if (customTab is CustomHomeTabView) {
                if (index == 0) {
                    customTab.select()
                } else {
                    customTab.unSelect()
                }
                // Returns false so the touch still reaches the tab's own click handling; it only
                // marks that the next selection came from the user.
                customTab.setOnTouchListener { _, _ ->
                    userTouched = true
                    false
                }
            }
        }

        // Logs the whole list once if any item had a blank name, instead of once per item.
        if (hasIllegalTabName) {
            trackSubject("initTabs illegal:$subjects")
        }

        // setOnTabSelectedListener swaps the selected and unselected styling of the custom views;
        // the TabLayoutMediator moves the pager itself.
        binding.subjectTab.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) {
                    return
                }
                val customTabView = tab.customView
                if (customTabView is CustomHomeTabView) {
                    customTabView.select()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab == null) {
                    return
                }
                val customTabView = tab.customView
                if (customTabView is CustomHomeTabView) {
                    customTabView.unSelect()
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    fun openPostPicker() {
        val activity: Activity = context as Activity
        Matisse.from(activity)
            .choose(MimeType.ofImage(), false)
            .showSingleMediaType(true) //是否只能选择一种类型图片或视频
            .countable(true) //是否显示选中顺序
            .maxSelectable(9) //最大选择量
            .showPreview(true) //是否显示预览
            .enableEdit(true) //是否支持编辑
            .spanCount(3) //Grid列表每行的item个数
            .thumbnailScale(0.8f) //缩略图缩放比例
            .imageEngine(GlideEngine()) //图片加载引擎
            .autoHideToolbarOnSingleTap(true)
        // pageSource is the selected tab's page type as text, "-1" if no tab has been selected
        // since this view was created.
        ARouter.getInstance()
            .build("/community/communityPostPickerActivity")
            .withString("topicNumber", "")
            .withBoolean("redirectTopicDetial", false)
            .withString(
                "pageSource",
                currentPageType.toString()
            )
            .navigation(context)
    }


    /**
     * Stores the selected channel under this page's type. It does nothing while currentPosition is
     * outside tabItems, for example before any tabs load.
     */
    private fun recordCurrentSubject() {
        val subjectListSize = tabItems.size
        if (currentPosition in 0 until subjectListSize) {
            val currentSubject = tabItems[currentPosition].channelId
            SubjectInterestedManager.recordSubject(
                pageInfo.type, currentSubject.toString()
            )
        }
    }

    /**
     * gradeId is stored before the request so the failure callback can tell whether a newer
     * request has replaced this one. A null success body is ignored and leaves the loading state
     * on screen.
     */
    private fun requestTabApi(gradeId: String) {
        fragment ?: return
        this.gradeId = gradeId
        val context = context
        if (context !is FragmentActivity) return
        errorView?.visible()
        errorView?.sweepLoading()
        HomePageExposeLogic.reportFirstExposeList(context, gradeId, callback = object : GtApiCallback<FeedTabData?> {
            override fun onSuccess(tabData: FeedTabData?) {
                if (tabData == null) {
                    return
                }
                displayTabs(tabData)
            }

            override fun onFailure(gtApiThrowable: GtApiThrowable) {
                context.lifecycleScope.launch(Dispatchers.Main) {
                    // The captured gradeId is compared with the latest one, so a failure of an old
                    // request does not cover tabs loaded for a newer grade.
                    if (gradeId == this@FeedSubjectPageLayout.gradeId) {
                        displayErrorView(gradeId)
                    }
                }
            }
        })
    }

    /**
     * Moves the pager to the index of a RECOMMEND tab, or to 0 when none matches; any exception is
     * only printed.
     */
    fun selectRecommendTab() {
        try {
            var recommendIndex = 0
            tabItems.forEachIndexed { index, tabItemData ->
                if (tabItemData.pageType == PageType.RECOMMEND.value) {
                    recommendIndex = index
                    return@forEachIndexed
                }
            }
            binding.subjectPagerView.setCurrentItem(recommendIndex, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * @return true 代表改变了，false 代表无变化
     */
    fun updateSubjectsIfChanged(subjects: List<Subject>): Boolean {
        if (subjects.size != this.subjects.size) {
            this.subjects = subjects
            return true
        }
        subjects.forEachIndexed { index, subject ->
            if (subject.subjectId != this.subjects[index].subjectId) {
                this.subjects = subjects
                return true
            }
        }
        return false
    }

    /**
     * Besides reporting, this sets currentPageType and the browsing-restriction recommend flag. A
     * tab titled "推荐" or a WEBPAGE tab sets it true; any other tab sets it false and requests the
     * browsing API again.
     */
    private fun reportTabSelected(selectedTabIndex: Int) {

        if (selectedTabIndex in 0 until binding.subjectTab.tabCount) {

            val customTabView = binding.subjectTab.getTabAt(selectedTabIndex)?.customView
            val adData = tabItems.getOrNull(selectedTabIndex)?.adData
            val pageType = tabItems.getOrNull(selectedTabIndex)?.pageType
            currentPageType = tabItems.getOrNull(selectedTabIndex)?.pageType ?: -1

            if (customTabView is CustomHomeTabView) {
                if (customTabView.title != "推荐") {
                    // 当选中的tab页面所在的fragment不是推荐时，调用接口重新筛选
                    if (pageType != null && pageType == PageType.WEBPAGE.value) {
                        BrowsingRestrictionManager.setRecommend(true)
                    } else {
                        BrowsingRestrictionManager.setRecommend(false)
                        BrowsingRestrictionManager.requestBrowsingApi(context)
                    }
                } else {
                    BrowsingRestrictionManager.setRecommend(true)

                }
                // Both branches report the ad click; only the tap flag passed to
                // eventHomeTopBarClick differs, and the touch mark is used up here.
                if (userTouched) {
                    eventHomeTopBarClick(customTabView.title, true)
                    userTouched = false
                    eventHomeAdTopBarClick(adData)
                } else {
                    eventHomeTopBarClick(customTabView.title, false)
                    eventHomeAdTopBarClick(adData)
                }
            }
        }
    }

    /**
     * Relies on one tab per tabItems entry, as initTabs builds them, so tabItems[it] lines up with
     * getTabAt(it).
     */
    private fun hideCareRedDots() {
        val size = binding.subjectTab.tabCount
        repeat(size) {
            val tabPager = tabItems[it]
            val isCareTab = tabPager.pageType == PageType.CARE.value
            val customTabView = binding.subjectTab.getTabAt(it)?.customView
            if ((customTabView is CustomHomeTabView) && isCareTab) {
                customTabView.showRedDot(false)
            }
        }
    }

    /**
     * Dots are not shown while the CARE tab itself is selected, because updateTabRedDot clears
     * them on selection.
     */
    private fun showCareRedDots() {
        val size = tabItems.size
        if (currentPosition !in 0 until size) {
            return
        }
        if (tabItems[currentPosition].pageType == PageType.CARE.value) {
            return
        }
        val tabCount = binding.subjectTab.tabCount
        repeat(tabCount) {
            val tabPager = tabItems[it]
            val isCareTab = tabPager.pageType == PageType.CARE.value
            val customTabView = binding.subjectTab.getTabAt(it)?.customView
            if ((customTabView is CustomHomeTabView) && isCareTab) {
                customTabView.showRedDot(true)
            }
        }
    }

    // tab切换对应图文编辑显隐控制
    private fun updateEditView(selectedTabIndex: Int) {
        if (selectedTabIndex !in 0 until  tabItems.size) {
            return
        }
        if (tabItems[selectedTabIndex].momentEdit) {
            binding.iconPost.visible()
            binding.postIconClickMask.visible()
        } else {
            binding.iconPost.gone()
            binding.postIconClickMask.gone()
        }
        binding.postIconClickMask.setSafeClickListener {
            if (SignInUser.getInstance().isSignIn) {
                openPostPicker()
            } else {
                pendingPostPick = true
            }
        }
    }

    /**
     * Sets the adapter again only if the pager holds a different one, which avoids resetting pages
     * on repeated reloads.
     */
    fun updateSubjects(gradeId: String) {
        MyLogger.d("FeedSubjectPageLayout", "updateSubjects gradeId:$gradeId")
        if (binding.subjectPagerView.adapter !== subjectPageAdapter) {
            binding.subjectPagerView.adapter = subjectPageAdapter
        }
        requestTabApi(gradeId)
    }

    fun addSelectedListener(listener: TabLayout.OnTabSelectedListener) {
        binding.subjectTab.addOnTabSelectedListener(listener)
    }

    /**
     * Must run before any loading: it provides the fragment for the adapter and the error view for
     * the load states. It attaches the mediator, then starts the lifecycle-bound loading in
     * getSubjects.
     */
    fun bindFragment(
        fragment: Fragment, scrollListener: AbsListView.OnScrollListener, errorView: UiStateView
    ) {
        this.errorView = errorView
        this.fragment = fragment
        this.scrollListener = scrollListener
        MyLogger.d("FeedSubjectPageLayout", "bindFragment")
        binding.subjectPagerView.adapter = subjectPageAdapter
        // Keeps one page on each side of the current one alive.
        binding.subjectPagerView.offscreenPageLimit = 1
        binding.subjectPagerView.isUserInputEnabled = true
        binding.subjectPagerView.isNestedScrollingEnabled = true
        tabLayoutMediator =
            TabLayoutMediator(binding.subjectTab, binding.subjectPagerView) { tab, position ->
                configureTab(tab, position)
            }
        tabLayoutMediator?.attach()

        registerPageChangeCallback()
        getSubjects()
        recordCurrentSubject()
    }

    fun cancelTabBackground() {
        binding.rlTargetContainer.background = ContextCompat.getDrawable(context, android.R.color.transparent)
    }

    private var downX = 0
    private var downY = 0
    /**
     * Locks horizontal paging while a gesture moves more vertically than horizontally, until
     * ACTION_UP enables it again. For example, down at (100, 100) and move to (110, 140) gives
     * offsetX 10 < offsetY 40, so paging is disabled.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.run {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = this.x.toInt()
                    downY = this.y.toInt()
                }
                MotionEvent.ACTION_UP -> {
                    downX = 0
                    downY = 0
                    binding.subjectPagerView.isUserInputEnabled = true
                }
                MotionEvent.ACTION_MOVE -> {
                    val moveX = ev.x.toInt()
                    val moveY = ev.y.toInt()
                    val offsetX: Int = Math.abs(moveX - downX)
                    val offsetY: Int = Math.abs(moveY - downY)
                    // 纵向滑动时禁止ViewPager2横向切换
                    if (offsetX < offsetY) {
                        binding.subjectPagerView.isUserInputEnabled = false
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * repeatOnLifecycle re-runs the block each time the fragment's view reaches STARTED, so tabs
     * reload with the stored gradeId on every restart, and the loop is cancelled with the view
     * lifecycle.
     */
    fun getSubjects() {
        val fragment = fragment ?: return
        val minState = Lifecycle.State.STARTED
        require(minState != Lifecycle.State.INITIALIZED && minState != Lifecycle.State.DESTROYED) {
            "minState must be between INITIALIZED and DESTROYED"
        }
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        viewLifecycleOwner.lifecycleScope.launch {
            fragment.viewLifecycleOwner.repeatOnLifecycle(minState) {
                updateSubjects(gradeId)
            }
        }
    }

    /**
     * The bus subscription lasts only while the view is attached, so events posted while it is
     * detached are missed.
     */
    override fun onAttachedToWindow() {
        EventBus.getDefault().register(this)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        tabLayoutMediator?.detach()
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * Hides the error view on this event, whatever state it was showing.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(it: HomeFragmentNotifyParentErrorViewEvent) {
        errorView?.let { view ->
            if (view.isVisible()) {
                view.gone()
            }
        }
    }

    /**
     * 选中小组Tab
     */
    fun selectCircleTab() {
        if (tabItems.isEmpty()) {
            return
        }
        // An empty pager means no pages are laid out yet, so there is nothing to move.
        if (binding.subjectPagerView.childCount == 0) {
            return
        }
        if (tabItems[currentPosition].pageType == PageType.RECOMMEND.value) {
            val circlePosition =
                binding.subjectPagerView.adapter?.itemCount?.let { count ->
                    (0 until count).find {
                        tabItems.getOrNull(it)?.pageType == PageType.CIRCLE.value
                    }
                } ?: currentPosition
            binding.subjectPagerView.setCurrentItem(circlePosition, false)
        }
    }

    /**
     * 选中第一个Tab
     */
    fun selectFirstTab() {
        if (binding.subjectPagerView.childCount > 0) {
            binding.subjectPagerView.setCurrentItem(0, false)
        }
    }

    /**
     * 设置【青少年模式】布局展示回调
     */
    fun setDisplayHomeTeenagerCallback(callback: (String) -> Unit) {
        if (userNewHomeList()) {
            displayHomeTeenagerCallback = callback
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(@Suppress("UNUSED_PARAMETER") event: AdoleScentModelChangeEvent) {
        requestTabApi(gradeId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(@Suppress("UNUSED_PARAMETER") event: UpdateFeedHomeEvent) {
        requestTabApi(gradeId)
    }

    /**
     * The pending picker opens before the tabs reload, so the tap made before sign-in is honoured
     * once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(@Suppress("UNUSED_PARAMETER") event: SignInEvent) {
        if (SignInUser.getInstance().isSignIn) {
            if (pendingPostPick) {
                pendingPostPick = false
                openPostPicker()
            }
            requestTabApi(gradeId)
        }
    }

    /**
     * Clears any pending post tap and hides CARE dots, since those belong to the signed-out user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(@Suppress("UNUSED_PARAMETER") event: SignOutEvent) {
        requestTabApi(gradeId)
        pendingPostPick = false
        hideCareRedDots()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: LoadDataEvent) {
        if ("login_page_close" == event.eventKey) {
            pendingPostPick = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HomePageRedDotEvent) {
        if (event.isShow) {
            showCareRedDots()
        }
    }

    /**
     * 二级导航Tab切换
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SecondaryTabSwitchEvent) {
        if (event.pageType > 0) {
            val position = tabItems.indexOfFirst {
                it.pageType == event.pageType
            }
            val tabView = binding.subjectTab.getTabAt(position)
            tabView?.select()
        }
    }

    /**
     * On each home resume, a show event is reported for every tab name in the current list.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: NewHomeFragmentLifecycleEvent) {
        if (event.state == NewHomeFragmentLifecycleEvent.LifecycleState.ON_RESUME
            && tabItems.isNotEmpty()) {
            tabItems.forEach {
                eventHomeTopBarShow(it.name)
            }
        }
    }
}
