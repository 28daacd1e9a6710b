/*
 * A home-feed card that shows a care moment's video as a cover image and lets
 * HomeCareVideoPlayManager place a shared inline player into its container. bind stores the moment
 * and its URLs, sizes the container to 9:16 and wires click handlers that open a video page at the
 * manager's current progress. While attached, two main-thread coroutines collect the manager's
 * scroll-state and play-state flows: scroll changes ask the manager to re-place the player, and
 * play-state changes switch between cover and player and report start/stop events. A
 * HomeCareVideoCanPlayEvent for this card's position adds the player with the progress last saved
 * from CommonVideoPlayerCloseEvent, and lifecycle pause/resume pauses the video or re-captures the
 * card.
 */
package com.valdenix.course.ui.view.bff.care

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import androidx.core.view.updateLayoutParams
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
import com.valdenix.coursecard.event.HomeCareVideoCanPlayEvent
import com.valdenix.coursecard.util.HomeCareVideoPlayManager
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

class CarePostCardVideoView(
    context: Context,
    attrs: AttributeSet? = null,
) : HomePagePostBaseCardView(context, attrs), DefaultLifecycleObserver {

    /**
     * Built lazily and used only to turn the moment snapshot into JSON for the short-video page;
     * DefaultIfNullFactory is added to the builder.
     */
    private val moshi: Moshi by lazy {
        Moshi.Builder()
            .add(DefaultIfNullFactory())
            .build()
    }
    /**
     * Last play state seen by displayPlayerView, so start/stop events are sent only when the state
     * changes, not on every repeated emission.
     */
    private var wasPlaying = false;
    /**
     * Start position handed to addVideoPlayerView; stays 0 until a CommonVideoPlayerCloseEvent for
     * videoUrl sets it.
     */
    private var playProgress: Int = 0
    /**
     * Moment from the last bind; while it is null the video-feed branch of openVideoPage navigates
     * nowhere.
     */
    private var moment2: Moment? = null
    private var isAutoPlay: Boolean = false
    /**
     * Jobs are kept so each attach can cancel an earlier collector before launching a new one, and
     * detach can stop both; the scopes run on Dispatchers.Main, so collectors may touch views
     * directly.
     */
    private var scrollStateJob: Job? = null
    private var viewStateJob: Job? = null
    private val scrollStateScope by lazy { CoroutineScope(Job() + Dispatchers.Main) }
    private val viewStateScope by lazy { CoroutineScope(Job() + Dispatchers.Main) }

    private var targetWidth: Int = 0
    /**
     * Placeholder height used only until the first layout pass replaces it with width times
     * aspectRatio.
     */
    private var targetHeight: Int = 171.dp
    /**
     * Height per unit of width (9:16); a container 320 px wide gets a height of 180 px.
     */
    private val aspectRatio = 0.5625f
    /**
     * Key for progress lookups in the manager and, with coverUrl, the test in hasVideoUrl.
     */
    internal var playUrl = ""
    private var videoUrl = ""
    private var coverUrl = ""
    private var lastUrl = ""

    /**
     * Clears leftover children and gives the container 12dp side margins and a black, 8dp-rounded
     * background, so areas the player or cover leave uncovered show black.
     */
    init {
        binding.placeContainer.removeAllViews()
        binding.placeContainer.updateMargin(left = 12.dp, right = 12.dp)
        binding.placeContainer.background =
            ColorDrawableUtils.ShapeDrawableBuilder()
                .setCorner(8.dp)
                .setSolidColor(Color.BLACK)
                .build()
    }

    /**
     * 主场景下滚动视频 开始播放视频数据
     */
    internal fun tryCaptureVideoCard(isOnResume: Boolean) {
        // The perf helper start is taken before the manager is asked to re-place the player for
        // this card's position; isOnResume tells the manager which path triggered the call.
        MyLogger.d("CarePostCardVideoView", "tryToCaptureVideoCard position = $position")
        CareVideoPerfTrackHelper.tryCalculateStartByCare()
        val playContainer = binding.placeContainer
        HomeCareVideoPlayManager.viewUpdateByScroll(playContainer, position, isOnResume)
    }

    private fun addViewByScrollStop(position: Int) {
        MyLogger.d(
            "CarePostCardVideoView",
            "addViewByScrollStop position = $position" + "  currentPosition = ${this.position}" + " curProgress = ${this.playProgress}"
        )
        // Each card receives the event, but only the one whose position matches adds the player;
        // all others return here.
        if (this.position != position) return
        val playContainer = binding.placeContainer
        HomeCareVideoPlayManager.addVideoPlayerView(
            playContainer,
            playUrl,
            position,
            playProgress,
            isAutoPlay
        )
    }

    private fun showCover(coverUrl: String) {
        // Clearing the drawable first stops a reused card from showing the previous moment's cover
        // while the new one loads.
        binding.videoCover.setImageDrawable(null)
        binding.videoCoverGroup.visibility = View.VISIBLE
        // Posted because measuredWidth is still 0 before layout; deferring lets the height be
        // derived from the real width.
        binding.placeContainer.post {
            initLayoutAndCover(this, coverUrl)
        }
    }

    /**
     * 初始化布局和封面图
     */
    private fun initLayoutAndCover(view: CarePostCardVideoView, coverUrl: String) {
        //初始化view大小
        view.targetWidth = view.binding.placeContainer.measuredWidth
        // With width 0 the height would also be 0, which is why this runs only from the posted
        // block.
        view.targetHeight = (view.targetWidth * view.aspectRatio).toInt()
        MyLogger.d(
            "CarePostCardVideoView",
            "init targetHeight=${view.targetHeight}" + "-targetWidth=${view.targetWidth}"
        )
        view.binding.placeContainer.updateLayoutParams {
            height = view.targetHeight
        }
        // A blank cover URL skips loading and leaves the drawable cleared above.
        if (coverUrl.isNotBlank()) {
            //加载封面图
            ImageRender.getInstance().setImage(
                view.binding.videoCover,
                coverUrl,
                com.valdenix.course.R.color.transparent,
                com.valdenix.course.R.color.transparent
            )
        }
    }

    /**
     * 出现封面隐藏 视频 还是 视频隐藏封面出现
     */
    internal fun displayPlayerView(isPlay: Boolean, curProgress: Int = 0) {
        // Playing hides the cover group so the player underneath shows; not playing brings the
        // cover back.
        binding.videoCoverGroup.visibility = if (isPlay) View.GONE else View.VISIBLE
        MyLogger.d(
            "CarePostCardVideoView",
            "displayPlayerView-isPlay=$isPlay" + "-isPlayLast=$wasPlaying" + "-curProgress = $curProgress"
        )
        // Events are sent only when the moment has a video; position + 1 reports a 1-based slot.
        data?.momentDetail?.video?.also { video ->
            if (isPlay && !wasPlaying) {
                eventHomeCommunityCareVideoStartPlay(
                    position + 1,
                    momentId,
                    momentType,
                    posterName,
                    isFirstExpose,
                    showSource,
                    redis,
                    redisKey,
                    video.videoStyle,
                    video.length,
                    blogPosition
                )
            } else if (!isPlay && wasPlaying) {
                eventHomeCommunityCareVideoStopPlay(
                    position + 1,
                    momentId,
                    momentType,
                    posterName,
                    isFirstExpose,
                    showSource,
                    redis,
                    redisKey,
                    video.videoStyle,
                    video.length,
                    curProgress.toLong(),
                    blogPosition
                )
            }

        }
        // Updated even when no video is present, so the next call compares against this value.
        wasPlaying = isPlay
    }

    internal fun hasVideoUrl(): Boolean {
        // Both URLs must be non-blank; this gates scroll capture, pause and resume.
        return playUrl.isNotBlank() && coverUrl.isNotBlank()
    }

    /**
     * 看伴 页面从新可见 去添加播放器操作
     */
    private fun captureVideoCardOnResume(view: CarePostCardVideoView) {
        // Passing true marks the resume path for the manager.
        view.tryCaptureVideoCard(true)
    }

    /**
     * 去视频详情播放
     * @param forceShowCommentDialog 进入详情页是否强制打开评论区
     */
    @SuppressLint("CheckResult")
    internal fun openVideoPage(
        video: CourseVideoData,
        currentTime: Long = 0,
        forceShowCommentDialog: Boolean = false
    ) {
        MyLogger.d(
            "CarePostCardVideoView",
            "previewVideo  url = ${video.url}" + " pos = $position" + " currentTime = $currentTime"
        )
        // The flag selects the short-video feed page or the common player page.
        if (VideoFeedManage.useVideoFeed) {
            // When moment2 is null no page opens, but the click event below is still sent.
            moment2?.apply {
                ARouter.getInstance()
                    .build("/short_video/SVMainActivity")
                    .withStringArrayList("tagList", ArrayList(momentDetail.tags.map { it.tagNumber }))
                    .withInt("momentPageType", 1)
                    .withLong("videoPosition", currentTime)
                    .withString("momentNumber", momentDetail.momentNumber)
                    .withString("pageFrom", "Care")
                    .withBoolean("forceShowCommentDialog", forceShowCommentDialog)
                    .withString("snapshotData", moshi.adapter(RecommendCardData::class.java).toJson(this.parseRecommendCardData()))
                    .navigation(context)
            }
        } else{
            // Style 1 both hides the full-screen button and locks portrait orientation.
            val hideFullScreenButton = video.videoStyle == 1

            ARouter.getInstance()
                .build("/videoplayer/CommonVideoPlayerActivity")
                .withString("videoUrl", video.url)
                .withInt("screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .withBoolean("isHiddenFullScreenButton", hideFullScreenButton)
                .withBoolean("isLockPortraitDirection", hideFullScreenButton)
                .withLong("currentTime", currentTime)
                .navigation(context)
        }

        // Sent after navigation in either branch.
        eventHomeCommunityCareVideoClick(
            position + 1,
            momentId,
            momentType,
            posterName,
            isFirstExpose,
            showSource,
            redis,
            redisKey,
            video.videoStyle,
            blogPosition
        )
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        super.bind(moduleInfo, isAppend, hasMore)
        //接收数据 初始化封面
        this.moment2 = moduleInfo.careMoment
        // Position used to match play-state emissions and can-play events to this card.
        this.position = moduleInfo.realItemPosition
        moduleInfo.careMoment.momentDetail.video.also { video ->
            lastUrl = video.url
            playUrl = video.url
            coverUrl = video.coverUrl
            // Kept apart from playUrl as the key that CommonVideoPlayerCloseEvent is matched
            // against.
            videoUrl = playUrl
            //视频内容
            showCover(video.coverUrl)
            //事件
            binding.placeContainer.apply {
                visible()
                setOnClickListener {
                    // Debounce: the fastClickKey tag holds the last accepted click time, and a
                    // missing tag counts as 0 so the first click passes. If the last click was at
                    // 10,000 ms, a click at 10,400 ms gives 400, which is not over 600, so it is
                    // ignored.
                    if (SystemClock.elapsedRealtime() - ((it.getTag(R.id.fastClickKey) ?: 0L) as Long) > 600L
                    ) {
                        // The manager's progress for this URL and position becomes the start time,
                        // so the page continues where the inline player was.
                        openVideoPage(
                            video,
                            HomeCareVideoPlayManager.getPlayProgress(playUrl, position).toLong(),
                            false
                        )
                        it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }

            }

            // Tapping anywhere on the card opens the same page without forcing the comment dialog.
            binding.cvCardContainer.setOnClickListener {
                if (SystemClock.elapsedRealtime() - ((it.getTag(R.id.fastClickKey) ?: 0L) as Long) > 600L
                ) {
                    openVideoPage(
                        video,
                        HomeCareVideoPlayManager.getPlayProgress(playUrl, position).toLong(),
                        false
                    )
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }

            //去详情页评论区
            listOf(binding.ivComment, binding.tvComment).forEach {
                // Icon and text both open the page with the comment dialog forced and send a
                // comment-click event; each view keeps its own debounce tag.
                it.setOnClickListener { v ->
                    if (SystemClock.elapsedRealtime() - ((v.getTag(R.id.fastClickKey) ?: 0L) as Long) > 600L
                    ) {
                        openVideoPage(
                            video,
                            HomeCareVideoPlayManager.getPlayProgress(playUrl, position).toLong(),
                            true
                        )
                        eventHomeCommunityCareCommentClick(
                            position + 1,
                            momentId,
                            momentType,
                            posterName,
                            isFirstExpose,
                            showSource,
                            redis,
                            redisKey,
                            blogPosition
                        )
                        v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Observing the lifecycle is what makes onPause/onResume below run; the observer is
        // removed on detach.
        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(this)
        // Cancelling first keeps repeated attaches from leaving duplicate collectors on the same
        // flow.
        scrollStateJob?.cancel()
        scrollStateJob = scrollStateScope.launch {
            HomeCareVideoPlayManager.getRecyclerViewScrollState().collectLatest {
                // A value of -1 is skipped; the capture is posted so it runs after pending layout.
                if (hasVideoUrl() && it != -1) {
                    binding.placeContainer.post { tryCaptureVideoCard(false) }
                }
            }
        }
        viewStateJob?.cancel()
        viewStateJob = viewStateScope.launch {
            HomeCareVideoPlayManager.getPlayVideoState().collectLatest {
                MyLogger.d(
                    "CarePostCardVideoView",
                    "home -->curPos = $position" + " | targetPos = ${it?.position}" + "  ${it?.isPlay}" + " ${it?.curProgress}"
                )
                //过滤init初始化的playState
                if (it == null || it.url.isBlank()) {
                    //pass
                } else if (playUrl.isBlank()) {
                    //not init
                    displayPlayerView(false, it.curProgress)
                } else if (position != it.position) {
                    //播放目标不同
                    displayPlayerView(false, it.curProgress)
                } else {
                    // Null or blank-URL states are ignored; a card with no playUrl or a different
                    // position shows its cover (sending stop if it was playing), and only the
                    // matching position follows isPlay.
                    displayPlayerView(it.isPlay, it.curProgress)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Only the jobs are cancelled; the scopes' own jobs stay active, so the next attach can
        // launch in them again.
        scrollStateJob?.cancel()
        viewStateJob?.cancel()
        findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(this)
        super.onDetachedFromWindow()
    }

    /**
     * 触发 view添加播放器
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: HomeCareVideoCanPlayEvent) {
        // ThreadMode.POSTING runs this on whichever thread posted the event.
        addViewByScrollStop(event.position)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // The perf start is reset on every pause, but the shared video is paused only by cards
        // that have a video.
        CareVideoPerfTrackHelper.resetCalculateStartByCare()
        if (hasVideoUrl()) {
            HomeCareVideoPlayManager.pauseVideo()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (hasVideoUrl()) {
            MyLogger.d("CarePostCardVideoView", "onResume position = $position")
            // Posted so the capture runs after any pending layout of the resumed page.
            post { captureVideoCardOnResume(this) }
        }
    }

    /**
     * 更新seek
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: CommonVideoPlayerCloseEvent) {
        // Only the close of this card's own video updates playProgress, which the next
        // addViewByScrollStop passes to the player.
        if (videoUrl == event.videoUrl) {
            MyLogger.d(
                "CarePostCardVideoView",
                "CommonVideoPlayerCloseEvent url pos = $position-${event.videoUrl}" + " - progress = ${event.currentTime}"
            )
            playProgress = event.currentTime
            MyLogger.d("dev", "seek 收到 ${playProgress}")
        }
    }
}
