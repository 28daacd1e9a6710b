/*
 * Shows a two-page download list: a ViewPager2 holding one DownloadPageFragment per entry of
 * tabList, linked to a TabLayout by a TabLayoutMediator, with swiping turned off so pages change
 * only through the tabs. onCreate sets up the binding first, then initView wires the header,
 * pager, tabs and manage button, then observerUiState starts the view model collectors, then
 * setWindowInsets pads for the system bars. Page changes and batch-manage toggles go to
 * DownloadListViewModel, which sends back downloading-list state, toast text and the manage mode.
 * On the first empty downloading list, the downloaded tab is selected once.
 */
package com.valdenix.cmstemplate.ui.activity

import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.cmstemplate.data.DownloadListUiState
import com.valdenix.cmstemplate.data.DownloadManagMode
import com.valdenix.cmstemplate.databinding.CmsActivityDownloadListBinding
import com.valdenix.cmstemplate.statistic.trackInfoCardDownloadShow
import com.valdenix.cmstemplate.ui.fragment.DownloadPageFragment
import com.valdenix.cmstemplate.viewmodel.DownloadListViewModel
import com.valdenix.cmstemplate.viewmodel.DownloadListViewModelFactory
import com.valdenix.ui.extension.toastCenter
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.maxOfStatusBarAndDisplayCutout
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.header.HeadBar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Route(
    path = "/cms/materialDownloadList"
)
class DownloadListActivity : BaseActivity() {

    /**
     * Assigned in onCreate before initView, observerUiState or setWindowInsets can read it.
     */
    lateinit var binding: CmsActivityDownloadListBinding
    /**
     * Null until initView attaches it, and kept so onDestroy can detach it.
     */
    private var mediator: TabLayoutMediator? = null
    private val viewModel: DownloadListViewModel by viewModels { DownloadListViewModelFactory() }
    /**
     * List order fixes page indexes (0 is DOWNLOADING, 1 is DOWNLOADED) for the adapter, the tab
     * titles, the page callback and the auto-select of the last tab.
     */
    private val tabList =
        listOf(DownloadPageEnum.DOWNLOADING, DownloadPageEnum.DOWNLOADED)
    /**
     * Cleared by the first NoData or HasData state, so the switch to the downloaded tab happens at
     * most once.
     */
    private var firstData = true

    /**
     * Both colors are read from the application context when the activity object is built, so they
     * are ready before onCreate.
     */
    private val selectTextColor: Int =
        ContextCompat.getColor(IAppContext.application, com.valdenix.cmstemplate.R.color.common_text_color)

    private val unSelectTextColor: Int =
        ContextCompat.getColor(IAppContext.application, com.valdenix.cmstemplate.R.color.cms_color_414455)

    private fun initView() {
        // Only Left and Back close the screen; other click types are ignored.
        binding.headerBar.setOnHeadBarClickListener {
            when (it) {
                HeadBar.ClickType.Left,
                HeadBar.ClickType.Back,
                -> {
                    onBackPressed()
                }

                else -> {}
            }
        }
        binding.viewPager.adapter =
            object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
                override fun getItemCount(): Int {
                    return tabList.size
                }

                override fun createFragment(position: Int): Fragment {
                    return DownloadPageFragment.newInstance(tabList[position])
                }
            }
        // Swiping is off, so pages change only through the tabs.
        binding.viewPager.setUserInputEnabled(false)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // This fires repeatedly while a scroll is in progress and reports the left-hand
                // page, so the same page can be sent many times. From 0 to 1 it reports
                // DOWNLOADING until the offset reaches the end.
                viewModel.notifyPageChange(tabList[position])
            }
        })
        binding.downloadTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabStyle(tab, true)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabStyle(tab, false)
            }

        })
        // For each tab on attach, this builds a centred TextView title and styles it as
        // unselected. The listener added above then restyles whichever tab becomes selected.
        mediator = TabLayoutMediator(binding.downloadTab, binding.viewPager) { tab, position ->
            val tabText = TextView(this).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                gravity = Gravity.CENTER
                text = tabList[position].title
            }
            tab.customView = tabText
            updateTabStyle(tab, false)
        }
        mediator?.attach()
        // Ignore clicks that come within 600 ms of the last handled one
        binding.tvManage.setOnClickListener { view ->
            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            // Example: last handled click at 10,000 ms, a new click at 10,400 gives 400, which is
            // ignored; a click at 10,700 gives 700, which toggles and stores 10,700. With no tag
            // stored, 0 is used.
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                viewModel.switchBatchManage()
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    private suspend fun observerManageChangeEvent() {
        viewModel.getManageModeChange().collectLatest {
            // NORMAL mode shows one label; any other mode shows the other.
            binding.tvManage.text = if (it.manageMode == DownloadManagMode.NORMAL) {
                "管理"
            } else {
                "完成"
            }
        }
    }

    private suspend fun observerToastEvent() {
        // Every toast string goes through the single stateless ToastCollector.
        viewModel.getToastEvent().collect(ToastCollector)
    }

    private fun observerUiState() {
        lifecycleScope.launch {
            launch {
                // Collects while the activity is at least CREATED, and stops when it is destroyed.
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.getDownloadingListState().collectLatest {
                        // Example: states Loading then NoData select index 1 (size 2 minus 1) and
                        // clear the flag; a later NoData does not switch again. A HasData first
                        // only clears the flag.
                        if (firstData && it is DownloadListUiState.NoData) {
                            binding.downloadTab.getTabAt(tabList.size - 1)?.select()
                            firstData = false
                        } else if (it is DownloadListUiState.HasData) {
                            firstData = false
                        }
                    }
                }
            }
            // This collector and the next are not tied to repeatOnLifecycle, so they keep running
            // while the activity is stopped, until lifecycleScope is cancelled.
            launch {
                observerToastEvent()
            }
            launch {
                observerManageChangeEvent()
            }
        }
    }

    private fun updateTabStyle(tab: TabLayout.Tab?, isSelect: Boolean) {
        // A null tab or a custom view that is not a TextView is left unchanged.
        when (val view = tab?.customView) {
            is TextView -> {
                // Selected tabs are 16sp, use the select color and get fakeBold(600); unselected
                // tabs are 14sp with the default fakeBold.
                view.textSize = if (isSelect) 16f else 14f
                view.setTextColor(if (isSelect) selectTextColor else unSelectTextColor)
                if (isSelect) {
                    view.fakeBold(600)
                } else {
                    view.fakeBold()
                }
            }

            else -> {

            }
        }
    }

    private object ToastCollector : FlowCollector<String> {

        override suspend fun emit(value: String) = showToast(value)

        private fun showToast(msg: String) = msg.toastCenter()
    }

    private fun setWindowInsets() {
        // Needed because onCreate turns off decor fitting. The root gets top padding equal to the
        // larger of the status bar and the display cutout, and the pager gets bottom padding equal
        // to the navigation bar height. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val navigationBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            binding.root.setPadding(
                binding.root.paddingLeft,
                insets.maxOfStatusBarAndDisplayCutout(),
                binding.root.paddingRight,
                binding.root.paddingBottom
            )
            binding.viewPager.setPadding(
                binding.viewPager.paddingLeft,
                binding.viewPager.paddingTop,
                binding.viewPager.paddingRight,
                navigationBarHeight)
            insets
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws behind the system bars; setWindowInsets adds the padding back.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = CmsActivityDownloadListBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        // Injection runs before initView so any injected fields are set when views are wired.
        ARouter.getInstance().inject(this)
        initView()
        observerUiState()
        setWindowInsets()
        trackInfoCardDownloadShow()
    }

    override fun onDestroy() {
        // Detaches the mediator's pager and tab listeners before the base class tears down.
        mediator?.detach()
        super.onDestroy()
    }

}
