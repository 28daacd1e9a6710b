/*
 * Builds the recommend header from a HomeModuleInfo. bind sets the title image, the teenager entry
 * and its icon, then submitTabs draws the tab row. A tab click writes the new id into moduleData,
 * redraws the row and posts a refresh event. moduleData is the state that both bind and the click
 * path read. Click handlers go through passClick, which keeps the last handled time in each view's
 * tag.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdenix.course.R
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.api.model.HomePageTab
import com.valdenix.course.api.model.getPageLastSelectedTab
import com.valdenix.course.databinding.HomeCardImageTitleWithTabViewBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.ui.adapter.HomePageTabAdapter
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.router.Router
import com.callaria.superclass.router.event.RefreshHomePageTabDataEvent
import com.callaria.superclass.ui.utils.ImageRender
import org.greenrobot.eventbus.EventBus
import com.callaria.superclass.ktx.R as KtxR

/**
 * The recommend list's header: the title image and teenager-mode entry of HomeCardImageTitleView,
 * with a row of channel tabs under it. Picking a tab stores it as the module's last selected tab
 * and asks the recommend page to reload the list of that channel.
 */
class HomeCardTitleWithTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), HomepageViewProxy {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * ConstraintLayout.
     */
    val binding: HomeCardImageTitleWithTabViewBinding =
        HomeCardImageTitleWithTabViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * An empty default, so the fields can be read before the first bind.
     */
    private var moduleInfo = HomeModuleInfo()

    /**
     * The adapter's second callback argument is ignored; only the tab reaches onTabClick.
     */
    private val tabAdapter = HomePageTabAdapter { tab, _ -> onTabClick(tab) }

    init {
        binding.uiRvTab.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.uiRvTab.adapter = tabAdapter
        // The error view is hidden once here and never shown by this class.
        binding.errorView.gone()
    }

    override fun initView(subjectId: Int, moduleCode: String) {
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        this.moduleInfo = moduleInfo
        ImageRender.getInstance().setImage(binding.ivTitle, moduleInfo.moduleConfig.headerImageUrl, 0, 0)
        // Listeners are set again on every bind. Each one captures that bind's moduleInfo, so jump
        // URLs follow the latest data.
        binding.ivTitle.setOnClickListener {
            if (passClick(it)) {
                Router.navigation(context, moduleInfo.moduleConfig.headerImageJumpUrl)
            }
        }
        listOf(binding.tvTeenager, binding.ivTeenager).forEach {
            it.setOnClickListener { view ->
                if (passClick(view)) {
                    Router.navigation(context, moduleInfo.moduleConfig.teenagerJumpUrl)
                }
            }
        }
        // The icon reflects isTeenager as of this bind; it changes only when bind runs again.
        binding.ivTeenager.setImageResource(
            if (moduleInfo.moduleData.isTeenager) R.drawable.icon_teenager_open else R.drawable.icon_teenager_close
        )
        submitTabs()
    }

    private fun submitTabs() {
        val data = moduleInfo.moduleData
        // With no tabs, both the container and the list are hidden, and the adapter keeps its old
        // list.
        if (data.homePageTabList.isEmpty()) {
            binding.tabContainer.gone()
            binding.uiRvTab.gone()
            return
        }
        binding.tabContainer.visible()
        binding.uiRvTab.visible()
        // A null selected tab gives a null id to compare against each tab's id.
        val selectedId = data.getPageLastSelectedTab()?.id
        // Each tab is copied with isSelected recomputed instead of changing the stored tabs in
        // place.
        tabAdapter.submitList(data.homePageTabList.map { it.copy(isSelected = it.id == selectedId) })
    }

    private fun onTabClick(tab: HomePageTab) {
        val data = moduleInfo.moduleData
        // Tapping the tab that is already selected neither redraws the row nor posts a reload.
        if (tab.id == data.getPageLastSelectedTab()?.id) {
            return
        }
        // The choice is stored on the shared moduleData before the row is redrawn and the reload
        // is posted.
        data.homePageLastSelectedTabId = tab.id
        submitTabs()
        // The event carries only the tab id; the module data is not sent.
        EventBus.getDefault().post(RefreshHomePageTabDataEvent(tab.id))
    }

    // Taps within 600 ms of the last handled one on the same view are ignored.
    private fun passClick(view: android.view.View): Boolean {
        // A view with no tag yet counts as last clicked at 0, so its first tap passes.
        val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
        // Example: with a tap handled at 10,000 ms, a tap at 10,500 is dropped and one at 10,601
        // passes. A dropped tap does not move the stored time.
        if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
            view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            return true
        }
        return false
    }
}
