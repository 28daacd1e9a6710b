/*
 * Hosts a pager with one material download page per entry of tabList, plus bulk clear and
 * start/pause buttons that appear only for the downloading list. onCreate injects the routed
 * rootNum, starts a browse-time tracker, builds the pager and tabs, then launches collectors for
 * the downloading list state, toast events and page changes. Pager scrolls report the current page
 * to the view model. Both the list-state and page-change collectors toggle the bulk buttons, so
 * their visibility follows whichever one emitted last.
 */
package com.callaria.superclass.materials.ui.activity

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
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.ui.extension.toastCenter
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.maxOfStatusBarAndDisplayCutout
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.common.util.TimeSpentTracker
import com.callaria.superclass.ktx.R
import com.callaria.superclass.materials.ui.data.MaterialDownloadListUIState
import com.callaria.superclass.materials.ui.dialog.showDeleteDialog
import com.callaria.superclass.materials.ui.fragment.MaterialDownloadPageFragment
import com.callaria.superclass.materials.ui.viewmodel.MaterialDownloadListViewModelFactory
import com.callaria.superclass.materials.ui.viewmodel.MaterialDownloadPageViewModel
import com.callaria.superclass.study.databinding.ActivityMaterialDownloadListBinding
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.dialog.CommonDialog
import com.callaria.superclass.ui.header.HeadBar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Route(path = "/library/MaterialsDownloadListActivity")
class MaterialDownloadListActivity : BaseActivity() {
    private lateinit var binding: ActivityMaterialDownloadListBinding

    /**
     * Filled by ARouter.getInstance().inject in onCreate from the extra of the same name. It stays
     * empty when that extra is missing, and is passed to the time tracker as subclazz_number.
     */
    @Autowired(name = "rootNum")
    @JvmField
    var rootNum: String = ""

    private val viewModel by viewModels<MaterialDownloadPageViewModel> { MaterialDownloadListViewModelFactory() }

    /**
     * Kept so onDestroy can dismiss a delete dialog that is still showing.
     */
    private var deleteDialog: CommonDialog? = null
    private var mediator: TabLayoutMediator? = null
    private lateinit var timeSpentTracker: TimeSpentTracker
    /**
     * Order matters: index 0 is downloading and the last index is downloaded. Pager pages, tab
     * titles and the first-load jump to getTabAt(tabList.size-1) all rely on it.
     */
    val tabList = listOf(DownloadPageEnum.DOWNLOADING, DownloadPageEnum.DOWNLOADED)
    /**
     * Stays true until the first downloading-list state that is NoData or HasData, so the
     * automatic switch to the downloaded tab happens at most once.
     */
    private var firstData = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws under the system bars; setWindowInsets pads the views back in.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = ActivityMaterialDownloadListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before the tracker is built, because rootNum is read there.
        ARouter.getInstance().inject(this)

        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .navigationBarColor(com.callaria.superclass.study.R.color.white)
            .init()

        timeSpentTracker =
            TimeSpentTracker("学习资料下载列表页浏览时长事件", mapOf("subclazz_number" to rootNum), "15355145878267904")
        // The tracker follows the activity lifecycle from here until onDestroy removes it.
        lifecycle.addObserver(timeSpentTracker)

        // initView must precede observerUiState, since the first-load tab switch needs the tabs
        // that the mediator creates.
        initView()
        observerUiState()
        setWindowInsets()

    }

    private fun initView() {
        binding.headerBar.setOnHeadBarClickListener { type ->
            when (type) {
                // Left and Back both act as system back; other click types do nothing.
                HeadBar.ClickType.Left, HeadBar.ClickType.Back -> onBackPressed()
                else -> {
                }
            }
        }

        binding.viewPager.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun getItemCount() = tabList.size

            override fun createFragment(position: Int) = MaterialDownloadPageFragment.newInstance(tabList[position])
        }

        // Swiping is off, so pages change only through tab taps.
        binding.viewPager.isUserInputEnabled = false

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // onPageScrolled fires repeatedly during a scroll and on first layout, with
                // position as the page at the left edge. The view model can therefore receive the
                // same page many times.
                viewModel.notifyPageChange(tabList[position])
            }
        })

        // Registered before the mediator attaches, so the tab selected during population also gets
        // the selected style.
        binding.downloadTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabStyle(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })

        // Each tab gets a centered TextView with the enum's title and starts unselected. The
        // listener above restyles whichever tab becomes selected.
        mediator = TabLayoutMediator(binding.downloadTab, binding.viewPager) { tab, position ->
            val tv = TextView(this@MaterialDownloadListActivity)
            tv.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            tv.gravity = Gravity.CENTER
            tv.text = tabList[position].title

            tab.customView = tv

            updateTabStyle(tab, false)
        }.apply { attach() }

        // Clicks within 600 ms of the last handled one are ignored
        binding.tvClearAll.setOnClickListener {
            // The last handled click time lives in the view's tag under fastClickKey, and a
            // missing tag counts as 0, so the first click passes. For example, a last click at
            // 10,000 ms and a new one at 10,500 gives 500, which is not over 600, so the click is
            // ignored.
            if (SystemClock.elapsedRealtime() - ((it.getTag(R.id.fastClickKey) ?: 0L) as Long) > 600L) {
                // Clearing happens only in the dialog's confirm callback.
                deleteDialog = showDeleteDialog(this) {
                    viewModel.clearAllDownloading()
                }
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        binding.tvStartOrPauseAll.setOnClickListener {
            if (SystemClock.elapsedRealtime() - ((it.getTag(R.id.fastClickKey) ?: 0L) as Long) > 600L) {
                // The view model decides whether this pauses or resumes; the label changes only
                // when the next list state arrives.
                viewModel.pauseOrKeepOnAllDownloading()
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

    }



    private suspend fun observePageChangeEvent(){
        viewModel.currentPageChange.collect{
            when(it.downloadPageEnum){
                DownloadPageEnum.DOWNLOADING -> {
                    // Reads a snapshot of the list state, so a page change is judged against the
                    // latest emitted data.
                    if (viewModel.downloadingListState.value is MaterialDownloadListUIState.HasData){
                        binding.tvClearAll.visible()
                        binding.tvStartOrPauseAll.visible()
                    }else{
                        binding.tvClearAll.invisible()
                        binding.tvStartOrPauseAll.invisible()
                    }
                }

                else -> {
                    binding.tvClearAll.invisible()
                    binding.tvStartOrPauseAll.invisible()
                }
            }
        }
    }

    private suspend fun observerToastEvent() {
        viewModel.toastEvent.collect {
            // Each toast event is shown centered.
            it.toastCenter()
        }
    }

    private fun observerUiState() {
        // All three children run in lifecycleScope and end when the activity is destroyed. Only
        // the list-state collector is restarted by repeatOnLifecycle.
        lifecycleScope.launch {
            launch {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.downloadingListState
                        .collectLatest {
                            // With nothing downloading on the first load, switch to the last tab
                            if (firstData && it is MaterialDownloadListUIState.NoData){
                                // Selecting the last tab moves the pager to the downloaded page.
                                binding.downloadTab.getTabAt(tabList.size-1)?.select()
                                firstData = false
                            }else if (it is MaterialDownloadListUIState.HasData){
                                firstData = false
                            }
                            // The buttons show only when there is data and the recorded page is
                            // not DOWNLOADED. The label offers pause while anything runs and start
                            // once everything is paused.
                            if (it is MaterialDownloadListUIState.HasData && viewModel.currentPageChange.value.downloadPageEnum != DownloadPageEnum.DOWNLOADED) {
                                MyLogger.d("GGGGGG", "allPausing + ${it.allPausing}")
                                binding.tvClearAll.visible()
                                binding.tvStartOrPauseAll.visible()
                                if (!it.allPausing) {
                                    binding.tvStartOrPauseAll.setText("全部暂停")
                                } else {
                                    binding.tvStartOrPauseAll.setText("全部开始")
                                }
                            } else {
                                MyLogger.d("GGGGGG", "al gone")
                                binding.tvClearAll.invisible()
                                binding.tvStartOrPauseAll.invisible()
                            }
                        }
                }
            }

            launch {
                observerToastEvent()
            }

            launch {
                observePageChangeEvent()
            }
        }
    }

    private fun setWindowInsets() {
        // The root gets top padding equal to the larger of the status bar and cutout insets. The
        // navigation bar inset goes only to the pager's bottom, and the insets are returned
        // unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

            binding.root.updatePadding(top = insets.maxOfStatusBarAndDisplayCutout())

            binding.viewPager.updatePadding(bottom = navigationBars)

            insets
        }
    }

    override fun onDestroy() {
        // Detaching unlinks tabs from the pager before super.onDestroy runs.
        mediator?.detach()
        deleteDialog?.dismiss()
        lifecycle.removeObserver(timeSpentTracker)
        super.onDestroy()
    }

    /**
     * Resolved once per activity instance from the application context.
     */
    private val selectTextColor = ContextCompat.getColor(
        IAppContext.application, com.callaria.superclass.study.R.color.common_text_color
    )
    private val unSelectTextColor = ContextCompat.getColor(
        IAppContext.application, com.callaria.superclass.study.R.color.study_color_414455
    )

    /**
     * Does nothing when the tab has no TextView custom view. Selected tabs get 16 sp, the selected
     * color and fakeBold(600); others get 14 sp, the other color and fakeBold's default.
     */
    private fun updateTabStyle(tab: TabLayout.Tab?, isSelect: Boolean) {
        val textView = (tab?.customView as? TextView) ?: return

        textView.textSize = if (isSelect) 16F else 14F
        textView.setTextColor(if (isSelect) selectTextColor else unSelectTextColor)
        if (isSelect) {
            textView.fakeBold(600)
        } else {
            textView.fakeBold()
        }
    }
}
