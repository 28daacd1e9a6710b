/*
 * Shows a followed-feed post card whose body is a video: bind stores the moment's play URL, cover
 * and list position, shows the cover, and sizes the container to 16:9 once it has been measured.
 * Actual playback is delegated to HomeCircleVideoPlayManager. While the view is attached, it
 * collects two manager flows. Scroll-state emissions ask the manager to re-evaluate playback for
 * this container, and play-state emissions toggle the cover and fire start/stop tracking events.
 * Lifecycle callbacks pause and re-capture playback, and bus events add the player view or store
 * the progress a closed player reports.
 */
package com.valdenix.course.ui.view.bff.care

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.data.Moment
import com.valdenix.course.statistic.eventHomeCommunityCareCommentClick
import com.valdenix.course.statistic.eventHomeCommunityCareVideoClick
import com.valdenix.course.statistic.eventHomeCommunityCareVideoStartPlay
import com.valdenix.course.statistic.eventHomeCommunityCareVideoStopPlay
import com.valdenix.course.uistate.parseRecommendCardData
import com.valdenix.course.util.VideoFeedManage
import com.valdenix.coursecard.event.HomeCircleVideoCanPlayEvent
import com.valdenix.coursecard.util.HomeCircleVideoPlayManager
import com.valdenix.coursedata.api.model.CourseVideoData
import com.valdenix.coursedata.api.model.RecommendCardData
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.helper.CareVideoPerfTrackHelper
import com.callaria.superclass.ktx.R
import com.callaria.superclass.network.moshi.DefaultIfNullFactory
import com.callaria.superclass.router.event.CommonVideoPlayerCloseEvent
import com.callaria.superclass.ui.utils.ColorDrawableUtils
import com.callaria.superclass.ui.utils.ImageRender
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 「关注」视频类型蓝图文卡片
 */
class CirclePostCardVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : HomePagePostBaseCardView(context, attrs), DefaultLifecycleObserver {

    /**
     * Starting height only; initPlaceContainer overwrites it with the measured width times
     * aspectRatio.
     */
    private var targetHeight = 171.dp
    private var targetWidth = 0
    private var playUrl = ""
    /**
     * Play state from the previous displayPlayerView call, so start/stop events fire only when the
     * state changes.
     */
    private var isPlayLast = false
    /**
     * Resume position handed to addVideoPlayerView. It is reset to 0 when bind gets a new URL and
     * set from CommonVideoPlayerCloseEvent.
     */
    private var curProgress = 0
    /**
     * Height is width times 0.5625; e.g. a measured width of 351 gives 197.4375, truncated to 197.
     */
    private val aspectRatio = 0.5625f //预设宽高比(16:9)
    private var careMoment: Moment? = null

    /**
     * Passed through to addVideoPlayerView.
     */
    private var hasTargetUrl = false  // 判断是否有跳转

    private var scrollStateJob: Job? = null
    /**
     * Both scopes run on Dispatchers.Main, so their collectors may touch views directly.
     */
    private val scrollStateScope by lazy { CoroutineScope(Job() + Dispatchers.Main) }

    private var viewStateJob: Job? = null
    private val viewStateScope by lazy { CoroutineScope(Job() + Dispatchers.Main) }

    private var videoUrl: String = "" //视频url
    /**
     * Compared with the newly bound URL to keep or drop curProgress, and matched against the URL
     * in player-close events.
     */
    private var currentVideoUrl: String = ""  //播放的视频url
    private var coverUrl: String = "" //视频的封面url

    /**
     * DefaultIfNullFactory is added to serialize the RecommendCardData snapshot sent to the
     * short-video route.
     */
    private val moshi by lazy {
        Moshi.Builder().add(DefaultIfNullFactory()).build()
    }

    init {
        // Clears the placeholder children so the container starts empty, then gives it side
        // margins and a black rounded background.
        binding.placeContainer.removeAllViews()
        //修改父布局的间距
        binding.placeContainer.updateMargin(left = 12.dp, right = 12.dp)
        //修改视频背景色
        binding.placeContainer.background = ColorDrawableUtils.ShapeDrawableBuilder()
            .setCorner(8.dp)
            .setSolidColor(Color.BLACK)
            .build()
    }

    // 防止快速重复点击：距上次点击超过 interval 毫秒才响应
    private inline fun View.clickWithTrigger(interval: Long, crossinline action: () -> Unit) {
        // The last accepted click time lives in the view's fastClickKey tag and defaults to 0, so
        // the first click always passes. With interval 600, clicks at 1000 and 1400 ms run only
        // the first, and a click at 1700 runs again.
        setOnClickListener { view ->
            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                action()
                // The timestamp is stored only when the action runs, so ignored clicks do not
                // extend the lockout.
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    private fun captureVideoCardOnResume() {
        captureVideoCard(true)
    }

    /**
     * Lets the manager decide, from this container and position, whether this card should play;
     * isOnResume tells it the request comes from lifecycle resume rather than scrolling.
     */
    private fun captureVideoCard(isOnResume: Boolean) {
        MyLogger.d(CARE_POST_CARD_VIDEO_VIEW, "tryToCaptureVideoCard position = $position")
        CareVideoPerfTrackHelper.tryCalculateStartByCare()
        // The perf helper's start mark is taken before the manager is asked to play.
        HomeCircleVideoPlayManager.viewUpdateByScroll(binding.placeContainer, position, isOnResume)
    }

    private fun addPlayerViewOnScrollStop(position: Int) {
        MyLogger.d(CARE_POST_CARD_VIDEO_VIEW, "addViewByScrollStop position = ${position}  currentPosition = ${this.position} curProgress = ${curProgress}")
        // The event reaches every subscribed card; only the card at the event's position adds the
        // player.
        if (this.position != position) return
        HomeCircleVideoPlayManager.addVideoPlayerView(binding.placeContainer, playUrl, position, curProgress, hasTargetUrl)
    }


    private fun showVideoCover(coverUrl: String) {
        // Clears the previous drawable so a recycled view does not show another post's cover while
        // the new one loads.
        binding.videoCover.setImageDrawable(null)
        binding.videoCoverGroup.isVisible = true
        // Posted so the container has been laid out and measuredWidth is non-zero.
        binding.placeContainer.post { initPlaceContainer(coverUrl) }
    }

    private fun initPlaceContainer(coverUrl: String) {
        targetWidth = binding.placeContainer.measuredWidth
        targetHeight = (targetWidth * aspectRatio).toInt()
        MyLogger.d(CARE_POST_CARD_VIDEO_VIEW, "init targetHeight=$targetHeight" + "-" + "targetWidth=$targetWidth")

        // Reassigning layoutParams makes the new height take effect; mutating the existing object
        // alone would not request layout.
        binding.placeContainer.layoutParams = binding.placeContainer.layoutParams.apply {
            height = targetHeight
        }
        // A blank cover URL skips loading and leaves the cleared image.
        if (coverUrl.isNotBlank()) {
            ImageRender.getInstance().setImage(
                binding.videoCover,
                coverUrl,
                com.valdenix.course.R.color.transparent, com.valdenix.course.R.color.transparent
            )
        }
    }

    /**
     * The cover is hidden while playing. A false-to-true change logs a start event, and
     * true-to-false logs a stop event with the progress. Repeating the same state logs nothing.
     */
    private fun displayPlayerView(isPlay: Boolean, curProgress: Int) {
        binding.videoCoverGroup.isVisible = !isPlay
        MyLogger.d(CARE_POST_CARD_VIDEO_VIEW, "displayPlayerView-isPlay=${isPlay}-isPlayLast=${isPlayLast}-curProgress = ${curProgress}")

        data?.momentDetail?.video?.let {
            if (isPlay) {
                if (!isPlayLast) {
                    eventHomeCommunityCareVideoStartPlay(
                        position + 1, momentId, momentType, posterName, isFirstExpose, showSource, redis, redisKey,
                        it.videoStyle, it.length, blogPosition
                    )
                }
            } else {
                if (isPlayLast) {
                    eventHomeCommunityCareVideoStopPlay(
                        position + 1, momentId, momentType, posterName, isFirstExpose, showSource,
                        redis, redisKey, it.videoStyle, it.length, curProgress.toLong(),
                        blogPosition
                    )
                }
            }
        }
        // Updated even when the moment has no video, so the next transition is judged against it.
        isPlayLast = isPlay //当前播放状态赋值到下一次播放上作判断
    }

    private fun hasPlayableVideo(): Boolean {
        // Both a play URL and a cover are required; this gates pause, resume and scroll handling.
        return playUrl.isNotBlank() && coverUrl.isNotBlank()
    }

    internal fun previewVideo(video: CourseVideoData, currentTime: Long, forceShowCommentDialog: Boolean) {
        MyLogger.d(CARE_POST_CARD_VIDEO_VIEW, "previewVideo  url = ${video.url} pos = ${position} currentTime = $currentTime")
        // The flag chooses between the short-video feed route and the plain player route.
        if (VideoFeedManage.useVideoFeed) {
            //跳转视频
            careMoment?.let {
                // If careMoment is null, nothing is opened, but the click event below is still
                // logged.
                ARouter.getInstance().build("/short_video/SVMainActivity")
                    .withStringArrayList("tagList", ArrayList(it.momentDetail.tags.map { it.tagNumber }))
                    .withInt("momentPageType", 10)
                    .withLong("videoPosition", currentTime)
                    .withString("momentNumber", it.momentDetail.momentNumber)
                    .withString("pageFrom", "Care")
                    .withBoolean("forceShowCommentDialog", forceShowCommentDialog)
                    .withString("snapshotData",
                        moshi.adapter(RecommendCardData::class.java)
                            .toJson(it.parseRecommendCardData()))
                    .navigation(context)
            }
        } else {
            // 跳转视频
            val hideFullScreenButton = video.videoStyle == 1
            // videoStyle 1 both hides the full-screen button and locks portrait.
            ARouter.getInstance().build("/videoplayer/CommonVideoPlayerActivity")
                .withString("videoUrl", video.url)
                .withInt("screenOrientation",
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .withBoolean("isHiddenFullScreenButton", hideFullScreenButton) //是否隐藏全屏按钮
                .withBoolean("isLockPortraitDirection", hideFullScreenButton) //是否锁定竖屏方向
                .withLong("currentTime", currentTime)
                .navigation(context)
        }
        // Logged for both navigation routes.
        eventHomeCommunityCareVideoClick(position + 1, momentId, momentType, posterName, isFirstExpose,
            showSource, redis, redisKey, video.videoStyle, blogPosition)
    }

    override fun onPause(owner: LifecycleOwner) {
        // Resets the care start-time mark and pauses the manager's player when this card has a
        // video.
        super.onPause(owner)
        //退出时,重置开表时机记录
        CareVideoPerfTrackHelper.resetCalculateStartByCare()
        if (hasPlayableVideo()) {
            HomeCircleVideoPlayManager.pauseVideo()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        //onPause 中暂停播放了，这里回来时播放
        if (hasPlayableVideo()) {
            MyLogger.d(CARE_POST_CARD_VIDEO_VIEW, "onResume position = ${position}")
            // Posted so the capture runs on a later main-loop pass rather than inside the
            // lifecycle callback.
            post { captureVideoCardOnResume() }
        }
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        super.bind(moduleInfo, isAppend, hasMore)
        // Position is set before the click lambdas and collectors run, because they all read it.
        careMoment = moduleInfo.careMoment
        position = moduleInfo.realItemPosition
        moduleInfo.careMoment.momentDetail.video.apply {
            this@CirclePostCardVideoView.videoUrl = url
            hasTargetUrl = targetUrl.isNotBlank()
            playUrl = url //直接赋值
            this@CirclePostCardVideoView.coverUrl = coverUrl
            // Rebinding the same URL, e.g. scrolling back to the card, keeps the saved progress; a
            // different URL starts from 0.
            if (this@CirclePostCardVideoView.currentVideoUrl != url) this@CirclePostCardVideoView.curProgress = 0
            currentVideoUrl = url
            showVideoCover(this.coverUrl)
            binding.placeContainer.visible()
            // Each click target reads the manager's current progress at click time so the opened
            // player continues from there.
            binding.placeContainer.clickWithTrigger(600L) {
                previewVideo(this, HomeCircleVideoPlayManager.getPlayProgress(playUrl, position).toLong(), false)
            }
            binding.cvCardContainer.clickWithTrigger(600L) {
                previewVideo(this, HomeCircleVideoPlayManager.getPlayProgress(playUrl, position).toLong(), false) //跳转 播放视频
            }
            // The comment views also ask the target screen to open comments and log a comment
            // click.
            listOf(binding.ivComment, binding.tvComment).forEach {
                it.clickWithTrigger(600L) {
                    previewVideo(this, HomeCircleVideoPlayManager.getPlayProgress(playUrl, position).toLong(), true) //跳转 play and open comment
                    eventHomeCommunityCareCommentClick(position + 1, momentId, momentType, posterName, isFirstExpose, showSource, redis, redisKey, blogPosition)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Observing only while attached means onPause/onResume reach just the cards on screen.
        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(this)
        // Cancelling first keeps a re-attached view from running two collectors.
        scrollStateJob?.cancel()

        scrollStateJob = scrollStateScope.launch {
            HomeCircleVideoPlayManager.getRecyclerViewScrollState().collectLatest {
                if (!hasPlayableVideo()) return@collectLatest
                // A state of -1 is ignored; any other value triggers a capture.
                if (it != -1) {
                    binding.placeContainer.post { captureVideoCard(false) }
                }
            }
        }

        viewStateJob?.cancel()
        viewStateJob = viewStateScope.launch {
            HomeCircleVideoPlayManager.getPlayVideoState().collectLatest {
                // Every card collects the same state, and the position check below decides which
                // card reacts to it.
                MyLogger.d(CARE_POST_CARD_VIDEO_VIEW, "home -->curPos = ${position} | targetPos = ${it?.position}  ${it?.isPlay} ${it?.curProgress}")

                it?.apply {
                    // Emissions with a blank URL change nothing.
                    if (url.isBlank()) return@collectLatest
                    if (playUrl.isBlank()) {
                        displayPlayerView(false, curProgress)
                    } else {
                        if (this@CirclePostCardVideoView.position == this.position) {
                            displayPlayerView(isPlay, curProgress)
                        } else {
                            // Cards not at the emitted position show the cover, which also logs a
                            // stop event if they were playing.
                            displayPlayerView(false, curProgress)
                        }
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Collectors are cancelled before the observer is removed, so no flow callback runs on a
        // detached view.
        scrollStateJob?.cancel()
        viewStateJob?.cancel()
        findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(this)
        super.onDetachedFromWindow()
    }

    /**
     * POSTING delivers on the poster's thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: HomeCircleVideoCanPlayEvent) {
        addPlayerViewOnScrollStop(event.position)
    }


    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: CommonVideoPlayerCloseEvent) {
        // Only a player showing this card's current URL updates curProgress, which the next
        // addVideoPlayerView uses.
        if (currentVideoUrl == event.videoUrl) {
            MyLogger.d(CARE_POST_CARD_VIDEO_VIEW, "CommonVideoPlayerCloseEvent url pos = ${position}" + "-" + event.videoUrl + " - progress = ${event.currentTime}")
            curProgress = event.currentTime
            MyLogger.d("dev", "seek 收到 $curProgress")
        }
    }

    companion object {
        private const val CARE_POST_CARD_VIDEO_VIEW = "CarePostCardVideoView"
    }
}
