/*
 * Hosts one course video in a paged list. It sets up a looping player with render, gesture, mask
 * and control components, then waits for videoPlaySuccess to supply the course, its position and
 * the reporting context. Playback starts through requestPlay or preLoadPlay: the existing stream
 * is either resumed through the control component or rebuilt from the course entry at position.
 * Player events come back through onEvent, which reports the start once per first frame, records
 * pauses and completion, and flags the view for a rebuild after completion. The first-frame
 * listener hides the loading placeholders, resumes play when VideoCoursePageManager allows this
 * position, and triggers preloading.
 */
package com.valdenix.course.ui.view.video

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.valdenix.course.data.PageVideoModuleData
import com.valdenix.course.data.toVideoPlayData
import com.valdenix.course.databinding.ViewVideoCoursePlayerLayoutBinding
import com.valdenix.course.event.VideoCoursePlayFinishEvent
import com.valdenix.course.statistic.VideoCourseDetailLogger
import com.valdenix.course.statistic.videoCoursePlayFinish
import com.valdenix.course.statistic.videoCoursePlayStart
import com.valdenix.course.ui.component.VideoCourseControlComponent
import com.valdenix.course.ui.component.VideoCourseGestureComponent
import com.valdenix.course.util.VideoCourseDetailJumpManager
import com.valdenix.course.util.VideoCoursePageCacheManager
import com.valdenix.course.util.VideoCoursePageManager
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.component.BaseComponent
import com.callaria.superclass.component.impl.masked.MaskedComponent
import com.callaria.superclass.component.impl.render.RenderComponent
import com.callaria.superclass.config.VideoPerfConfig
import com.callaria.superclass.config.VideoPlayerConfig
import com.callaria.superclass.config.VideoPlayerStatus
import com.callaria.superclass.event.PlayerBundlePool
import com.callaria.superclass.helper.VideoPerfTrackHelper
import com.callaria.superclass.listeners.OnPlayerFirstFrameListener
import com.callaria.superclass.listeners.PlayEventListener
import com.callaria.superclass.ui.utils.ImageRender
import com.zenberix.wzzbvideoplayer.render.AspectRatio
import org.greenrobot.eventbus.EventBus

// 单个播放容器 播放 暂停
class VideoCoursePlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PlayEventListener {

    /**
     * Inflated with attachToParent set to true, so the layout becomes this view's child at
     * construction.
     */
    private val binding = ViewVideoCoursePlayerLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Although lazy, it is created during init because the component list reads it; requestPlay,
     * requestPause and bind all use this same instance.
     */
    private val videoCourseComponent by lazy { VideoCourseControlComponent(context) }

    private var pageSource: String = ""
    private var clazzId: String = ""
    private var course: PageVideoModuleData? = null  // 课程信息
    /**
     * Set on the completion status and cleared by requestPlay; while true, requestPause does
     * nothing.
     */
    private var playbackCompleted = false
    /**
     * Starts true so the first requestPlay builds playback through playVideoAt instead of
     * resuming. It is set back to true on completion.
     */
    private var needRecreate = true
    /**
     * Index into course.courseVideoList and the key passed to VideoCoursePageManager;
     * videoPlaySuccess assigns it.
     */
    var position: Int = 0 // 播放位置
    /**
     * Reset in onFirstFrame just before requestPlay, so each first frame can produce one new start
     * report.
     */
    private var playStartReported = false  // 标记是否已经上报过开始播放事件

    init {
        binding.videoPlayer.apply {
            // Tablets use MATCH_PARENT and phones FILL_PARENT as the aspect ratio.
            initPlayer(
                VideoPlayerConfig(
                    supportLooping = true,
                    initComponent = listOf<BaseComponent>(
                        RenderComponent(context),
                        VideoCourseGestureComponent(context),//手势控制
                        MaskedComponent(context), //遮罩
                        videoCourseComponent,
                    ),
                    aspectRatio = if (DisplayUtils.isTablet(context)) AspectRatio.AspectRatio_MATCH_PARENT else AspectRatio.AspectRatio_FILL_PARENT
                )
            )
            // Registers this view so onEvent receives the player's event codes.
            addEventListener(this@VideoCoursePlayerView)
            addOnFirstFrameListener(object : OnPlayerFirstFrameListener {
                override fun onFirstFrame() {
                    // Only the first item moves the cache flag from HIT_CACHE to FIRST_FRAME. Any
                    // other value is left unchanged.
                    if (position == 0) {
                        if (VideoDetailPage.videoDataIsFromCache == VideoDetailPage.HIT_CACHE) {
                            VideoDetailPage.videoDataIsFromCache = VideoDetailPage.FIRST_FRAME
                        }
                    }
                    hideLoadingViews()
                    MyLogger.d("courseVideo ", "onFirstFrame position = $position")
                    //播完了之后再来一次 所以要判断
                    if (VideoCoursePageManager.canPlay(position)) {
                        playStartReported = false  // 重置上报状态，准备上报第一帧的播放开始事件
                        requestPlay()
                    }
                    // Runs whether or not canPlay passed.
                    VideoCoursePageManager.preLoadByFirstFrame(position)
                }
            })
        }
    }

    private fun hideLoadingViews() {
        binding.viewLoadingBg.gone()
        binding.sloganLoading.gone()
        binding.firstFrame.gone()
    }

    /**
     * A non-blank URL shows the cover image and hides the slogan but leaves viewLoadingBg as it
     * is. A blank URL hides the cover, and only position 0 falls back to the loading background
     * and slogan.
     */
    private fun showFirstFrame(firstFrameUrl: String) {
        if (firstFrameUrl.isNotBlank()) {
            ImageRender.getInstance().setImage(binding.firstFrame, firstFrameUrl, 0)
            binding.firstFrame.visible()
            binding.sloganLoading.gone()
        } else {
            VideoCoursePageCacheManager.log("firstFrameUrl is blank")
            binding.firstFrame.gone()
            if (position == 0) {
                binding.viewLoadingBg.visible()
                binding.sloganLoading.visible()
            }
        }
    }

    private fun playVideoAt(pos: Int = 0) {
        MyLogger.d("courseVideo ", "load position = $pos")
        // Nothing starts if course is unset or toVideoPlayData returns null for pos.
        course?.let {
            it.toVideoPlayData(pos)?.let { it1 -> binding.videoPlayer.startPlay(it1) }
        }
    }

    private fun reportPlayFinish() {
        // Falls back to -1 and -1L when course is unset or position is outside courseVideoList;
        // reportPlayStart uses the same fallbacks.
        val courseType = course?.courseType ?: -1
        val videoId = course?.courseVideoList?.getOrNull(position)?.videoId ?: -1L
        videoCoursePlayFinish(pageSource, clazzId, courseType, videoId, position)
    }

    private fun reportPlayStart() {
        val courseType = course?.courseType ?: -1
        val videoId = course?.courseVideoList?.getOrNull(position)?.videoId ?: -1L
        videoCoursePlayStart(pageSource, clazzId, courseType, videoId, position)
    }

    /**
     * 更新seekbar约束
     */
    private fun updateSeekbarConstraints() {
        val set = ConstraintSet()
        // Cloning the current root constraints keeps everything else and changes only the
        // seekbar's start and end.
        set.clone(binding.root)
        // On a tablet the seekbar spans the parent; on a phone it is aligned to the player's
        // edges.
        val endToStartTarget = if (DisplayUtils.isTablet(context)) {
            ConstraintSet.PARENT_ID
        } else {
            binding.videoPlayer.id
        }
        set.connect(binding.placeholderSeekbar.id, ConstraintSet.START, endToStartTarget, ConstraintSet.START)
        set.connect(binding.placeholderSeekbar.id, ConstraintSet.END, endToStartTarget, ConstraintSet.END)
        set.applyTo(binding.root)
    }

    val isPlaying: Boolean
        get() = binding.videoPlayer.isPlaying

    fun muteOrUnMute(isMute: Boolean) {
        if (isMute) {
            binding.videoPlayer.mute()
        } else {
            binding.videoPlayer.unMute()
        }
    }

    override fun onEvent(eventCode: Int, bundle: Bundle) {
        when (eventCode) {
            // 播放器状态变化
            -99031 -> {
                // The status arrives as a serializable under "serializable_data" and is compared
                // by equality with the completed state.
                val playerStatus = bundle.getSerializable("serializable_data")
                if (playerStatus == VideoPlayerStatus.STATE_PLAYBACK_COMPLETED) {
                    playbackCompleted = true
                    needRecreate = true
                    course?.let {
                        // On completion the order is: upload the hubble data, post
                        // VideoCoursePlayFinishEvent, then the finish statistic.
                        VideoCourseDetailJumpManager.uploadHubbleByPauseOrPlayFinish(
                            pageSource,
                            it,
                            position
                        )
                    }
                    // 发送事件通知播放完成
                    EventBus.getDefault().post(VideoCoursePlayFinishEvent(position))
                    reportPlayFinish()
                }
            }

            // 开始播放
            1005 -> {
                // Ensures one start report per first frame, even if the player sends 1005 several
                // times after resuming.
                if (!playStartReported) {
                    playStartReported = true
                    reportPlayStart()
                }
                VideoCourseDetailLogger.d("play ,position = $position")
                VideoCourseDetailJumpManager.addPosition(position)
                // Timestamp of the latest play event, kept in the shared jump manager.
                VideoCourseDetailJumpManager.currentPlayTime = System.currentTimeMillis()
            }

            // 暂停
            1006 -> {
                VideoCourseDetailLogger.d("pause ,position = $position")
                course?.let { VideoCourseDetailJumpManager.uploadHubbleByPauseOrPlayFinish(pageSource, it, position) }
            }

            // 播放下一个
            1015 -> {
                VideoCourseDetailLogger.d("play next")
                // Reloads the current position, not position + 1.
                playVideoAt(position)
            }
        }
    }

    //预加载
    fun preLoadPlay() {
        playVideoAt(position)
    }

    //请求暂停播放 使用player的判断
    fun requestPause() {
        // Skips the request when playback already completed or the player is not playing.
        if (!playbackCompleted && binding.videoPlayer.isPlaying) {
            MyLogger.d("courseVideo ", "requestPause play position = $position")
            videoCourseComponent.requestPause(PlayerBundlePool.obtain())
        }
    }

    //请求继续播放
    fun requestPlay() {
        if (!VideoCoursePageManager.canPlay(position)) {
            requestPause()
        }
        //若没有url则需要新建播放
        if (binding.videoPlayer.currentUrl.isNotBlank() && !needRecreate) {
            MyLogger.e("courseVideo ", "requestPlay position = $position")
            videoCourseComponent.requestPlay(PlayerBundlePool.obtain())
        } else {
            MyLogger.e("courseVideo ", "create play position = $position")
            playVideoAt(position)
        }
        // Cleared after either path, so the next call resumes unless completion sets needRecreate
        // again.
        playbackCompleted = false
        needRecreate = false
    }

    //重置播放url
    fun resetUrl() {
        binding.videoPlayer.resetUrl()
    }

    fun videoPlaySuccess(
        course: PageVideoModuleData,
        pageSource: String,
        clazzId: String,
        position: Int
    ) {
        // Must run before any play call, because playVideoAt and the reports read course,
        // pageSource and clazzId.
        this.pageSource = pageSource
        this.clazzId = clazzId
        this.course = course
        val videoUrl = course.courseVideoList.getOrNull(position)?.videoUrl.orEmpty()
        val firstFrameUrl = course.courseVideoList.getOrNull(position)?.firstFrameUrl.orEmpty()
        // Only position 0 with a non-blank URL binds the detail page's perf-tracking config.
        if (videoUrl.isNotBlank() && position == 0) {
            val perfConfig = VideoPerfConfig(
                videoUrl,
                "video_detail",
                VideoPerfTrackHelper.videoDetailPlayId
            )
            binding.videoPlayer.bindPerfConfig(perfConfig)
        }
        // Assigned before showFirstFrame, which checks position to decide on the loading
        // placeholders.
        this.position = position
        showFirstFrame(firstFrameUrl)
        MyLogger.d("courseVideo ", "videoPlaySuccess position = $position")
        // Hands the course and the normal seekbar to the control component; the seekbar
        // constraints are then set for tablet or phone.
        videoCourseComponent.bind(course, pageSource, binding.seekBarNormal, position)
        updateSeekbarConstraints()
    }
}
