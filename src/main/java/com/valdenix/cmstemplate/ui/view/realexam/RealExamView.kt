/*
 * Renders a CMS real-exam module: a title bar with an optional more link, a row of category tabs,
 * and a horizontally scrolling grid of exam items. bind matches the tab count to the category
 * list, labels the tabs and submits the selected category's items, and a later tab selection swaps
 * the list using currentData. Tapping an item opens its answer page if the user is signed in.
 * Otherwise the item is kept in selectedItem, login starts with this view's hashCode as callback
 * id, and a matching SignNotifyFromEvent received while attached opens it. Detaching unregisters
 * from EventBus and empties the shared tag pool.
 */
package com.valdenix.cmstemplate.ui.view.realexam

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.model.RealExamItemData
import com.valdenix.cmstemplate.api.model.RealExamTemplateData
import com.valdenix.cmstemplate.data.CMSItemTitleUiState
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.databinding.LayoutCmsRealExamBinding
import com.valdenix.cmstemplate.statistic.trackRealExamItemClick
import com.valdenix.cmstemplate.statistic.trackRealExamMoreClick
import com.valdenix.cmstemplate.statistic.trackRealExamTabClick
import com.valdenix.cmstemplate.ui.adapter.RealExamAdapter
import com.valdenix.cmstemplate.ui.helper.StartLinearSnapHelper
import com.valdenix.cmstemplate.ui.view.CMSBaseTemplateView
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.router.common.LoginIntentData
import com.callaria.superclass.router.event.SignNotifyFromEvent
import com.callaria.superclass.router.service.IntentService
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ViewConstructor")
class RealExamView(
    context: Context,
    override val pageInfo: CMSPageInfo
) : CMSBaseTemplateView<RealExamTemplateData>(context, pageInfo) {
    private val selectedTabColor = ContextCompat.getColor(IAppContext.application, R.color.cms_color_5A2E30)
    private val unselectedTabColor = ContextCompat.getColor(IAppContext.application, R.color.cms_color_9C6463)
    /**
     * In a HORIZONTAL grid, spanCount is the number of rows, so items fill columns of up to
     * MAX_REAL_EXAM_GRID_SPAN_COUNT and scroll sideways.
     */
    private val gridLayoutManager = GridLayoutManager(context, MAX_REAL_EXAM_GRID_SPAN_COUNT, GridLayoutManager.HORIZONTAL, false)
    private val binding = LayoutCmsRealExamBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Built on first access, and building it also attaches it to the RecyclerView and sets up the
     * pager indicator. LazyThreadSafetyMode.NONE skips locking, so it must only be touched from
     * the UI thread.
     */
    private val realExamAdapter by lazy(LazyThreadSafetyMode.NONE) {
        RealExamAdapter(trackCommonParam) {
            if (SignInUser.getInstance().isSignIn()) {
                context.openWebOrScheme(it.answerPageUrl, true)
            } else {
                // Remembered so that onEvent can open this item once the sign-in notification for
                // this view arrives.
                selectedItem = it
                navigateToLogin()
            }
            // 埋点
            trackRealExamItemClick(
                commonParam = trackCommonParam,
                examId = it.examNumber,
                subjectIdN = it.jiaoYanCategoryId,
                subjectIdOne = it.firstJiaoYanCategoryId
            )
        }.apply {
            binding.run {
                recycleView.adapter = this@apply
                // On wide screens the indicator is hidden instead of being bound to the list.
                if (isTableDevices()) {
                    pagerIndicator.gone()
                } else {
                    pagerIndicator.setupWithRecyclerView(recycleView)
                }
            }
        }
    }

    internal var selectedItem: RealExamItemData? = null

    init {
        binding.run {
            recycleView.apply {
                layoutManager = gridLayoutManager
                setHasFixedSize(true)
            }
            StartLinearSnapHelper().attachToRecyclerView(recycleView)
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab != null) {
                        updateTabStyle(tab, true)
                        // Before the first bind, currentData is null and a selection only restyles
                        // the tab. tab.position indexes the category list directly, which relies
                        // on bind keeping the tab count and order equal to the category list.
                        currentData?.let { data ->
                            realExamAdapter.submitList(data.realExamData.examCategoryInfoList[tab.position].examComponentInfoList)
                            // Jumps back to the first column so a new category isn't shown
                            // part-way scrolled; this is skipped for an empty list.
                            if (realExamAdapter.itemCount > 0) {
                                recycleView.scrollToPosition(0)
                            }
                        }
                    }
                    // 埋点
                    trackRealExamTabClick(trackCommonParam)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    updateTabStyle(tab, false)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                    // do nothing
                }
            })
            titleBar.setCMSPageInfo(pageInfo)
        }
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // Flattens the card, with no corner radius and a transparent background, so only the
        // inflated layout shows.
        radius = 0f
        setCardBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Uses a plain TextView as the custom view so that updateTabStyle can recolor and bold it;
     * bind fills in the text later.
     */
    private fun addTabView() {
        binding.tabLayout.run {
            addTab(newTab().apply {
                customView = TextView(this@RealExamView.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    gravity = Gravity.CENTER
                    textSize = 14f
                }
            })
        }
    }

    override fun bind(data: RealExamTemplateData) {
        super.bind(data)
        data.realExamData.let { realExamData ->
            val viewBinding = binding
            // With exactly one category the tabs are hidden and the row count shrinks to the item
            // count, so 2 items give 2 rows instead of 3. Any other count, including zero, shows
            // the tabs and uses 3 rows.
            if (realExamData.examCategoryInfoList.size == 1) {
                viewBinding.gpTabLayout.gone()
                gridLayoutManager.spanCount = realExamData.examCategoryInfoList.first().examComponentInfoList.size.coerceAtMost(MAX_REAL_EXAM_GRID_SPAN_COUNT)
            } else {
                viewBinding.gpTabLayout.visible()
                gridLayoutManager.spanCount = MAX_REAL_EXAM_GRID_SPAN_COUNT
            }
            // Adds or removes trailing tabs one at a time until the counts match, so existing tabs
            // are reused. For example, 4 tabs and 2 categories removes the last two tabs.
            while (viewBinding.tabLayout.tabCount != realExamData.examCategoryInfoList.size) {
                if (viewBinding.tabLayout.tabCount < realExamData.examCategoryInfoList.size) {
                    addTabView()
                } else {
                    viewBinding.tabLayout.run {
                        removeTabAt(tabCount - 1)
                    }
                }
            }
            realExamData.examCategoryInfoList.forEachIndexed { index, item ->
                val tab = viewBinding.tabLayout.getTabAt(index)
                (tab?.customView as? TextView)?.text = item.categoryName
            }
            // selectedTabPosition is -1 when no tab is selected, so it is coerced to 0. getOrNull
            // and orEmpty turn an empty category list into an empty item list.
            realExamAdapter.submitList(realExamData.examCategoryInfoList.getOrNull(viewBinding.tabLayout.selectedTabPosition.coerceAtLeast(0))?.examComponentInfoList.orEmpty())
            data.moduleConfig.let { config ->
                viewBinding.titleBar.run {
                    // The more link is shown only when both its label and queryMoreUrl are
                    // non-blank.
                    val hasMore = config.moreJumpModuleBO.moreTitle.isNotBlank() && data.realExamData.queryMoreUrl.isNotBlank()
                    setData(
                        CMSItemTitleUiState(
                            title = config.title,
                            iconUrl = config.icon,
                            hasMore = hasMore
                        )
                    )
                    if (hasMore) {
                        setMoreOnClickListener {
                            openMoreLink(
                                context,
                                data
                            )
                        }
                        updateMoreTitle(config.moreJumpModuleBO.moreTitle)
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        // Registering on attach limits sign-in event delivery to the time this view is in a
        // window.
        EventBus.getDefault().register(this)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        // The pool is a singleton, so detaching any RealExamView drops every pooled tag; other
        // views rebuild tags on demand.
        RealExamTagPool.releaseAll()
        super.onDetachedFromWindow()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignNotifyFromEvent) {
        // Only the login started by this instance carries its hashCode as callbackId, so other
        // views ignore the event. POSTING runs this handler on the thread that posted the event.
        if (event.callbackId == hashCode().toString()) {
            selectedItem?.let {
                context.openWebOrScheme(it.answerPageUrl, true)
            }
        }
    }

    /**
     * Looks up the intent service by ARouter path. If the lookup does not yield an IntentService,
     * nothing happens and selectedItem stays set.
     */
    private fun navigateToLogin() {
        (ARouter.getInstance().build("/scheme/intent_service").navigation() as? IntentService)?.run {
            navigateToLogin(
                context,
                LoginIntentData(callbackId = this@RealExamView.hashCode().toString())
            )
        }
    }

    /**
     * A selected tab gets the selected color and fakeBold(600); an unselected tab gets the other
     * color and fakeBold's default.
     */
    private fun updateTabStyle(tab: TabLayout.Tab?, isSelect: Boolean) {
        tab ?: return
        (tab.customView as? TextView)?.let { text ->
            text.setTextColor(if (isSelect) selectedTabColor else unselectedTabColor)
            if (isSelect) {
                text.fakeBold(600)
            } else {
                text.fakeBold()
            }
        }
    }

    private fun openMoreLink(
        context: Context,
        data: RealExamTemplateData
    ) {
        // Opens queryMoreUrl first, then records the more-click event; bind installs this only
        // when that URL is non-blank.
        context.openWebOrScheme(data.realExamData.queryMoreUrl, true)
        trackRealExamMoreClick(
            commonParam = trackCommonParam
        )
    }
}
