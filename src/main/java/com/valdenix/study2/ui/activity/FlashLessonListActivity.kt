/*
 * Shows a course's flash lessons under an introduction header, driven by flows from
 * FlashLessonViewModel. onCreate builds the views, starts the collectors, installs the
 * window-insets handling and asks the view model to preload. Each onResume then calls loadData,
 * tracks page exposure and restarts the avatar animation. Lesson-state emissions are routed to a
 * loading, content or retry view. Rendering content refreshes the tracking parameters, header,
 * buttons and list, and scrolls once to a target lesson. Preload emissions download media URLs
 * into a disk LRU cache, and redirect emissions open a web page or scheme and close the page.
 */
package com.valdenix.study2.ui.activity

import android.os.Bundle
import android.os.SystemClock
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieDrawable
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.cmstemplate.api.model.FlashLessonListPreloadMediaListData
import com.valdenix.cmstemplate.statistic.FlashLearnTrackerCommonParam
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.valdenix.study2.databinding.ActivityFlashLessonBinding
import com.valdenix.study2.statistic.trackAddTeacherWechatBtnClick
import com.valdenix.study2.statistic.trackCheckDescriptionBtnClick
import com.valdenix.study2.statistic.trackExtraIllusBtnClick
import com.valdenix.study2.statistic.trackFlashFloatingBtnClick
import com.valdenix.study2.statistic.trackFlashFloatingBtnShow
import com.valdenix.study2.statistic.trackFlashLessonListActivityExposure
import com.valdenix.study2.statistic.trackFlashLessonListPageStayDuration
import com.valdenix.study2.statistic.trackPrepareBtnClick
import com.valdenix.study2.ui.adapter.FlashLessonAdapter
import com.valdenix.study2.ui.decoration.FlashLessonDecoration
import com.valdenix.study2.viewmodel.FlashLessonDetailUIState
import com.valdenix.study2.viewmodel.FlashLessonViewModel
import com.valdenix.ui.data.UiStatusLite
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.isVisible
import com.callaria.superclass.base.extensions.loadAnimationFromUrl
import com.callaria.superclass.base.extensions.maxOfStatusBarAndDisplayCutout
import com.callaria.superclass.base.extensions.screenWidth
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.utils.BuglyUtil
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.common.file.DiskLruFileCacheManager
import com.callaria.superclass.coursesectionlist.utils.CourseSectionHelper
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.utils.ImageRender
import com.gyf.immersionbar.ImmersionBar
import java.io.File
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Route(path = "/study2/flashAILessonList")
class FlashLessonListActivity : BaseActivity() {
    /**
     * CODE_ADD_ASSISTANT_TEACHER_WECHAT and CODE_CHECK_COURSE_INSTRUCTION are matched against
     * preparation item codes in updatePreClassBtn to pick a click action. PRELOAD_MEDIA_PATH names
     * the subdirectory of filesDir that holds the preloaded media cache.
     */
    companion object {
        const val CODE_ADD_ASSISTANT_TEACHER_WECHAT = "addAssistantTeacherWeChat"
        const val CODE_CHECK_COURSE_INSTRUCTION = "viewClazzBaseDetails"
        const val SUFFIX_EXTRA_ILLUS_BTN_UNREAD_STATE =
            "flash_learn_lesson_list_illus_btn_unread"
        const val PRELOAD_MEDIA_PATH = "flashlessonlistmediapreload"
    }

    /**
     * Uptime in milliseconds stamped in onResume; onPause subtracts it to get the stay duration
     * for that visible period.
     */
    private var resumePageTime = 0L

    /**
     * Lazy without synchronization, since the binding is only touched on the main thread; it is
     * first inflated by setContentView in onCreate.
     */
    private val binding: ActivityFlashLessonBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityFlashLessonBinding.inflate(
            layoutInflater
        )
    }
    private val mAdapter by lazy(LazyThreadSafetyMode.NONE) { FlashLessonAdapter() }
    private val viewModel by viewModels<FlashLessonViewModel>()

    /**
     * Stays true until the first onResume, where together with hasPreloadData it decides whether a
     * full loading screen is shown.
     */
    private var isFirstFetch = true
    /**
     * Kept as a field so the scroll listener in initView can add each scroll delta to the
     * decoration's scrolledY.
     */
    private val decoration = FlashLessonDecoration()

    // 当前页面埋点公共参数
    private var trackCommonParam = FlashLearnTrackerCommonParam()

    /**
     * Edge-to-edge is switched on before the content is set, so setWindowInsets must supply the
     * header margin and bottom spacing. ARouter injection runs before initView and the collectors
     * start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(binding.root)
        ARouter.getInstance().inject(this)
        initView()
        initObserver()
        setWindowInsets()
        initShareElement()
        // 预加载数据
        viewModel.preloadData()
    }

    /**
     * Cancels the infinitely repeating avatar Lottie animation and drops its drawable when the
     * activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.ivTeacherAvatar.cancelAnimation()
        binding.ivTeacherAvatar.setImageDrawable(null)
    }

    override fun onPause() {
        super.onPause()

        // Milliseconds are cut to whole seconds by integer division, so a 2500 ms stay is reported
        // as 2.
        val duration = SystemClock.uptimeMillis() - resumePageTime
        trackFlashLessonListPageStayDuration(trackCommonParam, duration / 1000)
        // Pauses the avatar animation while the page is not in front; onResume resumes it.
        binding.ivTeacherAvatar.pauseAnimation()
    }

    override fun onResume() {
        super.onResume()

        // The full loading screen is used only on the first resume when no preloaded data exists;
        // otherwise SilenceRefresh keeps the current content visible while data reloads.
        val prepareDataStateLite = if (isFirstFetch && !viewModel.hasPreloadData) {
            UiStatusLite.FirstLoading
        } else {
            UiStatusLite.SilenceRefresh
        }
        viewModel.loadData(
            prepareDataStateLite
        )
        isFirstFetch = false
        resumePageTime = SystemClock.uptimeMillis()

        // courseId is empty until renderHasData fills trackCommonParam, so exposure is tracked
        // only on resumes after data has arrived.
        if (trackCommonParam.courseId.length > 0) {
            trackFlashLessonListActivityExposure(trackCommonParam)
        }
        // Resumes only once loadAnimationFromUrl has produced a composition; before that there is
        // nothing to play.
        if (binding.ivTeacherAvatar.composition != null) {
            binding.ivTeacherAvatar.resumeAnimation()
        }
    }

    private fun initObserver() {
        // The UI-state and preload collectors are suspended while the lifecycle is below STARTED.
        // Redirect events use a plain launch, so they are collected until the scope ends on
        // destroy.
        lifecycleScope.launchWhenStarted {
            launch { observerUIState() }
        }
        lifecycleScope.launchWhenStarted {
            launch { observePreloadMediaListData() }
        }
        lifecycleScope.launch {
            launch { observeExceptionEvent() }
        }
    }

    private fun initShareElement() {
        // Sets the animated background container's corner radius to zero.
        binding.animBgContainer.radius = 0f
    }

    private fun initView() {
        binding.apply {
            rvFlashLesson.adapter = mAdapter
            rvFlashLesson.addItemDecoration(decoration)
            // With no item animator, submitList changes are applied without item animations.
            rvFlashLesson.itemAnimator = null
            rvFlashLesson.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // dy is positive when scrolling down, so scrolledY holds the net vertical
                    // offset scrolled since the listener was added.
                    decoration.scrolledY += dy
                }
            })
            // finishAfterTransition lets a shared-element return transition play before the
            // activity closes.
            headerBar.leftViewClickAction = {
                finishAfterTransition()
            }
            // The background animation starts from the progress passed by the caller, or 0 when
            // the extra is missing.
            val startProgress = intent.getFloatExtra("bgLottieProgress", 0f)
            ivIntroductionBg.progress = startProgress
            if (DisplayUtils.isTablet(this@FlashLessonListActivity)) {
                // On tablets this listener stays registered and sets the button width on every
                // layout pass, for example 0.7 × 1200 px = 840 px.
                binding.btnFullPriceCourse.viewTreeObserver.addOnGlobalLayoutListener {
                    // 平板上按钮宽度为屏幕宽度的 70%
                    val params = binding.btnFullPriceCourse.layoutParams
                    params.width = (screenWidth * 0.7F).toInt()
                    binding.btnFullPriceCourse.layoutParams = params
                }
            }
        }
        // Dark status-bar icons, a transparent navigation bar and a fully transparent status bar,
        // matching the edge-to-edge layout.
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            transparentNavigationBar()
            statusBarAlpha(0F)
            init()
        }
    }

    private suspend fun observeExceptionEvent() {
        // Each redirect resolves its target string with this context, opens it as a web page or
        // scheme, and then finishes this activity.
        viewModel.redirectEvent
            .collectLatest { redirect ->
                openWebOrScheme(this@FlashLessonListActivity, redirect.asString(this@FlashLessonListActivity))
                finish()
            }
    }

    private suspend fun observePreloadMediaListData() {
        viewModel.flashRepoPreloadMediaState
            .collectLatest {
                // Each emission gets its own coroutine in lifecycleScope, so collectLatest does
                // not cancel downloads already started. Only IllegalArgumentException is caught:
                // debug builds print it and other builds report it through BuglyUtil.
                lifecycleScope.launch {
                    try {
                        preloadMediaResource(it)
                    } catch (e: IllegalArgumentException) {
                        if (Env.isDebug) {
                            e.printStackTrace()
                        } else {
                            BuglyUtil.postError(e)
                        }
                    }
                }
            }
    }

    private suspend fun observerUIState() {
        viewModel.lessonState
            .collectLatest { uiState ->
                when (uiState.uiState) {
                    UiStatusLite.FirstLoading -> {
                        renderLoading()
                    }

                    UiStatusLite.FirstLoadingSuccess,
                    UiStatusLite.SilenceRefreshSuccess,
                    UiStatusLite.SilenceRefreshFailed,
                    UiStatusLite.SilenceRefresh -> {
                        renderHasData(uiState)
                    }

                    UiStatusLite.FirstLoadingFailed -> {
                        renderRetry()
                    }

                    else -> {
                        renderLoading()
                    }
                }
            }
    }

    internal fun preloadMediaResource(preloadMediaList: FlashLessonListPreloadMediaListData? = null) {
        // The cache limit is given in megabytes. Null data or a non-positive size uses 60 MB, and
        // a cacheSize of 100 gives 100 × 1024 × 1024 = 104857600 bytes.
        val cacheSize = preloadMediaList?.cacheSize ?: 0L
        val diskLruFileCacheManager = DiskLruFileCacheManager(
            File(filesDir, PRELOAD_MEDIA_PATH),
            (if (cacheSize > 0) cacheSize else 60L) * 1024 * 1024
        )
        val urlList = preloadMediaList?.courseResourceUrlList

        if (urlList != null) {
            for (url in urlList) {
                // Finds text that follows a dot and runs up to a '?' or the end of the string,
                // with no dot or '?' inside. For "a/b.mp4?x=1" the suffix is "mp4". URLs with no
                // match are skipped.
                val stringRegex = Regex("(?<=\\.)[^.?]+(?=\\?|\$)")
                val pathRegex = stringRegex.find(url) ?: continue
                val suffix = pathRegex.value
                // Each file is cached under the MD5 of its URL, with the matched suffix as its
                // extension.
                if (suffix.isNotEmpty()) {
                    // 预下载文件
                    diskLruFileCacheManager.downloadAndCacheFile(diskLruFileCacheManager.convert2Md5(url), suffix, url)
                }
            }
        }
    }

    private fun renderHasData(uiState: FlashLessonDetailUIState) {
        // Shows the content group and hides the state view before the individual parts are
        // refreshed.
        binding.gpContent.visible()
        binding.stateView.gone()

        // Tracking parameters are updated first, because updateFullPriceBtn and the click handlers
        // read trackCommonParam.
        updateTrackCommonParam(uiState)
        updateIntroductionView(uiState)
        mAdapter.submitList(uiState.lessonUIStateList)
        // Scrolls only with a non-empty list and a non-negative position, and only until the view
        // model's hasScrollPosition flag has been set by the scroller.
        if (uiState.lessonUIStateList.isNotEmpty() && uiState.scrollPosition >= 0 && !viewModel.hasScrollPosition) {
            scrollToTargetLesson(uiState)
        }
        updateFullPriceBtn(uiState)
        updateFloatingBtn(uiState)
    }

    private fun renderLoading() {
        binding.gpContent.gone()
        binding.stateView.apply {
            visible()
            // Shows the loading indicator with the shared loading text while the content group is
            // hidden.
            loading(getString(com.valdenix.cmstemplate.R.string.ui_v2_loading))
        }
    }

    private fun renderRetry() {
        binding.gpContent.gone()
        binding.stateView.apply {
            visible()
            // The retry action calls loadData with its default status argument.
            state(1006) {
                viewModel.loadData()
            }
        }
    }

    private fun scrollToTargetLesson(uiState: FlashLessonDetailUIState) {
        // The listener removes itself after the first global layout. It then waits 500 ms before
        // scrolling, so the submitted items have been laid out.
        val currentBinding = binding
        binding.rvFlashLesson.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                currentBinding.rvFlashLesson.viewTreeObserver.removeOnGlobalLayoutListener(this)
                currentBinding.rvFlashLesson.postDelayed({
                    scrollToTargetLessonPosition(
                        uiState,
                        currentBinding
                    )
                }, 500)
            }

            private fun scrollToTargetLessonPosition(
                uiState: FlashLessonDetailUIState,
                binding: ActivityFlashLessonBinding
            ) {
                // Lists with four or fewer items are not scrolled.
                if (mAdapter.itemCount <= 4) {
                    return
                }

                // Positions within the last three entries are pulled back to size − 4, otherwise
                // the position is used as is. With 10 lessons, position 8 (≥ 7) becomes 6 and
                // position 5 stays 5. coerceAtLeast keeps the result non-negative.
                val targetPosition =
                    (if (uiState.scrollPosition >= uiState.lessonUIStateList.size - 2 - 1 && mAdapter.itemCount > 4) uiState.lessonUIStateList.size - 2 - 2 else uiState.scrollPosition)
                        .coerceAtLeast(0)

                // The flag is set before the scroll starts, so later renders and listeners do not
                // scroll again.
                if (targetPosition < mAdapter.itemCount && !viewModel.hasScrollPosition) {
                    viewModel.hasScrollPosition = true

                    // The target row is meant to sit at 40% of the root height, measured from the
                    // list's top and less 47 dp. For a 2000 px root, a 300 px list top and 141 px
                    // for 47 dp, the offset is 800 − 300 − 141 = 359 px.
                    val offest =
                        binding.root.height * 0.4F - currentBinding.rvFlashLesson.top - 41.getDp() - 6.getDp()

                    val scroller = object : LinearSmoothScroller(this@FlashLessonListActivity) {
                        override fun getVerticalSnapPreference() = SNAP_TO_START

                        // Returns the distance that moves the item's start to boxStart plus the
                        // offset, so the item lands that many pixels below the list's top edge.
                        override fun calculateDtToFit(
                            viewStart: Int,
                            viewEnd: Int,
                            boxStart: Int,
                            boxEnd: Int,
                            snapPreference: Int,
                        ) = boxStart + offest.toInt() - viewStart
                    }
                    scroller.targetPosition = targetPosition
                    binding.rvFlashLesson.layoutManager?.startSmoothScroll(scroller)
                }
            }
        })
    }

    private fun setWindowInsets() {
        binding.apply {
            // The header's top margin takes the larger of the status-bar and display-cutout
            // insets. The list's bottom padding and the full-price button's bottom margin are both
            // 12 dp plus the navigation-bar inset, and the insets are returned unconsumed.
            ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
                headerBar.updateMargin(top = insets.maxOfStatusBarAndDisplayCutout())

                rvFlashLesson.setPadding(
                    rvFlashLesson.paddingLeft,
                    rvFlashLesson.paddingTop,
                    rvFlashLesson.paddingRight,
                    12.getDp() + insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                )

                btnFullPriceCourse.updateMargin(bottom = 12.getDp() + insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)

                insets
            }
        }
    }

    private fun updateFloatingBtn(uiState: FlashLessonDetailUIState) {
        val floatingData = uiState.courseIntroductionUiState.floatingData
        // The floating button appears only when its data has a non-empty jumpUrl. Its show event
        // is tracked on every render that has such data.
        if (floatingData != null && floatingData.jumpUrl.length > 0) {
            trackFlashFloatingBtnShow(uiState.courseId, uiState.clazzNumber)
            binding.floatView.visible()
            // An empty icon URL leaves floatIv with whatever image it already shows.
            if (floatingData.icon.length > 0) {
                ImageRender.getInstance().setImage(
                    binding.floatIv,
                    floatingData.icon,
                    com.valdenix.study2.R.drawable.flash_learn_floating_btn_icon
                )
            }
            binding.floatView.setOnClickListener {
                // The last accepted click time is stored in the view's fastClickKey tag, which
                // defaults to 0 so the first click passes. Clicks within 600 ms of it are ignored,
                // and the time is updated only on accepted clicks.
                val lastTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastTime > 600) {
                    openWebOrScheme(this@FlashLessonListActivity, floatingData.jumpUrl)
                    trackFlashFloatingBtnClick(uiState.courseId, uiState.clazzNumber)
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        } else {
            binding.floatView.gone()
        }
    }
    private fun updateFullPriceBtn(uiState: FlashLessonDetailUIState) {
        binding.btnFullPriceCourse.apply {
            // An empty button text hides the full-price button. Otherwise it is bound with the
            // current tracking parameters and recommendation state.
            if (uiState.recommendClazzUiState.fullPriceCourseDetailBtnText.isEmpty()) {
                gone()
            } else {
                visible()
                bind(trackCommonParam, uiState.recommendClazzUiState)
            }
        }
    }

    private fun updateIntroductionView(uiState: FlashLessonDetailUIState) {
        val courseIntroductionUiState = uiState.courseIntroductionUiState

        binding.tvCourseTitle.text = courseIntroductionUiState.title
        binding.tvMasterTeacher.text = courseIntroductionUiState.lectureTeacherDesc
        // Set to loop forever after loading; onPause and onResume pause and resume it.
        binding.ivTeacherAvatar.loadAnimationFromUrl(courseIntroductionUiState.iconAnimUrl)
        binding.ivTeacherAvatar.repeatCount = LottieDrawable.INFINITE
        ImageRender.getInstance().setImage(
            binding.ivStar,
            courseIntroductionUiState.rewardStars.icon,
            com.valdenix.study2.R.drawable.study2_flash_lesson_star
        )
        // Empty star content hides the star icon and progress text. Non-empty content shows them
        // and gives btnFlow a 22 dp bottom margin.
        if (courseIntroductionUiState.rewardStars.content.isEmpty()) {
            binding.ivStar.gone()
            binding.tvTaskStarsProgress.gone()
        } else {
            binding.ivStar.visible()
            binding.tvTaskStarsProgress.visible()
            binding.tvTaskStarsProgress.text = courseIntroductionUiState.rewardStars.content
            binding.btnFlow.updateMargin(bottom = 22.getDp())
        }
        updatePreClassBtn(uiState)

        // The extra handbook button is shown only with a handbook URL. A blank icon uses the
        // bundled title drawable, and otherwise the remote icon is loaded with no placeholder.
        if (courseIntroductionUiState.extraInfo.extraHandbookUrl.isNotEmpty()) {
            binding.clExtraIllusBtn.visible()
            if (courseIntroductionUiState.extraInfo.extraHandbookIcon.isBlank()) {
                binding.ivIvExtraIllusBtnTitle.setImageResource(com.valdenix.study2.R.drawable.flash_learn_lesson_list_extra_illus_btn_title)
            } else {
                ImageRender.getInstance().setImage(
                    binding.ivIvExtraIllusBtnTitle,
                    courseIntroductionUiState.extraInfo.extraHandbookIcon,
                    0
                )
            }
            binding.tvExtraIllusBtn.text = courseIntroductionUiState.extraInfo.extraHandbookBtnText

            binding.clExtraIllusBtn.setOnClickListener {
                val lastTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastTime > 600) {
                    trackExtraIllusBtnClick(trackCommonParam)
                    openWebOrScheme(
                        this@FlashLessonListActivity,
                        courseIntroductionUiState.extraInfo.extraHandbookUrl
                    )

                    // The red dot is hidden locally on click. The next render sets it again from
                    // displayRedDot.
                    if (binding.redDotExtraIllusBtn.isVisible()) {
                        binding.redDotExtraIllusBtn.gone()
                    }

                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            if (courseIntroductionUiState.extraInfo.displayRedDot) {
                binding.redDotExtraIllusBtn.visible()
            } else {
                binding.redDotExtraIllusBtn.gone()
            }
        } else {
            binding.clExtraIllusBtn.gone()
        }
    }

    private fun updatePreClassBtn(uiState: FlashLessonDetailUIState) {
        val preClassPreparation = uiState.courseIntroductionUiState.preClassPreparation
        // btnFlow is visible only when preparation items exist. Both slots are hidden first, so
        // each render shows only the slots that are filled again below.
        binding.btnFlow.visible(preClassPreparation.isNotEmpty())
        binding.btnContainerClassPrepare1.gone()
        binding.btnContainerClassPrepare2.gone()

        for ((index, item) in preClassPreparation.withIndex()) {
            // Items past index 1 are ignored. Index 0 fills slot 1, and index 1 fills
            // slot 2.
            if (index > 1) {
                continue
            }

            // An item with an empty name leaves its slot hidden.
            if (item.btnName.length <= 0) {
                continue
            }
            val btnView =
                if (index == 0) binding.btnContainerClassPrepare1 else binding.btnContainerClassPrepare2
            val itemBtnTv = if (index == 0) binding.btnClassPrepare1 else binding.btnClassPrepare2
            val itemBtnIcon =
                if (index == 0) binding.iconBtnClassPrepare1 else binding.iconBtnClassPrepare2
            btnView.visible()
            itemBtnTv.text = item.btnName
            ImageRender.getInstance().setImage(
                itemBtnIcon,
                item.btnIcon,
                0
            )
            // The item code chooses the click action. Items with any other code get no listener
            // here.
            when (item.code) {
                CODE_ADD_ASSISTANT_TEACHER_WECHAT -> {
                    itemBtnTv.setOnClickListener {
                        val lastTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
                        if (SystemClock.elapsedRealtime() - lastTime > 600) {
                            trackAddTeacherWechatBtnClick(trackCommonParam)
                            CourseSectionHelper.addTeacherWechat(
                                this@FlashLessonListActivity,
                                uiState.clazzNumber
                            )
                            it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                        }
                    }
                }

                CODE_CHECK_COURSE_INSTRUCTION -> {
                    itemBtnTv.setOnClickListener {
                        val lastTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
                        if (SystemClock.elapsedRealtime() - lastTime > 600) {
                            trackCheckDescriptionBtnClick(trackCommonParam)
                            trackPrepareBtnClick(item.btnName, item.schema)
                            openWebOrScheme(this@FlashLessonListActivity, item.schema)
                            it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                        }
                    }
                }
            }

            // On tablets each shown preparation button gets a fixed width of 200 dp.
            if (DisplayUtils.isTablet(this@FlashLessonListActivity)) {
                val params = btnView.layoutParams
                params.width = 200.getDp()
                btnView.layoutParams = params
            }
        }
    }

    private fun updateTrackCommonParam(uiState: FlashLessonDetailUIState) {
        // Replaced with a new instance built from the rendered courseId and clazzNumber. It is
        // read by the tracking calls and the full-price button binding.
        trackCommonParam = FlashLearnTrackerCommonParam(uiState.courseId, uiState.clazzNumber)
    }
}
