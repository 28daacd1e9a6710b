/*
 * Builds and drives an app home page: onCreateView inflates the view binding, wires either a
 * header from the NewHomeDiffer or the label search bar, sets up a subject pager that creates one
 * SubjectFragment per tab, and then loads the city label and search hints. After that, most state
 * changes arrive as EventBus events, which are registered in onCreate and unregistered in
 * onDestroy. These events refresh data, update the grade and city label, show the first-use guide,
 * ad popups, the live entrance and a task reminder capsule. Several flags are shared across
 * handlers to decide whether these overlays may appear: isSelect, canShowNewGuide, capsuleShowing
 * and webPageShowing. Because binding is only assigned in onCreateView, every method that touches
 * it relies on the view having been created first.
 */
package com.valdenix.course.ui.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView

import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.get
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.course.aisearch.abtest.showAITutor
import com.valdenix.course.aisearch.abtest.showAiSearch
import com.valdenix.course.aisearch.api.AISearchRepository
import com.valdenix.course.aisearch.statistic.eventAISearchEntryShow
import com.valdenix.course.api.NewHomeApi
import com.valdenix.course.databinding.NewHomeFragmentBinding
import com.valdenix.course.event.HomeCityNameChangeEvent
import com.valdenix.course.event.UpdateSearchWordEvent
import com.valdenix.course.logic.NewHomeDiffer
import com.valdenix.course.logic.NewHomeDifferImpl
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.logic.stay.HomePageStayStatical
import com.valdenix.course.statistic.HomePageFirstExposeLogic
import com.valdenix.course.statistic.clickStageDialogButton
import com.valdenix.course.statistic.eventCityBtnClick
import com.valdenix.course.statistic.eventCityViewBrowse
import com.valdenix.course.statistic.eventGuidanceClick
import com.valdenix.course.statistic.eventSearchBtnClick
import com.valdenix.course.statistic.setHubbleParam
import com.valdenix.course.ui.view.SubjectChangeGuide
import com.valdenix.course.ui.view.SuyangHeader
import com.valdenix.course.util.SearchHotWordUtils
import com.valdenix.course.util.SelectedStageManager
import com.valdenix.coursecard.util.HomeCardVideoPlayManager
import com.valdenix.coursecard.util.HomeCareVideoPlayManager
import com.valdenix.coursecard.util.HomeCircleVideoPlayManager
import com.valdenix.subject.SubjectInterestedManager
import com.valdenix.subject.bean.Subject
import com.valdenix.subject.event.SubjectPickChangeEvent
import com.valdenix.subject.statistical.overallTipFromPage
import com.valdenix.subject.ui.view.CustomHomeTabView
import com.valdenix.subject.util.TutuSubjectTabABTestManger
import com.valdenix.subject.util.createHomePageInfo
import com.valdenix.subject.util.hideSubjectTab
import com.valdenix.tab.data.HomeSkinEnum
import com.valdenix.tab.data.TabFlag
import com.valdenix.tab.logic.file
import com.valdenix.ui.extension.checkCameraPermission
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.maxOfStatusBarAndDisplayCutout
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.permission.RuntimePermissionManager
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.UploadHubbleStatistical
import com.callaria.superclass.base.storage.CommonPrefHelper
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.base.utils.SingleClickUtils
import com.callaria.superclass.common.account.UserPrefHelper
import com.callaria.superclass.common.account.localCityName
import com.callaria.superclass.common.account.localGradeId
import com.callaria.superclass.common.account.localGradeName
import com.callaria.superclass.common.account.storeGradeInfo
import com.callaria.superclass.common.account.updateAddressInfo
import com.callaria.superclass.common.address.bean.ProvinceInfo
import com.callaria.superclass.common.address.event.SelectAreaCompleteEvent
import com.callaria.superclass.common.address.logic.AddressDialogManager
import com.callaria.superclass.common.course.event.StageEditItemClickEvent
import com.callaria.superclass.common.home.event.ChangeGradeEvent
import com.callaria.superclass.common.home.event.OpenStageDialogByGradeUpDialogEvent
import com.callaria.superclass.common.livingreminder.bean.LivingSuspendCourseData
import com.callaria.superclass.common.livingreminder.event.ExcuteShowLivingSuspendedReminderEvent
import com.callaria.superclass.common.util.GTLoganUtil
import com.callaria.superclass.common.util.NavigationUtils
import com.callaria.superclass.common.util.UploadHubble
import com.callaria.superclass.courser.common.data.GlobalData
import com.callaria.superclass.courser.common.data.event.NewHomeFragmentLifecycleEvent
import com.callaria.superclass.courser.common.data.event.OperateBannerCarouselEvent
import com.callaria.superclass.courser.common.ui.dialog.EnrollDialogManager
import com.callaria.superclass.courser.homepage.util.AdPopupUtil
import com.callaria.superclass.courser.homepage.util.ChangeGradeContent
import com.callaria.superclass.courser.homepage.util.ChangeSubjectContent
import com.callaria.superclass.courser.homepage.util.NewBagGuideContent
import com.callaria.superclass.livereminder.AdPopupUtilInterface
import com.callaria.superclass.livereminder.ExecuteLivingSuspendReminderUtils
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.router.Router
import com.callaria.superclass.router.event.BuyFreeProSuccessEvent
import com.callaria.superclass.router.event.CircleInsertMockDataEvent
import com.callaria.superclass.router.event.DestructionAccountSuccessEvent
import com.callaria.superclass.router.event.FreeCourseEnrollFinishEvent
import com.callaria.superclass.router.event.HomeWebpageShowEvent
import com.callaria.superclass.router.event.LoadDataEvent
import com.callaria.superclass.router.event.LoginPageCloseByUserEvent
import com.callaria.superclass.router.event.SelectCoursePageEvent
import com.callaria.superclass.router.event.ShowGuideEvent
import com.callaria.superclass.router.event.SignInEvent
import com.callaria.superclass.router.event.SignOutEvent
import com.callaria.superclass.router.event.TabEvent
import com.callaria.superclass.router.event.UpdateHomeCityLabelEvent
import com.callaria.superclass.router.event.UpdateUserProfileEvent
import com.callaria.superclass.router.service.LiveBackService
import com.callaria.superclass.router.service.TabService
import com.callaria.superclass.studyapi.IStudyService
import com.callaria.superclass.taskremind.TaskRemindManager
import com.callaria.superclass.taskremind.data.TaskRemindCardData
import com.callaria.superclass.taskremind.event.TaskRemindCapsuleEvent
import com.callaria.superclass.taskremind.event.TaskRemindCapsuleEventAction
import com.callaria.superclass.taskremind.ui.BaseTaskRemindCapsule
import com.callaria.superclass.ui.base.fragment.BaseFragment
import com.callaria.superclass.ui.guide.Guide
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.utils.ColorDrawableUtils
import com.callaria.superclass.ui.view.BaseErrorView
import com.callaria.superclass.ui.view.tab.data.TabOption
import com.callaria.superclass.utils.feed.userNewHomeList
import com.google.android.material.tabs.TabLayout
import com.opensource.svgaplayer.SVGAImageView

import kotlin.math.abs

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页
 */
class NewHomeFragment : BaseFragment(), AbsListView.OnScrollListener, AdPopupUtilInterface {
    /**
     * Created in showNewGuide and shown or hidden through handleGuideVisible; stays null until the
     * guide has run once.
     */
    private var changeGradeContent: ChangeGradeContent? = null
    private var changeSubjectContent: ChangeSubjectContent? = null
    /**
     * Shared by the ad popup (passed into AdPopupUtil) and the guide (passed into
     * ChangeSubjectContent); whichever of the two runs first creates it, so both use the same
     * instance afterwards.
     */
    private var newBagGuideContent: NewBagGuideContent? = null
    /**
     * Created once, lazily, in showAdPopupOrFloatingWindow and reused after that; the
     * AdPopupUtilInterface callbacks do nothing while it is still null.
     */
    private var adPopupUtil: AdPopupUtil? = null

    /**
     * Set by handleMainAnim and read in onResume; the banner carousel restart is posted only while
     * this is true.
     */
    private var mainFragmentOnResume = true
    /**
     * Truncated city text shown in the label; it starts as the placeholder string that
     * updateCityLabel compares against to tell whether a real city has been chosen.
     */
    private var currentCityName = "选择地区"

    private val homeApi = APIFactory.getMoshiApiService(NewHomeApi::class.java)

    /**
     * True once the page is resumed or a TabEvent selects this tab; the guide is shown only while
     * it is true.
     */
    private var isSelect: Boolean = false
    /**
     * Records that a ShowGuideEvent arrived when the guide could not be shown yet; setSelect
     * consumes it later.
     */
    private var canShowNewGuide: Boolean = false
    /**
     * Set from elapsedRealtime in onResume and passed with the current time to the stay report in
     * onPause.
     */
    private var pageStartTime: Long = 0
    /**
     * Feature switches for this page; every check compares against true, so a null value disables
     * the ad popup, the guide and the live reminder.
     */
    private var homeDiff: NewHomeDiffer? = NewHomeDifferImpl()
    /**
     * Header supplied by homeDiff; when it is non-null it replaces the label search bar, and the
     * search bar listeners are never wired.
     */
    private var differHeader: View? = null
    /**
     * Hides the label search bar before appending, so only one of the two headers is visible;
     * called directly from initView or later through addHeaderView.
     */
    private fun addHeader(header: View) {
        binding.labelSearchBar.visibility = View.GONE
        binding.headerContainer.addView(header)
    }

    /**
     * Ignores a selection unless both province and city are present, stores the city name into the
     * shared localCityName and redraws the label.
     */
    private fun addressClickResponse(province: ProvinceInfo?, city: ProvinceInfo.CityInfo?) {
        if (province == null || city == null) {
            return
        }
        val tempCityName = city.cityName
        localCityName = tempCityName
        updateCityLabel()
        // The label is refreshed even when detached; only the persisted address update needs a
        // context.
        context ?: return
        updateAddressInfo(city, province)
    }

    /**
     * 点击了科目icon
     */
    private fun clickSubjectIcon() {
        binding.subjectPageLayout.openInterests()
    }

    /**
     * Builds a rounded outline ring: the outer corners use radius, the inner cut-out is inset by
     * strokeWidth on all four sides, and the inner corners use radius minus strokeWidth so the
     * border stays the same thickness around the curve. For example, radius 8dp and stroke 1dp
     * give 7dp inner corners. The stroke is painted with a gradient rather than a solid color.
     */
    private fun createDrawable(colors: IntArray, radius: Float, strokeWidth: Float): ShapeDrawable {
        // Eight values, which are the x and y radii of each of the four corners.
        val outerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        val inset = RectF(strokeWidth, strokeWidth, strokeWidth, strokeWidth)
        val innerRadius = radius - strokeWidth
        val innerRadii = floatArrayOf(
            innerRadius, innerRadius, innerRadius, innerRadius,
            innerRadius, innerRadius, innerRadius, innerRadius
        )
        val shape = RoundRectShape(outerRadii, inset, innerRadii)
        // 渐变描边
        val shaderFactory = object : ShapeDrawable.ShaderFactory() {
            // Called whenever the drawable's size changes, so the gradient always runs diagonally
            // from the top-left to the bottom-right corner of the real bounds. Null positions
            // spread the colors evenly, and CLAMP repeats the end colors past the edges.
            override fun resize(width: Int, height: Int): Shader {
                return LinearGradient(0f, 0f, width.toFloat(), height.toFloat(), colors, null, Shader.TileMode.CLAMP)
            }
        }
        val drawable = ShapeDrawable(shape)
        drawable.shaderFactory = shaderFactory
        drawable.paint.isAntiAlias = true
        return drawable
    }

    private fun firstSubjectNameChange(firstSubjectName: String) {
        val subjectViewPager = binding.subjectPageLayout
        subjectViewPager.updateFirstTabName(firstSubjectName)
    }

    /**
     * Persists the grade, reports the click with the grade id, resets the enroll dialog position
     * to 0 and clears cached banner ids. It then posts ChangeGradeEvent so that other subscribers
     * reload for the new grade.
     */
    fun gradeClickResponse(context: Context, gradeName: String, gradeId: Int) {
        storeGradeInfo(gradeId, gradeName)
        UploadHubble.getInstance().put("grade", gradeId.toString())
            .commitClick(context, "6454920390207488")
        EnrollDialogManager.getInstance().setCurrentPosition(0)
        GlobalData.getInstance().clearBannerIdList()
        EventBus.getDefault().post(ChangeGradeEvent())
    }

    /**
     * Lighter overload used as the stage dialog's grade callback: it only updates the display
     * name, the label and the first tab's name, without posting ChangeGradeEvent.
     */
    private fun gradeClickResponse(tabOption: TabOption) {
        localGradeName = tabOption.display
        updateCityLabel()
        binding.subjectPageLayout.setAllSubjectName(tabOption.display)
    }

    /**
     * Opens a React Native screen from the bottom with a slide-in animation; the bundle tells that
     * screen which target to show and which page it came from.
     */
    private fun go2GradePage() {
        val bundle = Bundle().apply {
            putString("pageId", "5311152778602496")
            putString("pageName", "home")
            putString("targetName", "Subject")
        }
        ARouter.getInstance().build("/react_native/mainActivity")
            .with(bundle)
            .withTransition(com.valdenix.course.R.anim.slide_in_from_bottom_to_top, com.valdenix.course.R.anim.still_anim)
            .navigation(requireContext())
    }

    /**
     * 处理ab test 差异化的 UI
     */
    private fun dealDiffUI() {
        if (IAppContext.get().getAppLabel() == "tutu") {
            // The flow is collected for as long as the fragment's lifecycle is alive; each true
            // emission removes the pager margin, and false emissions change nothing.
            lifecycle.coroutineScope.launch {
                TutuSubjectTabABTestManger.newAppHome.collect { newAppHome ->
                    if (newAppHome == true) {
                        binding.subjectPageLayout.removeViewPagerMargin()
                    }
                }
            }
        } else if (IAppContext.get().getAppLabel() == "ketang") {
            binding.subjectPageLayout.updateMargin(null, 0)
            binding.subjectPageLayout.removeViewPagerMargin()
        } else if (IAppContext.get().getAppLabel() == "zhixue") {
            binding.root.setBackgroundResource(com.valdenix.course.R.color.white)
        }

        // The safe cast yields null when the route does not resolve to a TabService; the header
        // icon and search bar color then keep their defaults.
        val tabService = ARouter.getInstance().build("/tab/service").navigation(context) as? TabService
        if (!DisplayUtils.isTablet(context) && tabService != null) {
            val drawable = tabService.homeHeadLeftIcon()
            if (drawable != null) {
                binding.ivHeaderLeft.setImageDrawable(drawable)
            }
        }

        // The skin file may be missing. On tablets, or when there is no file, the root falls back
        // to plain white; otherwise the SVGA background is decoded and the root background is
        // cleared so the animation shows through.
        if (userNewHomeList()) {
            val inputStream = HomeSkinEnum.HomeHeadBgFeedNew.file()
            if (inputStream == null || DisplayUtils.isTablet(context)) {
                binding.subjectPageLayout.cancelTabBackground()
                binding.root.setBackgroundResource(com.valdenix.course.R.color.white)
            } else {
                binding.subjectPageLayout.cancelTabBackground()
                binding.svgBg.decodeFromInputStream(inputStream)
                binding.root.background = null
            }

            binding.labelSearchBar.setPadding(
                binding.labelSearchBar.paddingLeft,
                3.dp, binding.labelSearchBar.paddingRight,
                3.dp
            )

            // A color is taken from TabService only on phones; a null color falls back below to
            // the AI search default or to the plain default, depending on the branch.
            var color: Int? = null
            if (!DisplayUtils.isTablet(context) && tabService != null) {
                color = tabService.searchBarColor()
            }

            val defaultColor = "#F6F7FC".toColorInt()
            if (showAiSearch) {
                val defaultSearchBg = "#E6F4F4F4".toColorInt()
                dealAISearchLabelSearch(color ?: defaultSearchBg)
            } else {
                binding.labelSearchBar.setSearchContainerBg(color ?: defaultColor)
                binding.labelSearchBar.setRightIcon(16.dp, 16.dp, 12.dp, com.valdenix.course.R.drawable.ic_new_scan, 10.dp)
            }
        } else {
            // On the older home layout the SVGA header skin is decoded on phones only; tablets
            // keep the layout's own background.
            if (!DisplayUtils.isTablet(context)) {
                binding.svgBg.decodeFromInputStream(HomeSkinEnum.HomeHeadBg.file())
            }
            if (showAiSearch) {
                dealAISearchLabelSearch("#E6F4F4F4".toColorInt())
            }
        }
    }

    /**
     * Restyles the search bar for AI search: a left Lottie icon, an 18dp rounded background with a
     * 1dp stroke, a fixed hint, and a right icon whose behavior depends on showAITutor.
     */
    private fun dealAISearchLabelSearch(bgColor: Int) {
        binding.labelSearchBar.showLeftLottieIcon("ai_search_ip_lottie.json")
        binding.labelSearchBar.setSearchContainerBg(
            ColorDrawableUtils.ShapeDrawableBuilder().setSolidColor(bgColor).setCorner(18.dp)
                .setStrokeWidth(1.dp).build()
        )
        if (showAITutor) {
            binding.labelSearchBar.setRightIcon(
                34.dp,
                34.dp,
                1.dp,
                com.valdenix.course.R.drawable.ai_search_tutor_entrance_icon,
                6.dp,
            )
            // This replaces the scan listener wired in initView, because dealDiffUI runs after it.
            // The URL is the same one openSearch uses, except for enter_assistant=1, and it also
            // carries the current hint.
            binding.labelSearchBar.setOnScanClickListener {
                val hint = binding.labelSearchBar.getCurrentHint()
                Router.navigation(context, "superclass://jump?category=native&action_type=ai_search_list&searchHint=${hint}&page_source=0&enter_assistant=1")
            }
        } else {
            val maxOfIconSize = 32.dp
            val maxOfIconWidth = 28.dp
            binding.labelSearchBar.setRightIcon(
                maxOfIconWidth,
                maxOfIconSize,
                8.dp,
                com.valdenix.course.R.drawable.icon_ai_search_call,
                8.dp
            )
            // Without the tutor, the right icon is set but kept hidden and unclickable.
            binding.labelSearchBar.rightBtnClickable(false)
            binding.labelSearchBar.setRightBtnVisible(false)
        }

        binding.labelSearchBar.setSearchHint(IAppContext.application.getString(com.valdenix.course.R.string.ai_search_entry_hint))
    }

    /**
     * Asks the study service whether it handled the lesson stored from the last reminder;
     * openLiveSale falls back to openClassLive when this returns false.
     */
    private fun enteredPlaybackRoomForVideo(): Boolean {
        val service = ARouter.getInstance().build("/study/service").navigation(context)
        return (service as IStudyService).enteredPlaybackRoomForVideo(
            context,
            bindType,
            lessonNumber,
            "0",
            true
        )
    }

    /**
     * Copies the lesson fields before showing the reminder so that a later click on
     * liveEntranceView opens the same lesson; isAdded is captured at call time and passed along.
     */
    private fun executeSuspendedRemindInfo(remidInfo: LivingSuspendCourseData.PopUpRemind) {
        val isAdded = isAdded
        lessonNumber = remidInfo.lessonNumber
        videoType = remidInfo.videoType
        bindType = remidInfo.bindType
        liveEntranceView?.let { executeLivingSuspendReminderUtils?.executeShowLivingSuspendedReminder(it, this, remidInfo, isAdded) }
    }

    /**
     * Hides the entrance and stops its SVGA animation only if it is running.
     */
    private fun hiddenLivingEntranceView() {
        GTLoganUtil.w("log_tag_home", "$pageSimpleName : hiddenLivingEntranceView")
        liveEntranceView?.visibility = View.GONE
        svgLiveView?.apply {
            if (isAnimating) {
                stopAnimation()
            }
        }
    }

    /**
     * Clearing capsuleShowing as well as the views keeps HomeWebpageShowEvent from making the
     * container visible again.
     */
    private fun hideTaskRemindCapsule() {
        binding.flTaskRemindCapsule.removeAllViews()
        binding.flTaskRemindCapsule.visibility = View.GONE
        capsuleShowing = false
    }

    /**
     * Prefers the stored city when it is non-blank and creates the reminder helper that
     * openLiveSale and onDestroy use. On the K12 home page it loads all subjects and redraws the
     * label once that succeeds.
     */
    private fun initDefaultData() {
        // 默认选中城市为本地存储城市
        if (localCityName.isNotBlank()) {
            currentCityName = localCityName
        }
        executeLivingSuspendReminderUtils = ExecuteLivingSuspendReminderUtils()
        if (IAppContext.get().isK12HomePage()) {
            lifecycle.coroutineScope.launch {
                SelectedStageManager.requestAllSubject(
                    successListener = { updateCityLabel() }
                )
            }
        }
    }

    /**
     * Acts only when the container is visible and its first child is a BaseTaskRemindCapsule; the
     * expansion animates over 1500ms.
     */
    private fun expandTaskRemindCapsule() {
        if (binding.flTaskRemindCapsule.visibility != View.VISIBLE) return
        if (binding.flTaskRemindCapsule.childCount == 0) return
        val capsuleView = binding.flTaskRemindCapsule[0]
        if (capsuleView is BaseTaskRemindCapsule) {
            capsuleView.expandWithAnimation(1500L)
        }
    }

    /**
     * Forwards to the ad popup helper; does nothing before showAdPopupOrFloatingWindow has created
     * it.
     */
    override fun adPopupUtilDismiss() {
        adPopupUtil?.dismiss()
    }

    override fun adPopupUtilDisplay() {
        adPopupUtil?.display()
    }

    /**
     * When the lifecycle has already reached CREATED, the header is added at once. Otherwise a
     * one-shot observer adds it on the first onStart and removes itself; the observer is kept in a
     * field so onDetach can remove it if it never fired.
     */
    fun addHeaderView(b: View) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            addHeader(b)
            return
        }
        lifecycleObserver = object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                lifecycle.removeObserver(lifecycleObserver!!)
                lifecycleObserver = null
                addHeader(b)
            }
        }
        lifecycle.addObserver(lifecycleObserver!!)
    }

    override fun getErrorViewTopMargin(): Int {
        return 0
    }

    /**
     * Applies the same visibility to all three guide contents; any that have not been created are
     * skipped.
     */
    fun handleGuideVisible(visible: Boolean) {
        changeGradeContent?.setVisible(visible)
        changeSubjectContent?.setVisible(visible)
        newBagGuideContent?.setVisible(visible)
    }

    /**
     * Stores the flag that onResume reads before restarting the banner carousel.
     */
    fun handleMainAnim(mainFragmentOnResume: Boolean) {
        this.mainFragmentOnResume = mainFragmentOnResume
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here delivers any sticky ShowGuideEvent at once. At that point isSelect is
        // still false, so the handler only sets canShowNewGuide, and setSelect picks that up
        // later.
        EventBus.getDefault().register(this)
    }

    /**
     * The order matters. initView needs the freshly inflated binding, and initDefaultData sets
     * currentCityName and the reminder helper before the label is drawn. When the fragment is not
     * added, the rest of the setup is skipped and the bare root is returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NewHomeFragmentBinding.inflate(inflater, container, false)
        initView()
        initDefaultData()
        if (!isAdded) {
            return binding.root
        }
        initSubjectPageLayout()
        if (homeDiff?.enableAdPopup() == true) {
            showAdPopupWhenSubjectGet()
        }
        updateCityLabel()
        requestSearchData()
        return binding.root
    }

    /**
     * Binds the three video managers to this context and finds the live entrance views. It asks
     * homeDiff for a replacement header and applies the top inset with the extra margin only when
     * there is none. Search bar listeners and the tab listener are attached only when there is no
     * replacement header.
     */
    private fun initView() {
        HomeCardVideoPlayManager.bindContext(requireContext())
        HomeCareVideoPlayManager.bindContext(requireContext())
        HomeCircleVideoPlayManager.bindContext(requireContext())
        liveEntranceView = binding.root.findViewById(com.valdenix.course.R.id.select_course_live_entrance_view)
        svgLiveView = liveEntranceView?.findViewById(com.valdenix.course.R.id.svg_live_view)
        differHeader = context?.let { homeDiff?.getHeaderView(it) }
        // differHeader is assigned on the line above, so offsetTop can see whether it is a
        // SuyangHeader.
        offsetTop(differHeader == null)
        setupErrorView(binding.newHomeErrorView)
        hideErrorView()
        updateTargetStatus()
        liveEntranceView?.setOnClickListener {
            openLiveSale()
        }
        if (differHeader != null) {
            addHeader(differHeader!!)
            // Turning off clipping lets the Suyang header's children draw outside their bounds;
            // its right title opens the city chooser.
            if (differHeader is SuyangHeader) {
                binding.headerContainer.clipChildren = false
                binding.headerContainer.clipToPadding = false
                (differHeader as SuyangHeader).setRightTitleOnClickListener {
                    showCityChooser()
                }
            }
        } else {
            binding.labelSearchBar.apply {
                // On the new home list the label opens the grade page after reporting the click;
                // otherwise it opens the city or stage chooser.
                setOnLabelClickListener {
                    if (userNewHomeList()) {
                        eventCityBtnClick(displayCityName, displayGradeName)
                        go2GradePage()
                    } else {
                        showCityChooser()
                    }
                }
                setOnSearchClickListener {
                    openSearch()
                }
                setOnConsultClickListener {
                    eventGuidanceClick()
                    NavigationUtils.navigateToCustomService(
                        activity,
                        IAppContext.get().getDefaultCustomServiceSource() + "_homepage"
                    )
                }
                setOnScanClickListener {
                    jumpScan()
                }
                setConsultVisible(true)
                setScanVisible(!IAppContext.get().hideHomeScan())
                //ab 下掉科目tab收藏功能
                if (hideSubjectTab()) {
                    updateStyleBySubjectTabABTest { clickSubjectIcon() }
                    binding.subjectPageLayout.updateMargin(null, 0)
                }
            }
            binding.subjectPageLayout.addSelectedListener(tabSelectedListener)
        }
        dealDiffUI()
    }

    /**
     * Opens the scanner only after the camera permission check passes and the device has a camera;
     * without a camera it shows an error toast.
     */
    private fun jumpScan() {
        checkCameraPermission(null, this, {
            if (DeviceUtils.hasCamera()) {
                ARouter.getInstance().build("/study2/multi").navigation(context)
            } else {
                showToast(com.valdenix.course.R.string.album_photo_picker_no_camera, ToastManager.TOAST_TYPE.ERROR)
            }
        })
    }

    /**
     * A Suyang header handles its own offset. Otherwise the header's top margin follows the larger
     * of the status bar and display cutout insets, plus 10dp when there is no replacement header.
     * For example, a 24dp inset gives 34dp.
     */
    private fun offsetTop(needExtraMargin: Boolean) {
        if (differHeader is SuyangHeader) {
            return
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.headerContainer, fun(_: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            binding.headerContainer.apply {
                updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    if (needExtraMargin) {
                        topMargin =
                            insets.maxOfStatusBarAndDisplayCutout() + 10.dp
                    } else {
                        topMargin = insets.maxOfStatusBarAndDisplayCutout()
                    }
                }
            }
            // The insets are returned unconsumed, so child views still receive them.
            return insets
        })
    }

    /**
     * Opening requires a non-empty lessonNumber and a passed single-click check. Class live
     * (videoType equal to CLASS_LIVE) tries the playback room first and then falls back to
     * openClassLive; other types request live room info. The status statistic is uploaded on every
     * click while the helper exists, even when nothing opens.
     */
    private fun openLiveSale() {
        if (!TextUtils.isEmpty(lessonNumber) && SingleClickUtils.isAllowClick()) {
            if (videoType == CLASS_LIVE) {
                if (!enteredPlaybackRoomForVideo()) {
                    openClassLive()
                }
            } else {
                val service = ARouter.getInstance().build("/gt_live/live_back_service").navigation(context)
                (service as LiveBackService).requestLiveRoomInfo(activityContext, lessonNumber)
            }
        }
        if (executeLivingSuspendReminderUtils != null) {
            UploadHubbleStatistical.getInstance()
                .put("status", executeLivingSuspendReminderUtils!!.livingStatus)
                .commit(context, "5509245190825984")
        }
    }

    /**
     * Releases the shared video managers and resets the expose logic. The sticky ShowGuideEvent is
     * removed before unregistering so that a later instance of this page does not receive it
     * again. Pending reminder handler messages are also cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        HomeCardVideoPlayManager.release()
        HomeCareVideoPlayManager.release()
        HomeCircleVideoPlayManager.release()
        HomePageFirstExposeLogic.reset()
        if (mRuntimePermissionManager != null) {
            mRuntimePermissionManager!!.recycle(this)
        }
        val showGuideEvent = EventBus.getDefault().getStickyEvent(
            ShowGuideEvent::class.java
        )
        if (showGuideEvent != null) {
            EventBus.getDefault().removeStickyEvent(showGuideEvent)
        }
        EventBus.getDefault().unregister(this)
        executeLivingSuspendReminderUtils?.removeHandlerMessage()
        binding.adView.reset()
    }

    /**
     * Removes the observer left by addHeaderView if onStart never ran.
     */
    override fun onDetach() {
        super.onDetach()
        lifecycleObserver?.let {
            lifecycle.removeObserver(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: LoginPageCloseByUserEvent) {
    }

    /**
     * The carousel stop is posted before the base pause, and stay time is measured from the start
     * time set in onResume.
     */
    override fun onPause() {
        EventBus.getDefault().post(OperateBannerCarouselEvent(false))
        super.onPause()
        HomePageStayStatical.reportHomePageStayTime(
            pageStartTime,
            SystemClock.elapsedRealtime()
        )
    }

    /**
     * Shared by the login, logout, account, purchase and enrollment handlers; it redraws the label
     * and reloads the subject list.
     */
    override fun onRefreshData() {
        updateCityLabel()
        binding.subjectPageLayout.getSubjects()
    }

    /**
     * The carousel restarts only when the main flag is set and the pager is on its first page. The
     * lifecycle event is posted only on the new home list.
     */
    override fun onResume() {
        super.onResume()
        isSelect = true
        pageStartTime = SystemClock.elapsedRealtime()
        if (mainFragmentOnResume) {
            if (binding.subjectPageLayout.currentItem == 0) {
                EventBus.getDefault().post(OperateBannerCarouselEvent(true))
            }
        }
        if (showAiSearch) {
            eventAISearchEntryShow()
        }

        requestRedDotApi()

        if (userNewHomeList()) {
            EventBus.getDefault().post(NewHomeFragmentLifecycleEvent(NewHomeFragmentLifecycleEvent.LifecycleState.ON_RESUME))
        }
    }

    /**
     * Scroll callbacks come from every tab fragment (see addScrollerListener) and are forwarded to
     * the ad view.
     */
    override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        binding.adView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount)
    }

    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
        binding.adView.onScrollStateChanged(view, scrollState)
        // The capsule shrinks while a finger drags the list and expands again when the list
        // settles or flings.
        when (scrollState) {
            AbsListView.OnScrollListener.SCROLL_STATE_IDLE -> expandTaskRemindCapsule()
            AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL -> shrinkTaskRemindCapsule()
            AbsListView.OnScrollListener.SCROLL_STATE_FLING -> expandTaskRemindCapsule()
            else -> {
            }
        }
    }

    fun openClassLive() {
        // -1L is passed as the start position.
        val service = ARouter.getInstance().build("/gt_live/live_back_service").navigation()
        (service as LiveBackService).playLiveVideo(context, lessonNumber, -1L)
    }

    /**
     * The event's index is used as the grade id. The handler updates the stage tab options and the
     * first tab's name, persists the grade and posts ChangeGradeEvent through gradeClickResponse,
     * syncs K12 subjects, and finally redraws the label.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: StageEditItemClickEvent) {
        SelectedStageManager.updateStageTabOptionListBySelectedGrade(event.index, event.grade)
        val subjectViewPager = binding.subjectPageLayout
        subjectViewPager.setAllSubjectName(event.grade)

        context?.also {
            gradeClickResponse(it, event.grade, event.index)
        }
        if (IAppContext.get().isK12HomePage()) {
            SelectedStageManager.synK12SubjectList(event.index, event.grade, this)
        }
        updateCityLabel()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: CircleInsertMockDataEvent) {
        // Posting defers tab selection until the pager has processed pending layout.
        binding.subjectPageLayout.post {
            binding.subjectPageLayout.selectCircleTab()
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SelectCoursePageEvent) {
        binding.subjectPageLayout.selectFirstTab()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignInEvent) {
        // Shows the loading state, reloads, then shows only the floating ad window (true) rather
        // than the full popup.
        setupErrorView(BaseErrorView.ErrorType.Loading)
        onRefreshData()
        showAdPopupOrFloatingWindow(true)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: UpdateUserProfileEvent) {
        val userProfile = UserPrefHelper.getInstance(Env.getApplication())
            .userProfile
        // The city is updated only when the profile has both a province and a city.
        if (userProfile != null && !TextUtils.isEmpty(userProfile.province) && !TextUtils.isEmpty(
                userProfile.city
            )
        ) {
            // 更新城市
            localCityName = userProfile.city
            updateCityLabel()
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignOutEvent) {
        // Same as the account-destruction handler: it reloads and also removes the live entrance
        // and the task capsule, which belong to the previous user.
        setupErrorView(BaseErrorView.ErrorType.Loading)
        onRefreshData()
        hiddenLivingEntranceView()
        hideTaskRemindCapsule()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: DestructionAccountSuccessEvent) {
        setupErrorView(BaseErrorView.ErrorType.Loading)
        onRefreshData()
        hiddenLivingEntranceView()
        hideTaskRemindCapsule()
    }

    /**
     * 升年级弹框
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: OpenStageDialogByGradeUpDialogEvent) {
        // Sets the source marker read by the stage dialog's statistics, then opens the dialog in
        // grade-up mode.
        overallTipFromPage = 8
        showSelectedStageDialog(true)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: BuyFreeProSuccessEvent) {
        setupErrorView(BaseErrorView.ErrorType.Loading)
        onRefreshData()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SelectAreaCompleteEvent) {
        // A null cityInfo stores an empty name. updateCityLabel then skips both city steps, so
        // currentCityName keeps its previous value.
        showAdPopupOrFloatingWindow(false)
        localCityName =
            if (event.cityInfo == null
            ) ""
            else event.cityInfo!!.cityName
        updateCityLabel()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: ExcuteShowLivingSuspendedReminderEvent) {
        // The reminder needs data, the app-level flag and homeDiff's permission; all three must
        // hold.
        if (event.remidInfo != null && IAppContext.get().showLivingSuspendedReminder()) {
            if (homeDiff?.enableLiveRemind() == true) { //ab 下掉页面上的飘窗，不弹窗
                executeSuspendedRemindInfo(event.remidInfo!!)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: TaskRemindCapsuleEvent) {
        // A capsule is shown only with data, with both switches on and while no web page covers
        // the home page; CLOSE always hides it.
        if (event.action == TaskRemindCapsuleEventAction.SHOW) {
            if (event.capsuleData != null && IAppContext.get().showLivingSuspendedReminder()) {
                if (homeDiff?.enableLiveRemind() == true && !webPageShowing) {
                    showTaskRemindCapsule(event.capsuleData!!, event.animated)
                }
            }
        } else if (event.action == TaskRemindCapsuleEventAction.CLOSE) {
            hideTaskRemindCapsule()
        }
    }

    /**
     * 年级和科目首次使用的引导
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    fun onEvent(event: ShowGuideEvent) {
        // Once the guide has been persisted as shown, later events are ignored.
        val isGuideShowed =
            CommonPrefHelper.getInstance(context).getBoolean(CHANGE_GRADE_AND_SUBJECT_GUIDE_V2)
        if (isGuideShowed) {
            return
        }

        // The guide shows at once only while this tab is selected and the error view is gone;
        // otherwise it is deferred through canShowNewGuide.
        if (isSelect && errorView?.visibility == View.GONE) {
            showNewGuide()
        } else {
            canShowNewGuide = true
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: LoadDataEvent) {
        adPopupUtil?.showNewBagFloatingWindow()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: FreeCourseEnrollFinishEvent) {
        setupErrorView(BaseErrorView.ErrorType.Loading)
        onRefreshData()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: TabEvent) {
        // Only selection events count; selecting any other tab sets isSelect to false and hides
        // the guides.
        if (event.selected == true) {
            setSelect(event.tabFlag == TabFlag.NewHomeFragment.value)
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: UpdateSearchWordEvent) {
        requestSearchData()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SubjectPickChangeEvent) {
        requestSearchData()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: HomeWebpageShowEvent) {
        // The container is hidden while a web page is shown. On close it reappears only if
        // capsuleShowing is still true, which hiding here does not clear.
        val show = event.show
        if (show) {
            binding.flTaskRemindCapsule.gone()
            webPageShowing = true
        } else {
            webPageShowing = false
            if (capsuleShowing) {
                binding.flTaskRemindCapsule.visible()
            }
        }
    }

    /**
     * Unlike the other handlers, this one is delivered on the main thread whatever thread posts
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateHomeCityLabelEvent) {
        updateCityLabel()
    }

    /**
     * A deferred guide wins over plain visibility. Otherwise the guide contents are visible only
     * while selected with the error view gone.
     */
    private fun setSelect(isSelect: Boolean) {
        this.isSelect = isSelect
        if (isSelect && errorView?.visibility == View.GONE && canShowNewGuide) {
            showNewGuide()
            return
        }
        handleGuideVisible(isSelect && errorView?.visibility == View.GONE)
    }

    /**
     * Returns unless homeDiff enables popups and the fragment is added. Every call resets the ad
     * view and refreshes the grade id, while the helpers are created only once. isOnlyShowFloat
     * limits it to the floating window.
     */
    private fun showAdPopupOrFloatingWindow(isOnlyShowFloat: Boolean) {
        if (homeDiff?.enableAdPopup() != true) {
            return
        }

        if (!isAdded) {
            return
        }

        binding.adView.reset()
        binding.adView.setBottomMargin(16)
        if (newBagGuideContent == null && context != null) {
            newBagGuideContent = NewBagGuideContent(requireContext())
        }
        if (adPopupUtil == null) {
            adPopupUtil = AdPopupUtil(
                context,
                binding.adView,
                newBagGuideContent,
                CHANGE_GRADE_AND_SUBJECT_GUIDE_V2
            )
        }
        adPopupUtil?.setGradeId(localGradeId)
        adPopupUtil?.show(isOnlyShowFloat)
    }

    /**
     * Collection restarts each time the fragment reaches STARTED and stops below it; every
     * non-empty subject list triggers the full popup, and an empty list is ignored.
     */
    private fun showAdPopupWhenSubjectGet() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                SubjectInterestedManager.interested.collect { subjects ->
                    if (subjects.isNotEmpty()) {
                        showAdPopupOrFloatingWindow(false)
                    }
                }
            }
        }
    }

    /**
     * The K12 home page opens the stage dialog after reporting the click; other apps open the
     * address dialog, whose result goes to addressClickResponse.
     */
    private fun showCityChooser() {
        if (IAppContext.get().isK12HomePage()) {
            clickStageDialogButton()
            setHubbleParam("首页", "5311152778602496", 5)
            showSelectedStageDialog(false)
        } else {
            AddressDialogManager.userDefaultAddress().setPageId("5311152778602496")
                .display(requireContext()) { province, city, _ -> addressClickResponse(province, city) }
            eventCityBtnClick(displayCityName, displayGradeName)
        }
    }

    /**
     * Returns when homeDiff disables the guide. The deferred flag and the sticky event are cleared
     * first so the guide cannot be triggered twice.
     */
    private fun showNewGuide() {
        if (homeDiff?.enableGuide() != true) {
            return
        }

        canShowNewGuide = false
        val showGuideEvent = EventBus.getDefault().getStickyEvent(
            ShowGuideEvent::class.java
        )
        if (showGuideEvent != null) {
            EventBus.getDefault().removeStickyEvent(showGuideEvent)
        }
        GlobalData.getInstance().setShowChangeGradeAndSubjectGuide(true)
        changeGradeContent = ChangeGradeContent(requireContext())
        if (newBagGuideContent == null) {
            newBagGuideContent = NewBagGuideContent(requireContext())
        }
        changeSubjectContent = ChangeSubjectContent(requireContext(), newBagGuideContent)
        // Persisting the key before starting makes every later ShowGuideEvent return early.
        CommonPrefHelper.getInstance(context)
            .putBoolean(CHANGE_GRADE_AND_SUBJECT_GUIDE_V2, true)
        Guide.with(requireContext())
            .next(
                SubjectChangeGuide(requireContext())
            )
            .bgColor("#99000000")
            .hasLayoutParams(true)
            .start()
    }

    /**
     * Nothing opens without a context; grade picks update the display name, and address picks only
     * redraw the label.
     */
    private fun showSelectedStageDialog(fromGradeUp: Boolean) {
        context?.let {
            SelectedStageManager.show(
                it,
                false,
                gradeListener = { tabOption -> gradeClickResponse(tabOption) },
                addressClickListener = { _, _ -> updateCityLabel() },
                fromGradeUp = fromGradeUp
            )
        }
    }

    /**
     * Does nothing when detached or when the manager returns no capsule view. Otherwise any
     * existing capsule is replaced and marked as showing. When animated, the capsule starts 68dp
     * lower and expands over 300ms.
     */
    private fun showTaskRemindCapsule(capsuleData: TaskRemindCardData, animated: Boolean) {
        if (context == null) {
            return
        }
        val capsuleView = TaskRemindManager.instance.createCapsule(requireContext(), capsuleData) ?: return
        binding.flTaskRemindCapsule.removeAllViews()
        capsuleView.show(capsuleData)
        binding.flTaskRemindCapsule.addView(capsuleView)
        binding.flTaskRemindCapsule.visibility = View.VISIBLE
        capsuleShowing = true
        if (animated) {
            capsuleView.translationY = DisplayUtils.dp2px(context, 68f).toFloat()
            capsuleView.expandWithAnimation(300L)
        }
    }

    private fun shrinkTaskRemindCapsule() {
        if (binding.flTaskRemindCapsule.visibility != View.VISIBLE) return
        if (binding.flTaskRemindCapsule.childCount == 0) return
        val capsuleView = binding.flTaskRemindCapsule[0]
        if (capsuleView is BaseTaskRemindCapsule) {
            capsuleView.shrinkWithAnimation()
        }
    }

    /**
     * Builds the label from the stored grade and city. displayCityName keeps the full name for
     * statistics, while currentCityName may be shortened. For example, a six-character name
     * becomes its first three characters plus "...", while a four-character name stays unchanged.
     */
    private fun updateCityLabel() {
        // 更新头部城市显示
        if (localCityName.isNotEmpty()) {
            currentCityName = localCityName
            displayCityName = currentCityName
        }

        // The first three characters are kept even though the threshold is DEFAULT_CITY_NAME_LEN
        // (4).
        if (localCityName.isNotEmpty() && currentCityName.length > DEFAULT_CITY_NAME_LEN) {
            currentCityName = currentCityName.substring(0, 3) + "..."
        }

        // Three layouts: the K12 page shows grade and city, marking the placeholder case; the new
        // home list shows a grade with a city or just a grade; any other app shows only the city.
        if (IAppContext.get().isK12HomePage()) {
            binding.labelSearchBar.apply {
                setLabel(localGradeName, currentCityName, currentCityName == "选择地区")

                if (differHeader is SuyangHeader) {
                    (differHeader as SuyangHeader).updateLabel(localGradeName)
                }
            }
        } else if (userNewHomeList()) {
            var gradeName = localGradeName
            // A blank grade falls back to one of two fixed labels, chosen by whether localGradeId
            // equals 76.
            if (gradeName.isBlank()) {
                gradeName = if (localGradeId == 76) {
                    "职场人"
                } else {
                    "选阶段"
                }
            }
            displayGradeName = gradeName
            if (currentCityName != "选择地区") {
                binding.labelSearchBar.setLabel(gradeName, currentCityName)
            } else {
                // With the placeholder city, displayCityName is cleared so the browse statistic
                // carries no city.
                displayCityName = ""
                binding.labelSearchBar.setLabel(gradeName)
            }
        } else {
            binding.labelSearchBar.setLabel(currentCityName)
        }
        eventCityViewBrowse(displayCityName, displayGradeName)
        // The placeholder text is never broadcast as a city name.
        if (IAppContext.get().isK12HomePage() && displayCityName != "选择地区") {
            EventBus.getDefault().post(HomeCityNameChangeEvent(displayCityName))
        }
    }

    private fun updateTargetStatus() {
    }

    /**
     * 科目设置tab的监听
     */
    private val tabSelectedListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            val view = tab?.customView as? CustomHomeTabView ?: return
            val interval = abs(view.position - lastPosition)
            HomePageExposeLogic.isIntervalClick = interval > 1
            lastPosition = view.position
            HomePageExposeLogic.currentHomePageSubjectId = view.subjectId.toInt()
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }

    /**
     * 搜索相关逻辑
     */

    private fun openSearch() {
        val hint = binding.labelSearchBar.getCurrentHint()
        if (showAiSearch) {
            Router.navigation(context, "superclass://jump?category=native&action_type=ai_search_list&searchHint=${hint}&page_source=0&enter_assistant=0")
        } else {
            eventSearchBtnClick(hint)
            ARouter.getInstance().build("/course/ui/activity/NewCourseSearchActivity")
                .withString("searchHint", hint)
                .withBoolean("searchHintIsDefault", SearchHotWordUtils.hotWordIsDefault(hint))
                .navigation(context)
        }
    }

    private fun requestRedDotApi() {
    }

    /**
     * With AI search, the gradient background is set once the config call returns, and hot words
     * are fetched with an empty callback. Otherwise the hot words replace the search hints.
     */
    private fun requestSearchData() {
        if (showAiSearch) {
            lifecycle.coroutineScope.launch {
                AISearchRepository().getAISearchConfig { setAISearchBgSafe() }
            }
            SearchHotWordUtils.getHotWord { }
        } else {
            SearchHotWordUtils.getHotWord { hotWordBean ->
                val localWordList = hotWordBean.defaultWords?.map { it?.key_word ?: "" }?.filter { it.isNotBlank() } ?: emptyList()
                if (localWordList.isNotEmpty()) {
                    MyLogger.d("requestSearchData: $localWordList")
                    binding.labelSearchBar.setSearchHindList(localWordList)
                }
            }
        }
    }

    // 渐变背景创建失败时退回到本地资源
    private fun setAISearchBgSafe() {
        // Skipped when detached. The gradient ring uses 8dp corners and a 1dp stroke, built by
        // createDrawable.
        val context = context ?: return
        try {
            binding.labelSearchBar.setSearchRootBg(
                createDrawable(
                    intArrayOf("#FF005A".toColorInt(), "#B286F3".toColorInt(), "#868AF3".toColorInt()),
                    8.dp.toFloat(),
                    1.dp.toFloat()
                )
            )
        } catch (e: Exception) {
            ContextCompat.getDrawable(context, com.valdenix.course.R.drawable.ai_search_input_bg)?.let {
                binding.labelSearchBar.setSearchRootBg(it)
            }
        }
    }

    /**
     * 科目viewpager相关逻辑
     */
    private var lastPosition = -1
    /**
     * Page changes move the enroll dialog position to the new page and set the main animation
     * flag; handling a subject change hides the error view. Swipe refresh is disabled for the
     * ketang label. The pager starts with one tab whose subject id is -1, and the lambda builds
     * each tab's fragment.
     */
    private fun initSubjectPageLayout() {
        binding.subjectPageLayout.apply {
            onPageChange = { position ->
                EnrollDialogManager.getInstance().setCurrentPosition(position)
                handleMainAnim(true)
                requestRedDotApi()
            }
            onSubjectChangeHandled = {
                hideErrorView()
            }
            onGradeChangeListener = { }
            val allowSwipeRefreshLayout = IAppContext.get().getAppLabel() != "ketang"
            bindFragment(
                this@NewHomeFragment,
                this@NewHomeFragment,
                allowSwipeRefreshLayout,
                listOf(Subject(-1, "精选")),
                createHomePageInfo(),
                binding.errorView
            ) { subject, position, subjectTemp ->
                val fragment =
                    if (position == 0) {
                        // Tab 0 gets an explicit subject id list. With the subject tab hidden it
                        // uses the user's subjects. On the new-home or ketang path it uses the
                        // sub-subject ids of the first interested entry, falling back to
                        // subjectTemp when there is none. Otherwise it uses subjectTemp. All other
                        // tabs get an empty list.
                        val subjectIds: List<Int> = if ((hideSubjectTab())) {
                            SubjectInterestedManager.userSubjects
                        } else if (TutuSubjectTabABTestManger.newHome() || IAppContext.get().getAppLabel() == "ketang") {
                            SubjectInterestedManager.interested.value.firstOrNull()?.subSubjects?.map { it.subjectId.toInt() } ?: subjectTemp
                        } else {
                            subjectTemp
                        }
                        // Tab 0's subject id, position and name come from the pager, and the
                        // chosen id list is copied into a new ArrayList.
                        val subjectFragment = SubjectFragment.newInstance(
                            subject.subjectId.toInt(),
                            position,
                            subject.name,
                            ArrayList(subjectIds),
                            this@NewHomeFragment
                        )
                        // When tab 0 reports a new first subject name, the pager's first tab is
                        // renamed.
                        subjectFragment.setFirstSubjectNameChangeListener { firstSubjectNameChange(it) }
                        subjectFragment.needShowTopDivider(TutuSubjectTabABTestManger.newHome())
                        // The zhixue label gets a white tab background and ketang a transparent
                        // one; other labels keep the fragment default.
                        if (IAppContext.get().getAppLabel() == "zhixue") {
                            subjectFragment.setBackgroundColor(Color.WHITE)
                        }
                        if (IAppContext.get().getAppLabel() == "ketang") {
                            subjectFragment.setBackgroundColor(Color.TRANSPARENT)
                        }
                        subjectFragment
                    } else {
                        SubjectFragment.newInstance(
                            subject.subjectId.toInt(),
                            position,
                            subject.name,
                            emptyList(),
                            this@NewHomeFragment
                        )
                    }
                // Every tab fragment reports its scroll to this fragment, which drives the ad view
                // and the capsule expand and shrink.
                fragment.addScrollerListener(this@NewHomeFragment)
                fragment
            }
        }
    }

    companion object {
        /**
         * Maximum city name length shown untruncated by updateCityLabel.
         */
        const val DEFAULT_CITY_NAME_LEN = 4
        /**
         * Preference key marking the first-use guide as shown; it is also handed to AdPopupUtil.
         */
        const val CHANGE_GRADE_AND_SUBJECT_GUIDE_V2: String = "change_grade_and_subject_guide_v2"
        /**
         * The videoType value that sends openLiveSale through the playback-room path.
         */
        private const val CLASS_LIVE = 2
    }

    /**
     * 首页直播
     */
    private var bindType = 0
    private var lessonNumber: String? = null
    private var videoType = 0
    private var executeLivingSuspendReminderUtils: ExecuteLivingSuspendReminderUtils? = null
    /**
     * Pending one-shot observer from addHeaderView; it is null once fired or when never needed.
     */
    private var lifecycleObserver: LifecycleObserver? = null
    private var liveEntranceView: View? = null
    private var svgLiveView: SVGAImageView? = null
    private var mRuntimePermissionManager: RuntimePermissionManager? = null

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: NewHomeFragmentBinding

    /**
     * Whether a capsule is logically shown, even while a web page hides its container;
     * HomeWebpageShowEvent uses it to restore visibility.
     */
    private var capsuleShowing = false
    private var webPageShowing = false
    /**
     * Untruncated grade and city names sent with the city button and browse statistics.
     */
    private var displayGradeName = ""
    private var displayCityName = ""
}
