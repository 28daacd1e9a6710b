/*
 * Hosts the AI search screen, which pages between a normal search page and a counseling (tutor)
 * page inside a view pager. onCreate inflates the binding, has ARouter fill the three route fields
 * from the intent, styles the system bars and then runs initViews, which reads those fields. The
 * lazily built pager controller reports page changes back here, and those changes toggle the tab
 * and header UI. EventBus subscriptions react to guide checks and top-cover changes, and also
 * unregister in onDestroy.
 */
package com.valdenix.course.aisearch.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.course.aisearch.MarkwonGetter
import com.valdenix.course.aisearch.adapter.AISearchPagerAdapter
import com.valdenix.course.aisearch.event.AISearchHistoryClearEvent
import com.valdenix.course.aisearch.event.AISearchTopCoverShowEvent
import com.valdenix.course.aisearch.event.CheckTutorModeGuideEvent
import com.valdenix.course.aisearch.event.ShowSoftInputEvent
import com.valdenix.course.aisearch.event.StopGeneratingWhenTutorModelEvent
import com.valdenix.course.aisearch.event.TutorModeExitEvent
import com.valdenix.course.aisearch.statistic.CurrentPatternHolder
import com.valdenix.course.aisearch.statistic.eventAISearchEntryClick
import com.valdenix.course.aisearch.statistic.eventAISearchPageShow
import com.valdenix.course.aisearch.tutor.aiconversation.wrapper.permission.PermissionUtilProxyFactory
import com.valdenix.course.aisearch.tutor.interfaces.IFunction
import com.valdenix.course.aisearch.tutor.notification.NotificationPermissionUtils
import com.valdenix.course.aisearch.tutor.utils.showFakeBgPropertyAnimation
import com.valdenix.course.aisearch.utils.AISearchStorageHelper
import com.valdenix.course.aisearch.viewpager.ViewPagerControllerImp
import com.valdenix.course.aisearch.viewpager.ViewPagerControllerInterface
import com.valdenix.course.aisearch.viewpager.ViewPagerControllerTouch
import com.valdenix.course.databinding.ActivityAiSearchLayoutBinding
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.maxOfStatusBarAndDisplayCutout
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.gtui.widget.popover.GTUIPopoverDialog
import com.callaria.superclass.gtui.widget.popover.PopoverData
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/course/ui/activity/AISearchActivity")
class AISearchActivity : BaseActivity(), ViewPagerControllerTouch, IFunction {
    /**
     * Route argument defaults; the injector keeps each one when the intent has no matching string
     * extra.
     */
    @JvmField
    @Autowired(name = "searchHint")
    var searchHint = ""

    @JvmField
    @Autowired(name = "entrySource")
    var entrySource = "0"

    @JvmField
    @Autowired(name = "enterAssistant")
    var enterAssistant = "0"

    private var popoverDialog: GTUIPopoverDialog? = null
    private lateinit var binding: ActivityAiSearchLayoutBinding
    private val immersionBar: ImmersionBar by lazy { ImmersionBar.with(this@AISearchActivity) }

    /**
     * Lazy, so it is first built on first use, which must come after binding is set in onCreate
     * because it reads binding.viewPager.
     */
    private val viewPagerControllerImp: ViewPagerControllerImp by lazy {
        ViewPagerControllerImp(
            binding.viewPager, object : ViewPagerControllerImp.OnPageSelectedListener {
                override fun onPageSelected(position: Int) {
                    // Positions other than 0 and 1 change nothing here.
                    when (position) {
                        0 -> {
                            binding.aiSearchTabView.updateModelUI(0)
                            binding.aiSearchHeaderBar.getChildView().visible()
                        }
                        1 -> {
                            binding.aiSearchTabView.updateModelUI(1)
                            binding.aiSearchHeaderBar.getChildView().gone()
                            // Leaving the normal page for the tutor page asks any running
                            // generation to stop.
                            EventBus.getDefault()
                                .post(StopGeneratingWhenTutorModelEvent())
                        }
                    }
                }
            }
        )
    }

    fun clearHistory(position: Int) {
        // Dismisses the popover before asking subscribers to clear the history.
        popoverDialog?.dismiss()
        EventBus.getDefault().post(AISearchHistoryClearEvent())
    }

    private fun initViews() {
        val promt = if(enterAssistant == "1") 1 else 2
        // entrySource "1" selects the first label, and any other value selects the second.
        eventAISearchEntryClick(if(entrySource == "1") "消息页" else "首页", searchHint,promt)
        // Keep the header bar below the status bar / display cutout
        ViewCompat.setOnApplyWindowInsetsListener(binding.aiSearchHeaderBar) { _, insets ->
            val params = binding.aiSearchHeaderBar.layoutParams as ViewGroup.MarginLayoutParams
            // The status bar is transparent and fitsSystemWindows is off, so without this margin
            // the header would draw under the status bar or cutout; e.g. an 80 px inset gives 80
            // plus getDp(10).
            params.topMargin = insets.maxOfStatusBarAndDisplayCutout() + getDp(10)
            binding.aiSearchHeaderBar.layoutParams = params
            // Returns the insets unchanged instead of consuming them.
            insets
        }
        binding.aiSearchHeaderBar.leftViewClickAction = {
            finish()
        }
        // The popover has a single entry, and picking it runs clearHistory.
        popoverDialog = GTUIPopoverDialog(this).apply {
            setList(mutableListOf(PopoverData(title = "清空聊天记录", clickAction = ::clearHistory)))
        }
        binding.aiSearchHeaderBar.rightViewClickAction = {
            popoverDialog?.showAtY(binding.aiSearchHeaderBar.top + getDp(8))
        }
        binding.viewPager.adapter =
            AISearchPagerAdapter(this, viewPagerControllerImp.getPageSize())
        // The tab strip is shown only when the controller's page size differs from the normal-only
        // size.
        binding.aiSearchTabView.isVisible = viewPagerControllerImp.getPageSize() != ViewPagerControllerImp.PAGE_SIZE_NORMAL
        if (enterAssistant == "1") {
            // Entering straight into the assistant marks the tutor page guide as already handled
            // before jumping to that page.
            AISearchStorageHelper.saveTutorModePageGuideState(true)
            viewPagerControllerImp.setCurrentItem(ViewPagerControllerImp.INDEX_COUNSELING)
        }
    }

    override fun finish() {
        // While the counseling page is current, finish only posts TutorModeExitEvent and the
        // activity stays open; it closes only when finish runs on another page.
        if (viewPagerControllerImp.getCurrentItemIndex() == ViewPagerControllerImp.INDEX_COUNSELING) {
            EventBus.getDefault().post(TutorModeExitEvent())
        } else {
            super.finish()
        }
    }

    override fun getAISearchBarBottomY(): Int {
        val location = IntArray(2)
        binding.aiSearchHeaderBar.getLocationOnScreen(location)
        // Screen Y of the header's bottom edge, e.g. a top at 60 px and a height of 44 px give
        // 104.
        return location[1] + binding.aiSearchHeaderBar.height
    }

    override fun getQASentenceTip(): String {
        return "解析完毕，点击追问查看"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        binding =
            ActivityAiSearchLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        PermissionUtilProxyFactory.getPermissionUtilProxy().initPermissionLauncher(this)
        NotificationPermissionUtils.registerPermissionLauncher(this)
        // Must run before initViews, which reads the injected searchHint, entrySource and
        // enterAssistant.
        ARouter.getInstance().inject(this)
        // Transparent status bar with dark icons and a fixed navigation bar color; content draws
        // behind the status bar.
        immersionBar.statusBarColor("#00000000").navigationBarColor("#F6F7FC")
            .fitsSystemWindows(false).statusBarDarkFont(true).init()
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // These releases pair with the EventBus registration, pager controller and permission
        // launchers set up in onCreate.
        MarkwonGetter.release()
        EventBus.getDefault().unregister(this)
        viewPagerControllerImp.destroy()
        PermissionUtilProxyFactory.getPermissionUtilProxy().destroyPermissionLauncher()
        NotificationPermissionUtils.destroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CheckTutorModeGuideEvent) {
        // The soft keyboard is requested only when the guide ran with no delay and the pager is
        // still in normal mode.
        viewPagerControllerImp.showGuide(event.delayMillis) {
            if (event.delayMillis == 0L && viewPagerControllerImp.inNormalMode()) {
                EventBus.getDefault().post(ShowSoftInputEvent())
            }
        }
    }

    override fun onNormalModeShow() {
        super<IFunction>.onNormalModeShow()
        // Records the mode in the shared CurrentPatternHolder before logging the page view, after
        // the interface's default behavior runs.
        CurrentPatternHolder.currentPattern = "normal"
        eventAISearchPageShow(searchHint, entrySource, "normal")
    }

    override fun onTutorModeSHow() {
        super<IFunction>.onTutorModeSHow()
        CurrentPatternHolder.currentPattern = "tutor"
        eventAISearchPageShow(searchHint, entrySource, "tutor")
    }

    override fun supportFading(): Boolean = true

    override fun supportPinTop(): Boolean = true

    override fun touchVPController(): ViewPagerControllerInterface = viewPagerControllerImp

    override fun useSmallWidth(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AISearchTopCoverShowEvent) {
        if (event.show) {
            // Showing animates the cover in over 150 ms, while hiding removes it at once.
            showFakeBgPropertyAnimation(binding.topCover, 150L)
        } else {
            binding.topCover.visibility = View.GONE
        }
    }

}
