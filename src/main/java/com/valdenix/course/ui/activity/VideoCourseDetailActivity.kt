/*
 * Hosts the video course detail screen: router-injected extras become a VideoPageInfo that
 * configures VideoDetailPage, which does the rendering. Back presses and the page's return
 * callback both go through closeActivity. It may show a one-time retention dialog, using data
 * fetched in requestRetainData once the page reports its bottom button. Lifecycle callbacks report
 * exposure and stay time and set the shared VideoCoursePageManager pause flag, while EventBus
 * events trigger silent page refreshes. onCreate must inject the extras before initView reads
 * them.
 */
package com.valdenix.course.ui.activity

import android.os.Bundle
import androidx.lifecycle.coroutineScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.course.api.VideoCourseApi
import com.valdenix.course.data.DetailRetainData
import com.valdenix.course.data.VideoDetailExtBottom
import com.valdenix.course.data.VideoDetailRetainData
import com.valdenix.course.data.VideoPageInfo
import com.valdenix.course.databinding.ActivityVideoCourseDetailBinding
import com.valdenix.course.logic.VideoDetailPageConfig
import com.valdenix.course.statistic.videoCourseDetailShow
import com.valdenix.course.statistic.videoCourseDetailStayTime
import com.valdenix.course.ui.view.video.HomeVideoSeriesCourseView
import com.valdenix.course.ui.view.video.VideoDetailPage
import com.valdenix.course.util.VideoCourseDetailJumpManager
import com.valdenix.course.util.VideoCoursePageManager
import com.valdenix.course.util.enroll.EnrollManager
import com.valdenix.coursecard.util.canUseStayDialog
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.gtui.widget.dialog.GTUIDialog
import com.callaria.superclass.helper.VideoPerfTrackHelper
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.router.event.CourseBoughtEvent
import com.callaria.superclass.router.event.NotifyDetailApiAndEnroll
import com.callaria.superclass.router.event.NotifyDetailApiFromRelevance
import com.callaria.superclass.router.event.SignInEvent
import com.callaria.superclass.statistic.videoCourseReturnDialogClick
import com.callaria.superclass.statistic.videoCourseReturnDialogShow
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/courseV2/videoCourseDetail")
class VideoCourseDetailActivity : BaseActivity() {

    /**
     * Inflated on first access, which is setContentView in onCreate; NONE skips the locking of the
     * default lazy mode.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityVideoCourseDetailBinding.inflate(layoutInflater)
    }

    /**
     * Built in initView and null before that, so readers use safe calls; NotifyDetailApiAndEnroll
     * later overwrites its clazzId and productType.
     */
    private var pageInfo: VideoPageInfo? = null
    /**
     * These defaults remain only if the extra is absent; ARouter.inject in onCreate fills them, so
     * reading them before inject sees the defaults.
     */
    @Autowired(name = "pageSource") @JvmField var pageSource: String = "-1"
    @Autowired(name = "productType") @JvmField var productType: Int = -1
    @Autowired(name = "pageType") @JvmField var pageType = 0
    @Autowired(name = "clazzId") @JvmField var clazzId: String = "-1"
    @Autowired(name = "h5FirstSubjectId") @JvmField var h5FirstSubjectId: String = ""
    @Autowired(name = "defaultH5Url") @JvmField var defaultH5Url: String = ""
    @Autowired(name = "source") @JvmField var source: String = ""
    @Autowired(name = "courseType") @JvmField var courseType: Int = -1

    /**
     * Set in each onResume; onPause reports the visible seconds, e.g. resume at 10000 ms and pause
     * at 73500 ms gives 63500 / 1000 = 63.
     */
    private var startTime = 0L
    /**
     * Holds the time initView ran, not a duration; closeActivity measures elapsed time against it.
     */
    private var stayTime = 0L
    /**
     * Once non-null, requestRetainData makes no further requests.
     */
    private var retainData: VideoDetailRetainData? = null
    /**
     * Keeps the retention dialog to one attempt per activity instance.
     */
    private var alreadyDisplayDialog = false
    private var videoDetailExtBottom: VideoDetailExtBottom? = null

    private fun closeActivity() {
        // More than 5000 ms since initView is required, so a back press after 4.9 s goes straight
        // to finish.
        val timeIsOk = System.currentTimeMillis() - stayTime > 5000
        val rockIsOk = canUseStayDialog()
        MyLogger.d(
            "VideoDetailPage_Return",
            "timeIsOk: $timeIsOk, rockIsOk: $rockIsOk"
        )
        // The dialog needs all of: time and canUseStayDialog checks, server allow flag, no earlier
        // attempt, buttonStatus 1, and retention content; any miss falls through to finish.
        if (timeIsOk && rockIsOk) { //首次返回
            if (retainData?.allow == true && !alreadyDisplayDialog && pageInfo?.buttonStatus == 1) {
                retainData?.let {
                    it.detailRetainContentVO?.let {
                        showRetainDialog(it)
                        // Returning keeps the activity open while the dialog decides; the next
                        // back press finishes because alreadyDisplayDialog is now set.
                        return
                    }
                }
            }
        }
        finish()
    }

    private fun initView() {
        // Starts the 5-second clock that closeActivity checks.
        stayTime = System.currentTimeMillis()
        val info = VideoPageInfo(
            pageType,
            "",
            clazzId,
            productType.toString(),
            h5FirstSubjectId,
            pageSource,
            source,
            defaultH5Url,
            courseType
        )
        pageInfo = info
        binding.videoDetailPage.setupPageConfig(
            VideoDetailPageConfig(info),
            this
        )
        // The page reports a course type and its bottom-button data; the first lambda argument is
        // passed on as courseType.
        binding.videoDetailPage.retainDialogCallback { id, buttonData ->
            requestRetainData(id, buttonData)
        }
        binding.videoDetailPage.setReturnCallback {
            closeActivity()
        }
    }

    private fun requestRetainData(courseType: Int, buttonData: VideoDetailExtBottom) {
        // This guard only stops refetching after success; while a request is in flight retainData
        // is still null, so another callback launches another request.
        if (retainData != null) {
            return
        }
        // Stored before the request so showRetainDialog has the button data that enrollment needs.
        videoDetailExtBottom = buttonData
        // Tied to the activity lifecycle, so the request is cancelled if the activity is
        // destroyed.
        lifecycle.coroutineScope.launch {
            val api = APIFactory.getMoshiApiService(VideoCourseApi::class.java)
            // On Failure retainData stays null, so closeActivity skips the dialog and a later
            // callback may request again.
            when (val apiRet = apiCall(false) { api.getShowDetailRetain(courseType) }) {
                is Success -> {
                    retainData = apiRet.data
                }
                is Failure -> {
                }
            }
        }
    }

    private fun showRetainDialog(data: DetailRetainData) {
        // Set before anything else so a failed dialog is not attempted a second time.
        alreadyDisplayDialog = true
        videoDetailExtBottom?.let { detailBottom ->
            try { //以防崩溃
                videoCourseReturnDialogShow(clazzId, productType)
                // The abandon button logs the click and finishes; the accept button logs it and
                // starts enrollment with the current pageInfo, leaving the activity open.
                GTUIDialog.showDoubleAction(
                    supportFragmentManager,
                    data.firstTitle,
                    data.secondTitle,
                    leftText = data.abandonButton,
                    onLeftClick = {
                        videoCourseReturnDialogClick(
                            clazzId,
                            productType,
                            data.abandonButton
                        )
                        finish()
                    },
                    rightText = data.acceptButton,
                    onRightClick = {
                        videoCourseReturnDialogClick(
                            clazzId,
                            productType,
                            data.acceptButton
                        )
                        pageInfo?.let {
                            EnrollManager.enrollBtnClick(this, it, detailBottom)
                        }
                    }
                )
            } catch (e: Exception) {
                // If the dialog cannot be shown, the activity still closes as the back press
                // intended.
                finish()
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends the system back press through the retention check instead of finishing directly.
     */
    override fun onBackPressed() {
        closeActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, pairing the subscription with the
        // activity's lifetime.
        EventBus.getDefault().register(this)
        // Must run before initView, which reads the injected fields.
        ARouter.getInstance().inject(this)
        setContentView(binding.root)
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarAlpha(0f)
            .init()
        // The perf play id is kept only for this one pageSource value and reset for every other.
        if (pageSource != "5311152778602496") {
            VideoPerfTrackHelper.resetPlayId()
        }
        initView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Clears static state held by the managers and the series view so the next detail page
        // starts from defaults.
        VideoCoursePageManager.releaseAll()
        VideoCourseDetailJumpManager.reset()
        HomeVideoSeriesCourseView.currentRecommendPosition = -1
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignInEvent) {
        // Refreshes only if the event leaves the user signed in.
        if (SignInUser.getInstance().isSignIn) {
            binding.videoDetailPage.silenceRefresh()
        }
    }

    override fun onPause() {
        super.onPause()
        // Uses pageInfo's course type when present, otherwise the injected productType.
        videoCourseDetailStayTime(
            pageSource,
            clazzId,
            pageInfo?.courseType ?: productType,
            (System.currentTimeMillis() - startTime) / 1000
        )
        // The shared flag is true from onPause until the next onStart.
        VideoCoursePageManager.pageIsPause = true
    }

    override fun onRestart() {
        super.onRestart()
        // onRestart follows onStop, so coming back from another screen reloads the page silently.
        binding.videoDetailPage.silenceRefresh()
    }

    override fun onResume() {
        super.onResume()
        startTime = System.currentTimeMillis()
        videoCourseDetailShow(pageSource, clazzId, productType)
    }

    override fun onStart() {
        super.onStart()
        VideoCoursePageManager.pageIsPause = false
    }

    /**
     * Records whether this activity itself paused playback, so focus return resumes only what it
     * paused.
     */
    private var hasVidePlaying = false //失去焦点前是否有视频在播放
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            if (hasVidePlaying) {
                hasVidePlaying = false
                VideoCoursePageManager.requestPlay()
            }
            MyLogger.d("VideoDetailPage", "Activity is in focus")
        } else {
            MyLogger.d("VideoDetailPage", "Activity is covered by a dialog or other window")
            // For example, a dialog covering a playing video pauses it and sets the flag;
            // regaining focus calls requestPlay and clears the flag.
            if (VideoCoursePageManager.hasPlayingVideo()) {
                hasVidePlaying = true
                VideoCoursePageManager.requestPause()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: NotifyDetailApiFromRelevance) {
        binding.videoDetailPage.silenceRefreshAndReferenceDialog()
    }

    //切换到事件中的clazzId并刷新详情页
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: NotifyDetailApiAndEnroll) {
        // Resets the cache marker to its default before the refresh below.
        VideoDetailPage.videoDataIsFromCache = VideoDetailPage.DEFAULT_VALUE
        MyLogger.d("NotifyDetailApiAndEnroll", "courseId $clazzId skuNumber: ${event.skuNumber}")
        // Updates both the field and pageInfo so stay-time stats, dialog clicks and enrollment use
        // the new course.
        clazzId = event.skuNumber
        pageInfo?.clazzId = event.skuNumber
        pageInfo?.productType = event.productType
        // onlyRefresh picks a plain refresh; otherwise the page refreshes and then enrolls.
        if (event.onlyRefresh) {
            binding.videoDetailPage.silenceRefresh()
        } else {
            binding.videoDetailPage.silenceRefreshAndEnroll()
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: CourseBoughtEvent) {
        MyLogger.d("CourseBoughtEvent", "type: ${event.boughtStatus.name}")
        // Any bought status triggers the same silent refresh; the status is only logged.
        binding.videoDetailPage.silenceRefresh()
    }
}
