/*
 * Hosts the app's main tabbed screen. It builds the tab list from CMS data or from the subclass's
 * defaults, connects a TabBar2 to the tab layout and content view, and posts a TabEvent on
 * EventBus for every tab selection, reselection and unselection. Startup runs in this order:
 * onCreate, then initView (layout, insets, tabs, splash banner, queued dialog tasks), then
 * initData (intent routing, one-off caches). afterSplash runs once the splash is dismissed or
 * skipped, and it starts delayed tasks, poster loading and dialog display. EventBus subscribers
 * handle sign-in, sign-out, guide and red-dot events by selecting tabs or finishing dialog tasks.
 * Subclasses supply the default tabs and may override the open allow and filter hooks.
 */
package com.callaria.superclass.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.guideapi.GuideStageFinishEvent
import com.valdenix.guideapi.GuideStageType
import com.valdenix.nps.NpsManager
import com.valdenix.nps.data.NpsRequestType
import com.valdenix.skin.gray.GTGraySkinLogic
import com.valdenix.subject.LaunchSchemaHelper
import com.valdenix.subject.statistical.MainPageTimeStatistics
import com.valdenix.subject.util.hideSubjectTab
import com.valdenix.tab.data.TabEntity
import com.valdenix.tab.data.TabFlag
import com.valdenix.tab.logic.CmsTabManager
import com.valdenix.tab.logic.TabBar2
import com.valdenix.tab.logic.TabCreator
import com.valdenix.tab.logic.convertTabFlag
import com.valdenix.tab.statistic.onTabShow
import com.callaria.superclass.account.AccountUtils
import com.callaria.superclass.account.statistical.AccountReportHelper
import com.callaria.superclass.ad.logic.TopAdBannerDialogManager
import com.callaria.superclass.applaunch.R
import com.callaria.superclass.applaunch.databinding.ActivityMain4BaseBinding
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.rock.HubbleConfigChecker
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.storage.CommonPrefHelper
import com.callaria.superclass.base.storage.SettingPrefHelper
import com.callaria.superclass.base.storage.SharedPreferencesHelper
import com.callaria.superclass.base.thread.ThreadManager
import com.callaria.superclass.base.utils.BuglyUtil
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.base.utils.PackageUtils
import com.callaria.superclass.bluetooth.BleBridge
import com.callaria.superclass.common.Switcher
import com.callaria.superclass.common.address.logic.AddressManager
import com.callaria.superclass.common.home.event.RemindCapsuleStatusEvent
import com.callaria.superclass.common.home.event.SecondaryTabSwitchEvent
import com.callaria.superclass.common.home.event.TabbarRedDotEvent
import com.callaria.superclass.common.home.event.TabbarRedDotType
import com.callaria.superclass.common.livingreminder.util.LivingReminderRequest
import com.callaria.superclass.common.rock.CommonRockHelper
import com.callaria.superclass.common.share.manager.Sharer
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.common.util.GTLoganUtil
import com.callaria.superclass.courseapi.ICourseEnrollService
import com.callaria.superclass.dialogtask.DialogTask
import com.callaria.superclass.dialogtask.DialogTaskManager
import com.callaria.superclass.helper.StudyHelper
import com.callaria.superclass.launch.DelayTaskManager
import com.callaria.superclass.launch.LaunchManager
import com.callaria.superclass.launch.crash.CrashUtils
import com.callaria.superclass.network.retrofit.okhttp.NetworkConfig
import com.callaria.superclass.perf.LaunchPerf
import com.callaria.superclass.player.volc.TTVideoPlayerManger
import com.callaria.superclass.privacy.PrivacyPolicyManager
import com.callaria.superclass.router.IMiniProgramService
import com.callaria.superclass.router.event.ClassGuideDialogFinishEvent
import com.callaria.superclass.router.event.GradeDialogFinishEvent
import com.callaria.superclass.router.event.LoadDataEvent
import com.callaria.superclass.router.event.MainActivityPauseEvent
import com.callaria.superclass.router.event.OnLiveVideoExitEvent
import com.callaria.superclass.router.event.SelectCoursePageEvent
import com.callaria.superclass.router.event.SignInEvent
import com.callaria.superclass.router.event.SignInOtherDeviceEvent
import com.callaria.superclass.router.event.SignOutEvent
import com.callaria.superclass.router.event.TabEvent
import com.callaria.superclass.router.service.CourserRouterService
import com.callaria.superclass.router.service.IGuideService
import com.callaria.superclass.router.service.IHomeFeedABService
import com.callaria.superclass.router.service.IntentService
import com.callaria.superclass.router.service.LiveBackService
import com.callaria.superclass.router.service.OfflineService
import com.callaria.superclass.router.service.SpeechAudioService
import com.callaria.superclass.safe.LaunchSafe
import com.callaria.superclass.schema.SchemaFilter
import com.callaria.superclass.statistical.DailyActiveReporter
import com.callaria.superclass.statistical.mainTabClick
import com.callaria.superclass.task.poster.PosterManager
import com.callaria.superclass.task.poster.SplashBannerListener
import com.callaria.superclass.task.poster.SplashBannerPresenter
import com.callaria.superclass.taskremind.TaskRemindManager
import com.callaria.superclass.ui.activity.mainbase.MainBaseActivity
import com.callaria.superclass.ui.home.dialog.AddressDialogTask
import com.callaria.superclass.ui.home.dialog.AdvertiseDialogTask
import com.callaria.superclass.ui.home.dialog.BookBindingDialogTask
import com.callaria.superclass.ui.home.dialog.BrowsingDialogTask
import com.callaria.superclass.ui.home.dialog.ClassGuideDialogTask
import com.callaria.superclass.ui.home.dialog.DownloadCourtesyDialogTask
import com.callaria.superclass.ui.home.dialog.GradeUpDialogTask
import com.callaria.superclass.ui.home.dialog.GuideTask
import com.callaria.superclass.ui.home.dialog.HuaweiDialogTask
import com.callaria.superclass.ui.home.dialog.LandScapeCrashFixGuideTask
import com.callaria.superclass.ui.home.dialog.LiveRemindDialogTask
import com.callaria.superclass.ui.home.dialog.LoginDialogTask
import com.callaria.superclass.ui.home.dialog.RateGuideDialogTask
import com.callaria.superclass.ui.home.dialog.TaskRemindDialogTask
import com.callaria.superclass.ui.home.dialog.UpgradeDialogTask
import com.callaria.superclass.ui.home.dialog.WelcomeGiftDialogTask
import com.callaria.superclass.ui.home.dialog.XinliNewUserListenerDialogTask
import com.callaria.superclass.ui.home.manager.AfterSignOutExecuteUtils
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.util.CertificateValidator
import com.callaria.superclass.util.SplashFullScreenHelper
import com.callaria.upgrade.user.ApkDownLoad
import com.google.android.material.tabs.TabLayout
import com.tencent.bugly.launch.AppLaunchProxy
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * initView registers this class as TabBar2's tab listener, so onTabSelected, onTabUnselected and
 * onTabReselected receive its tabs, and each tab's tag holds a TabEntity.
 */
abstract class BaseMainActivity : MainBaseActivity(), TabLayout.OnTabSelectedListener {

    /**
     * Assigned only in initView. mTabBar, doIntentFilter, several event handlers and
     * onSaveInstanceState all read it, so none of them may run before initView.
     */
    protected lateinit var binding: ActivityMain4BaseBinding

    /**
     * A first back press sets this to true, and a main-looper callback clears it 2000 ms later. A
     * second press while it is true calls exit().
     */
    private var doWantToQuite = false

    /**
     * Lazy, so it is built on first use inside initView, after binding is assigned; touching it
     * earlier throws because binding is lateinit.
     */
    private val mTabBar by lazy { TabBar2(this, binding.homeTabbar, binding.homeTabbarBadgeView) }

    /**
     * Computed once on first access (the initTabBar call in initView) and then fixed for the
     * activity's life. classGuideDialogTask and the ClassGuideDialogFinishEvent handler search it
     * for the study tab.
     */
    private val mTabs by lazy {
        loadTabDataLogic()
    }
    /**
     * Title of the last tab passed to onTabSelected, and empty until the first selection. onResume
     * compares it with a fixed title to decide whether to trigger the top banner dialog.
     */
    private var currentTabTitle: String = ""

    /**
     * Bound to the main looper, so the back-press reset runs on the same thread as onBackPressed,
     * which writes the same flag.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * afterSplash requests posters through it for the current grade id, and onDestroy destroys it.
     */
    protected val mPosterManager by lazy {
        PosterManager(this)
    }

    /**
     * showSplashBanner sets its listener, onSplashDismiss releases it and onPause cancels it.
     */
    private val mSplashPresenter by lazy {
        SplashBannerPresenter(this)
    }


    /**
     * The index passed is the last tab whose flag equals the study tab's flag, or -1 when no such
     * tab exists. Because it is lazy, mTabs must be loadable when startDialogTasks or an event
     * first touches it.
     */
    private val classGuideDialogTask by lazy {
        ClassGuideDialogTask(this, mTabs.indexOfLast { it.tabFlag == TabCreator.studyTab.tabFlag })
    }

    private val gradeUpDialogTask by lazy { GradeUpDialogTask(this) }

    private val huaweiDialogTask by lazy { HuaweiDialogTask(this) }

    private val bookGuideDialogTask by lazy { BookBindingDialogTask(this) }

    private val rateGuideDialogTask by lazy { RateGuideDialogTask(this) }

    /**
     * Resolved once through ARouter and null when the result is not an IGuideService. Every use
     * goes through ?., so without the service fromColdStartLearnGuide returns false and
     * startDialogTasks queues no login task.
     */
    private val guideService by lazy {
        ARouter.getInstance().build("/guide/service").navigation(this) as? IGuideService
    }

    /**
     * Set only when startDialogTasks queues a LoginDialogTask. The sign-in and LoadDataEvent
     * handlers finish it through ?., so they do nothing when it was never created.
     */
    private var loginTask: DialogTask? = null

    /**
     * Starts false. In the old reminder mode, the first requestLivingWindowCourseData call only
     * flips it, so the request begins on the next tab selection.
     */
    private var livingReminderPermit = false

    /**
     * Copied from the needRefreshAnimator extra in doIntentFilter (default true) and attached to
     * every TabEvent that the three tab callbacks post.
     */
    private var refreshAnimator: Boolean = true

    /**
     * Runs either from onSplashDismiss or directly from showSplashBanner when no splash is shown.
     * The finishing/destroyed guard covers the dismiss path, whose callback can arrive after the
     * activity has ended. It then activates delayed tasks, reports the notification switch,
     * requests posters, opens the dialog queue and, for signed-in users, posts LoadDataEvent.
     */
    private fun afterSplash() {
        if (isFinishing || isDestroyed) {
            return
        }
        DelayTaskManager.activeDelayTask(this)
        reportNotificationSwitch()
        mPosterManager.requestPosterInfo(AccountUtils.getGradeId(this))
        DialogTaskManager.startShow()
        if (SignInUser.getInstance().isSignIn) {
            EventBus.getDefault().post(LoadDataEvent())
        }
    }

    private fun clearSummerEventPostTaskCompleteData() {
        (ARouter.getInstance().build("/course/enroll").navigation(this) as? ICourseEnrollService)
            ?.clearSummerEventPostTaskCompleteData()
    }

    /**
     * Returns false when the service does not resolve. startDialogTasks uses it together with
     * hideSubjectTab to keep the tab guide off when the new home feed is in use.
     */
    private fun displayNewFeed(): Boolean {
        return (ARouter.getInstance().build("/homefeed/ab/service").navigation() as? IHomeFeedABService)
            ?.userNewHome() ?: false
    }

    /**
     * Routes the current intent to a tab. Example: a launch schema is stored and intent.data is
     * null, so the schema becomes intent.data and the helper's trackAndReset runs. If SchemaFilter
     * handles the intent and a tab is already selected, routing stops. Otherwise a "forward" extra
     * selects its tab 100 ms later. Without that extra, the saved index is selected, or tab 0 when
     * there is no saved state.
     */
    private fun doIntentFilter(savedInstanceState: Bundle?) {
        val data = intent ?: return

        val launchUrlHelper = LaunchSchemaHelper()
        val schema = launchUrlHelper.getLaunchSchema()

        // Only an empty data field is filled, so a URI delivered with the intent takes precedence
        // over a stored schema.
        if (schema.isNotBlank() && data.data == null) {
            data.data = Uri.parse(schema)
            launchUrlHelper.trackAndReset()
        }

        // TabLayout reports -1 while no tab is selected, so on a fresh screen routing still falls
        // through and selects a tab even after the filter has handled the intent.
        if (SchemaFilter.doFilter(data, this) && binding.homeTabbar.selectedTabPosition >= 0) {
            return
        }

        val page = data.getStringExtra("forward")
        // Defaults to -1 when the extra is absent and is passed unchanged in
        // SecondaryTabSwitchEvent.
        val pageType = data.getIntExtra("secondary_tab_page_type", -1)

        refreshAnimator = data.getBooleanExtra("needRefreshAnimator", true)

        if (!page.isNullOrBlank()) {
            GTLoganUtil.w(
                BaseMainActivity::class.java.simpleName,
                "select tab [$page]"
            )
            // Runs on the tab bar view after a 100 ms delay. The tab is chosen by converting the
            // page string with convertTabFlag, and the secondary tab event is posted right after
            // the selection.
            binding.homeTabbar.postDelayed(Runnable {
                mTabBar.selectTab(page.convertTabFlag())
                EventBus.getDefault().post(SecondaryTabSwitchEvent(pageType))
            }, 100)
        } else {
            // Reads back the value that onSaveInstanceState stored from homeContent.currentItem.
            val index = savedInstanceState?.getInt(TAB_INDEX_KEY, 0) ?: 0
            binding.homeTabbar.getTabAt(index)?.select()
        }
    }
    /**
     * True only when the guide service exists and reports a cold-start guide; showSplashBanner
     * then skips the splash.
     */
    private fun fromColdStartLearnGuide():Boolean{
        return guideService?.showFromColdStart() == true
    }

    /**
     * Called from showSplashBanner during initView, which runs before initData's doIntentFilter
     * moves a stored schema into intent.data. It therefore checks both the intent data and the
     * helper's stored schema.
     */
    private fun hasSchemaIntent(): Boolean {
        val launchUrlHelper = LaunchSchemaHelper()
        return intent?.data != null || launchUrlHelper.getLaunchSchema().isNotEmpty()
    }

    /**
     * Runs after initView in onCreate, so the tab bar already exists when doIntentFilter selects a
     * tab. The stored "crash" flag is reset to false only when it is set and the log switch check
     * also returns true.
     */
    private fun initData(savedInstanceState: Bundle?) {
        val crash = SharedPreferencesHelper.getInstance(this).get("crash", false)
        if (Switcher.isGTLogEnable(true) && crash) {
            SharedPreferencesHelper.getInstance(this).put("crash", false).apply()
        }
        MyLogger.d("BaseMainActivity", "initData")
        doIntentFilter(savedInstanceState)
        HubbleConfigChecker.filterCheck()
        Sharer.init(this)
        // Marks the end of home creation for launch timing; onCreate records the matching start
        // node.
        LaunchPerf.addNode("node_home_create_end")

        (ARouter.getInstance().build("/homework/speech_audil/service").navigation() as? SpeechAudioService)
            ?.deleteFileByWeek()
        AddressManager.cacheAreaList()

        guideService?.launchPageWhiteLogic(this, this)
        CertificateValidator.checkCertValidWhenIdle()
    }

    /**
     * 互动资源包预下载请求
     */
    private fun interactiveResPreDownloaderRequest() {
        // Subclasses can turn the prefetch off. It is requested on every onResume and every tab
        // selection, so the service receives repeated requests.
        if (allowInteractiveResPreDownloaderRequest()) {
            (ARouter.getInstance().build("/gt_live/live_back_service").navigation() as? LiveBackService)
                ?.interactiveResPreDownloaderRequest()
        }
    }

    /**
     * When CMS returns any tabs, each one goes through replaceTab and is kept only if filterTab
     * returns true. When the CMS list is empty, the subclass's loadDefaultTabData list is used,
     * and replaceTab and filterTab are called on each of its entries.
     */
    private fun loadTabDataLogic(): List<TabEntity> {
        val tabList = CmsTabManager.loadTabFromCms(this)

        if (tabList.isNotEmpty()) {
            val realTabs = tabList.filter { replaceTab(it); filterTab(it) }
            return realTabs
        } else {
            return loadDefaultTabData(this).onEach { replaceTab(it); filterTab(it) }
        }
    }

    /**
     * Changes the entity in place, so TabBar2 receives the rewritten page names. It applies three
     * independent rewrites: one for the MySuperHighFragment flag, one for an exact page-class
     * string, and one for the study flag when StudyHelper.isRNStudy() is true, which also sets
     * rnTargetName and a title from resources.
     */
    private fun replaceTab(tabEntity: TabEntity) {
        if (tabEntity.tabFlag === TabFlag.MySuperHighFragment) {
            tabEntity.tabPage = "com.callaria.superclass.user.ui.fragment.RNMineFragment"
        }

        if (tabEntity.tabPage == "com.valdenix.study2.newhomepage.StudyCenterFragment3"){
            tabEntity.tabPage = "StudyCenter"
        }

        if (tabEntity.tabFlag === TabFlag.StudyFragment && StudyHelper.isRNStudy()) {
            tabEntity.tabPage = "com.valdenix.study2.ui.fragment.RNStudyFragment"
            tabEntity.rnTargetName = "LearnMainPage"
            tabEntity.tabTitle = getString(R.string.home_tab_ai_flash_fragment_title)
        }
    }

    /**
     * 预留虚方法，根据业务重写
     */
    open fun filterTab(tabEntity: TabEntity): Boolean {
        return true
    }

    /**
     * Must run before initData and before any use of binding. In order, it draws behind the system
     * bars, inflates and sets the content view, pads the tab bar for the navigation bar, hooks the
     * first frame, builds the tabs, shows the splash and queues the dialogs.
     */
    protected open fun initView() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ActivityMain4BaseBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            binding = it
        }

        // Because the decor no longer fits system windows, the tab bar gets a bottom padding equal
        // to the navigation bar inset plus 2.getDp(). The insets are returned unconsumed, so other
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentRoot) { _, insets ->
            val navBarHeight =
                insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom + 2.getDp()
            binding.homeTabbar.setPadding(0, 0, 0, navBarHeight)
            insets
        }

        // The listener removes itself on its first call, so launch timing ends and
        // post-first-screen initialisation runs once per activity instance. Returning true lets
        // that first frame draw.
        binding.homeContent.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                binding.homeContent.viewTreeObserver.removeOnPreDrawListener(this)
                LaunchPerf.end()
                LaunchManager.initAfterFirstScreen(application)
                MyLogger.d("LaunchPerf", "启动速度已上报，并触发后续延迟任务")
                return true
            }
        })

        // Set before initTabBar, so any selection that initTabBar makes is delivered to
        // onTabSelected.
        mTabBar.setOnTabSelectedListener(this@BaseMainActivity)
        mTabBar.initTabBar(mTabs, binding.homeContent)
        // Receives the page names of the loaded tabs after replaceTab has rewritten them.
        GTGraySkinLogic.trySetGraySkin2TabLayout(binding.homeTabbar, mTabs.map { it.tabPage })

        if (CommonRockHelper.isHvScreenAdapter()) {
            DisplayUtils.setTableEnableScreenOrientationUser(this)
        }
        // Order matters here. When no splash is shown, afterSplash runs inside showSplashBanner
        // and calls DialogTaskManager.startShow before startDialogTasks has queued any task.
        showSplashBanner()
        startDialogTasks()
    }



    /**
     * Example: a press at t=0 shows the toast, sets the flag and schedules its reset for t=2000
     * ms. A second press at t=1500 calls exit(), while a press at t=2500 shows the toast again.
     */
    override fun onBackPressed() {
        if (doWantToQuite) {
            exit()
        } else {
            val tips =
                resources.getString(R.string.mainactivity_press_again_to_quite)
            ToastManager.getInstance()
                .showToast(this@BaseMainActivity, tips)

            //handler 里面的任务是main looper里面的任务
            handler.postDelayed(Runnable { doWantToQuite = false }, 2000)
            doWantToQuite = true
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Every configuration change is sent as a broadcast with the action
        // "onConfigurationChanged" and the new Configuration in the "newConfig" extra.
        val broadcastIntent = Intent("onConfigurationChanged")
        broadcastIntent.putExtra("newConfig", newConfig)
        sendBroadcast(broadcastIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Recorded before super, so launch timing includes the base class's onCreate.
        LaunchPerf.addNode("node_home_create_start")
        super.onCreate(savedInstanceState)

        // When the launch protection has not already run and a privacy policy is not granted,
        // restartIfNeed hands off to the splash screen. This method then returns before EventBus
        // registration and view setup, so binding is never assigned on that path.
        if (!LaunchSafe.isAlreadyDoExecuteProtect() && restartIfNeed()) {
            return
        }

        // Registered before initView, because afterSplash can post LoadDataEvent inside initView
        // and EventBus delivers only to subscribers already registered.
        EventBus.getDefault().register(this@BaseMainActivity)

        ARouter.getInstance().inject(this)

        initView()
        initData(savedInstanceState)

        DailyActiveReporter.reportDailyActive(true, intent)
        clearSummerEventPostTaskCompleteData()

        guideService?.addLearnGuideWarmStartTask(this)

        AppLaunchProxy.getAppLaunch().spanEnd("ColdStart")
    }

    /**
     * Apart from the two resets at the top, all teardown is gated on the same privacy check that
     * restartIfNeed uses. This matches the onCreate path that returns before registering with
     * EventBus.
     */
    override fun onDestroy() {
        LaunchPerf.isCold = false
        PackageUtils.clearCache()
        if (PrivacyPolicyManager.isAllPrivacyPoliciesGranted()) {
            (ARouter.getInstance().build("/courser/provider").navigation(this) as? CourserRouterService)
                ?.setDataByFinishMainPage()
            EventBus.getDefault().unregister(this@BaseMainActivity)
            ToastManager.getInstance().onDestroy()
            mPosterManager.destroy()
            DelayTaskManager.reset()
            ApkDownLoad.getInstance(this).stopDownload()
            DialogTaskManager.release()
            BleBridge.release()
        }
        super.onDestroy()
    }

    /**
     * No-op hooks. tabSelectedLogic calls showStudyGuide with the tab's custom view for
     * StudyFragment and calls hideStudyGuide for both home flags.
     */
    open fun hideStudyGuide() {}

    open fun showStudyGuide(customView: View?) {}

    /**
     * POSTING mode runs this on the thread that posted the event. When signed in, it restores
     * schema filtering and updates the mini-program and player user. If a login page source was
     * recorded, it clears that source and restarts the dialog queue with a new-user listener task;
     * clearing the source stops this from repeating on the next sign-in event. When signed out, it
     * finishes the login task.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignInEvent) {
        if (SignInUser.getInstance().isSignIn) {
            SchemaFilter.restoreFilterWhenLogin(this)
            if (IAppContext.get().enableMiniProgramInApp()) {
                (ARouter.getInstance().build("/miniprogram/service").navigation() as IMiniProgramService).updateUserId()
            }

            TTVideoPlayerManger.onUserLogin(SignInUser.getInstance().userId)
            if (IAppContext.get().enableNewUserDialog() && AccountReportHelper.loginPageSource.isNotEmpty()) {
                AccountReportHelper.loginPageSource = ""
                DialogTaskManager.release()
                DialogTaskManager.startShow()
                DialogTaskManager.startTask(XinliNewUserListenerDialogTask(this), this)
            }
        } else {
            loginTask?.notifyFinish()
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: GradeDialogFinishEvent) {
        // Marks the grade dialog task finished in the dialog queue.
        gradeUpDialogTask.notifyFinish()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: ClassGuideDialogFinishEvent) {
        // Finishes the class guide task. When jumpClass is set, it selects the last study tab, and
        // takeIf skips the selection when indexOfLast returned -1.
        classGuideDialogTask.notifyFinish()
        if (event.jumpClass) {
            mTabs.indexOfLast { it.tabFlag == TabCreator.studyTab.tabFlag }
                .takeIf { it >= 0 }
                ?.let {
                    binding.homeTabbar.getTabAt(it)?.select()
                }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: LoadDataEvent) {
        // Matches "login_page_close" or an empty or blank key. A null key yields null == true,
        // which is false, so it is ignored.
        if (event.eventKey == "login_page_close" || event.eventKey?.isBlank() == true) {
            loginTask?.notifyFinish()
            // A null state also differs from 4, so notifyNext is set unless the state is exactly
            // 4.
            if (huaweiDialogTask.stateLiveData.value as Int? != 4) {
                huaweiDialogTask.notifyNext = true
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignOutEvent) {
        // Returns to the first tab before running sign-out cleanup and notifying the player
        // manager.
        binding.homeTabbar.getTabAt(0)?.select()

        AfterSignOutExecuteUtils.execute(this)
        TTVideoPlayerManger.onUserLogout()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignInOtherDeviceEvent) {
        // Signing in on another device also returns the user to the first tab.
        binding.homeTabbar.getTabAt(0)?.select()
    }

    /**
     * Uses MAIN mode because selecting a tab touches views; the other handlers here run on the
     * posting thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SelectCoursePageEvent) {
        mTabBar.selectTab(TabFlag.NewHomeFragment)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: GuideStageFinishEvent) {
        // Only the learn-guide stage returns the user to the first tab.
        if (event.type == GuideStageType.LearnGuide) {
            binding.homeTabbar.getTabAt(0)?.select()
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: OnLiveVideoExitEvent) {
        // POSTING handlers can run off the UI thread, so the NPS dialog request is posted to the
        // UI thread.
        ThreadManager.getInstance().post(ThreadManager.ThreadType.UI) {
            NpsManager.requestShowNpsDialog(this, event.clazzNumber, event.lessonNumber, NpsRequestType.ExitRoom, event.commentType, "上课页", null)
        }
    }

    override fun onResume() {
        super.onResume()
        interactiveResPreDownloaderRequest()
        MainPageTimeStatistics.recordPageResume()
        // When this dialog task has already shown and its state is not 4, it is finished and its
        // notifyNext is cleared; a null state counts as not 4.
        if (huaweiDialogTask.stateLiveData.value as Int? != 4
            && huaweiDialogTask.hasShowed
        ) {
            huaweiDialogTask.notifyFinish()
            huaweiDialogTask.notifyNext = false
        }
        // The countdown-based top banner is triggered only when the last selected tab carries this
        // exact title.
        if (currentTabTitle == "首页") {
            TopAdBannerDialogManager.triggeredTopAdBannerDialogWhenCountdownFinish(this, currentTabTitle)
        }
        tryShowSummerEventTaskCompleteAnim()
    }

    override fun onRestart() {
        super.onRestart()
        // Coming back from the stopped state finishes bookGuideDialogTask and then tells listeners
        // that the reminder capsule update comes from a restart.
        bookGuideDialogTask.notifyFinish()
        EventBus.getDefault().post(
            RemindCapsuleStatusEvent().apply {
                this.isFromRestart = true
            }
        )
    }

    override fun onPause() {
        // The toast is cancelled before super.onPause. After that, the splash is cancelled, the
        // top banner dialog is dismissed, the pause is announced and the banner countdown job is
        // cancelled.
        ToastManager.getInstance().cancelToast()
        super.onPause()
        mSplashPresenter.cancel()
        MainPageTimeStatistics.recordPagePause()
        TopAdBannerDialogManager.dismissDialog()
        EventBus.getDefault().post(MainActivityPauseEvent())
        TopAdBannerDialogManager.cancelCountdownJob()
    }

    override fun onTabSelected(selectTab: TabLayout.Tab?) {
        // Tabs without a TabEntity tag are ignored. TabEvent type 0 marks a selection, type 1 a
        // reselection and type 2 an unselection.
        if (selectTab == null || selectTab.tag !is TabEntity) {
            return
        }

        (selectTab.tag as TabEntity).let {
            currentTabTitle = it.tabTitle
            EventBus.getDefault().post(TabEvent(0, it.refreshFragmentClazz, it.tabFlag.value).apply { this.needRefreshAnimator = refreshAnimator })
            requestLivingWindowCourseData()
            MainPageTimeStatistics.recordPageName(it.tabTitle)
            interactiveResPreDownloaderRequest()
            // Cleared for every tab, so only the StudyCenterFragment branch in tabSelectedLogic
            // leaves it set to true.
            CommonDataUtils.setStudyCenterSelected(false)
            onTabShow(selectTab)
            Tracker.d("Activity Life Cycle ", "Tab点击：${(selectTab.tag as TabEntity).tabTitle}")
                .track()
            tabSelectedLogic(it.tabFlag, selectTab.customView)

            TopAdBannerDialogManager.onTabSelected(it.tabTitle, this)
        }
    }


    /**
     * Both home flags report the main tab click and hide the study guide. The study-center tab
     * tracks the login state, marks itself as selected and, for a signed-out user, records "study"
     * as the login source and opens login. Discovery, exercise and consult do nothing, and any
     * other flag is tracked as an undefined container type.
     */
    private fun tabSelectedLogic(tabFlag: TabFlag, view: View?) {
        when (tabFlag) {
            TabFlag.NewHomeFragment -> {
                mainTabClick(this)
                hideStudyGuide()
            }
            TabFlag.MonoHomeFragment -> {
                mainTabClick(this)
                hideStudyGuide()
            }
            TabFlag.StudyCenterFragment -> {
                Tracker.d("学习tab点击").withString(
                    "login",
                    if (SignInUser.getInstance().isSignIn) "logged" else "unlogin"
                ).track("8090846973356032")
                CommonDataUtils.setStudyCenterSelected(true)
                if (!SignInUser.getInstance().isSignIn) {
                    AccountReportHelper.loginPageSource = "study"
                    (ARouter.getInstance().build("/scheme/intent_service")
                        .navigation() as IntentService?)?.navigateToLogin(this, 1)
                }
            }
            TabFlag.StudyFragment -> {
                showStudyGuide(view)
            }
            TabFlag.MySuperHighFragment -> HubbleStatisticsUtils.onEvent(
                this,
                "8090857185961984"
            )
            TabFlag.DiscoveryFragment -> {
            }
            TabFlag.ExerciseFragment -> {
            }
            TabFlag.ConsultFragment -> {
            }
            else -> {
                Tracker.d("未定义的容器类型").trackToBizTable()
            }
        }
    }

    /**
     * Runs on every onResume and attempts both completion animations whenever the enroll service
     * resolves.
     */
    private fun tryShowSummerEventTaskCompleteAnim() {
        (ARouter.getInstance().build("/course/enroll").navigation(this) as? ICourseEnrollService)
            ?.run {
                tryShowSummerEventShareTaskCompleteAnim(this@BaseMainActivity)
                tryShowSummerEventPostTaskCompleteAnim(this@BaseMainActivity)
            }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // Tabs without a TabEntity tag post nothing.
        val tabEntity: TabEntity = tab.tag as? TabEntity ?: return

        EventBus.getDefault().post(TabEvent(2, tabEntity.refreshFragmentClazz, tabEntity.tabFlag.value).apply {
            needRefreshAnimator = refreshAnimator
        })
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        val tabEntity: TabEntity = tab.tag as? TabEntity ?: return
        // Reselecting the current tab posts type 1, which fragments can use to refresh.
        EventBus.getDefault().post(TabEvent(1, tabEntity.refreshFragmentClazz, tabEntity.tabFlag.value).apply {
            needRefreshAnimator = refreshAnimator
        })
    }

    /**
     * Each write is guarded separately, so a failure while storing the tab index still lets super
     * save its state, and both failures are reported to Bugly instead of being thrown. The stored
     * value is the content view's current item, which doIntentFilter later treats as a tab index.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        try {
            outState.putInt(TAB_INDEX_KEY, binding.homeContent.currentItem)
        } catch (e: Exception) {
            BuglyUtil.postError(e)
        }
        try {
            super.onSaveInstanceState(outState)
        } catch (e: Exception) {
            BuglyUtil.postError(e)
        }
    }

    private fun reportNotificationSwitch() {
        val isEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
        val map: HashMap<String, String?> = HashMap<String, String?>()
        // "type" holds the system notification switch, "status" holds the stored
        // message-management status, and "user_id" is null for signed-out users.
        map["type"] = isEnabled.toString()
        map["status"] = CommonPrefHelper.getInstance(this).messageManageStatus.toString()
        if (SignInUser.getInstance().isSignIn) {
            map["user_id"] = SignInUser.getInstance().userId
        } else {
            map["user_id"] = null
        }
        HubbleStatisticsUtils.onEvent(this, "5911571580217344", map)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    open fun onEvent(event: TabbarRedDotEvent?) {
        if (event == null) return
        // Maps the event's numeric flag to a TabFlag by linear search, and drops unknown values
        // and None itself. A hide event removes the tip. A show event picks dot only, number or
        // text by type, and any other type does nothing.
        var tabFlag: TabFlag = TabFlag.None
        for (entry in TabFlag.values()) {
            if (entry.value == event.tabFlag) {
                tabFlag = entry
                break
            }
        }
        if (tabFlag == TabFlag.None) {
            return
        }

        if (!event.isShow) {
            mTabBar.hideNewTip(tabFlag)
        } else {
            when (event.type) {
                TabbarRedDotType.DOT_ONLY -> mTabBar.showNewTip(tabFlag, true, 0)
                TabbarRedDotType.NUMBER -> mTabBar.showNewTip(tabFlag, false, event.number)
                TabbarRedDotType.TEXT -> mTabBar.showNewTip(tabFlag, false, event.text)
                else -> {}
            }
        }
    }

    private fun restartIfNeed(): Boolean {
        // When any privacy policy is not granted, it starts SplashActivity with the same data URI,
        // finishes this activity and returns true, which makes onCreate stop early.
        if (!PrivacyPolicyManager.isAllPrivacyPoliciesGranted()) {
            Intent(this, SplashActivity::class.java).apply {
                data = intent?.data
                startActivity(this)
                finish()
            }
            return true
        }
        return false
    }

    /**
     * 显示开屏
     */
    private fun showSplashBanner() {

        // Example: on a launch with no URI, no stored schema and no cold-start guide, the splash
        // is shown. If any of these is present, the splash is skipped and afterSplash runs at
        // once.
        if (!hasSchemaIntent()&&!fromColdStartLearnGuide()) {
            val splastTimeStart = System.currentTimeMillis()
            // On show, the screen switches to full screen. On dismiss, it restores the screen,
            // releases the presenter, runs afterSplash and reports the stay time in milliseconds
            // measured from just before showSplash.
            mSplashPresenter.setSplashListener(object : SplashBannerListener {
                override fun onSplashShow() {
                    Tracker.d("onSplashShow")
                        .trackToBizTable()
                    SplashFullScreenHelper.openFullScreen(this@BaseMainActivity)
                }

                override fun onSplashDismiss() {
                    SplashFullScreenHelper.restoreOriginalScreen(this@BaseMainActivity)
                    mSplashPresenter.release()
                    afterSplash()

                    val splastTimeEnd = System.currentTimeMillis()
                    Tracker.d("开屏停留时长")
                        .withLong("stay_time", splastTimeEnd - splastTimeStart)
                        .track("8435778897799168")
                }
            })
            // The splash is attached over android.R.id.content, the root of the window's content.
            mSplashPresenter.showSplash(findViewById<ViewGroup>(android.R.id.content))
        } else {
            //schema跳转或冷启动学习引导，不显示广告开屏，直接走后续流程
            MyLogger.d("BaseMainActivity","hasSchemaIntent or fromColdStartLearnGuide,jump spash")
            afterSplash()
        }
    }

    @Suppress("FoldInitializerAndIfToElvis")
    private fun startDialogTasks() {
        // Queued only when the guide service exists and reports that login was not already shown;
        // a null service yields null == false, which is false. Auto-test mode returns right after
        // this step, before any other dialog is queued.
        if (guideService?.alreadyDisplayLoginByGuide() == false) {
            loginTask = LoginDialogTask(this)
            DialogTaskManager.startTask(loginTask as LoginDialogTask, this)
        }
        // 自动化不展示弹窗
        if (IAppContext.get().isAutoTest()) {
            return
        }
        // The class guide task is queued only for signed-in users; the other tasks are handed to
        // DialogTaskManager in the order written below.
        if (SignInUser.getInstance().isSignIn) {
            DialogTaskManager.startTask(classGuideDialogTask, this)
        }
        // 预约点读书提示弹窗
        DialogTaskManager.startTask(
            bookGuideDialogTask,
            this
        )
        //华为升级弹窗
        DialogTaskManager.startTask(huaweiDialogTask, this)
        DialogTaskManager.startTask(UpgradeDialogTask(this), this)

        // 年级变化弹窗
        DialogTaskManager.startTask(gradeUpDialogTask, this)

        DialogTaskManager.startTask(AddressDialogTask(this), this)

        if (IAppContext.get().enableNewUserDialog()) {
            DialogTaskManager.startTask(XinliNewUserListenerDialogTask(this), this)
        }

        //新任务提醒开启时展示任务提醒弹窗，否则展示直播提醒弹窗
        if (IAppContext.get().enableNewTaskRemind()) {
            DialogTaskManager.startTask(TaskRemindDialogTask(this), this)
        } else {
            DialogTaskManager.startTask(LiveRemindDialogTask(this), this)
        }

        DialogTaskManager.startTask(rateGuideDialogTask, this)

        //是否展示下载优惠券弹窗
        if (allowDownloadCourtesyDialogTask()) {
            DialogTaskManager.startTask(DownloadCourtesyDialogTask(this), this)
        }
        //欢迎有礼弹窗
        DialogTaskManager.startTask(WelcomeGiftDialogTask(this), this)
        //广告弹窗
        DialogTaskManager.startTask(AdvertiseDialogTask(this , null), this)

        // The tab guide is queued only when the subclass allows it, the subject tab is visible and
        // the new home feed is off.
        if (allowLaunchGuideTask() && hideSubjectTab().not() && displayNewFeed().not()) {
            //新用户Tab引导弹窗
            DialogTaskManager.startTask(GuideTask(), this)
        }

        //横屏修复引导弹窗
        DialogTaskManager.startTask(LandScapeCrashFixGuideTask(this), this)

        DialogTaskManager.startTask(BrowsingDialogTask(this), this)
    }

    /**
     * 请求主页显示的上课提醒数据
     */
    private fun requestLivingWindowCourseData() {
        // In the old reminder mode with allowRequestLivingApi false, the first call (the initial
        // tab selection) only sets livingReminderPermit, and every later call requests data. In
        // the new task remind mode, every call requests task remind data.
        if (!IAppContext.get().enableNewTaskRemind()) {
            if (livingReminderPermit || allowRequestLivingApi()) {
                LivingReminderRequest().requestLivingWindowCourseData(this)
            } else {
                livingReminderPermit = true
            }
        } else {
            TaskRemindManager.instance.requestTaskRemindData(this)
        }
    }

    /**
     * 预留虚方法，根据业务重写
     * 初始化不请求上课提醒
     * 手动切换tab时请求上课提醒数据
     */
    open fun allowRequestLivingApi() : Boolean=false
    /**
     * 预留虚方法，根据业务重写
     */
    open fun allowLaunchGuideTask(): Boolean = true

    /**
     * 预留虚方法，根据业务重写
     */
    open fun allowDownloadCourtesyDialogTask(): Boolean = true

    /**
     * 预留虚方法，根据业务重写 是否拉取互动课资源包
     */
    open fun allowInteractiveResPreDownloaderRequest(): Boolean = true

    public override fun exit() {
        // Reached from the second back press. It resets the stored crash count to 0, stops the
        // offline download service if it resolves, clears the new-version setting and network
        // statistics, stops LaunchManager and finishes.
        val offlineService = ARouter.getInstance().build("/offline/service")
            .navigation(this) as? OfflineService
        CrashUtils.saveCrashCount(this@BaseMainActivity, 0)
        offlineService?.apply {
            stopDownloadService(this@BaseMainActivity)
        }
        SettingPrefHelper.getInstance(this).setNewVersion(false)
        NetworkConfig.getInstance().isNetworkStatistical = false
        LaunchManager.stop()
        finish()
    }

    /**
     * TAB_INDEX_KEY is the bundle key shared by onSaveInstanceState and doIntentFilter.
     */
    companion object {
        @Deprecated("")
        const val TAB_INDEX_KEY = "tab_index"
    }

    /**
     * Called only when CMS returns no tabs; loadTabDataLogic still calls replaceTab on each
     * returned entry.
     */
    abstract fun loadDefaultTabData(context: Context): List<TabEntity>

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        MyLogger.d("BaseMainActivity", "onNewIntent")
        // setIntent must come before doIntentFilter, which reads the activity's intent. Because
        // null state is passed, a new intent without a "forward" extra or a handled schema selects
        // tab 0. Daily activity is reported with false here and with true in onCreate.
        setIntent(intent)
        //每次启动都check后台跳转参数
        doIntentFilter(null)

        DailyActiveReporter.reportDailyActive(false, intent)
    }
}
