/*
 * A home-feed series course card that shows a cover image and swaps it for an inline video player
 * when the shared HomeCardVideoPlayManager picks its list position. bind() stores the item
 * position and play URL, then passes a CourseCardUiState to the base card. While attached, two
 * coroutines collect the manager's scroll-state and play-state flows: scroll emissions lead to
 * tryCaptureVideoCard, and play-state emissions show or hide the cover through updatePlayState.
 * Lifecycle pause and resume pause the shared player or capture the card again after a post.
 * initView wires exposure tracking, and clicks write the shared currentRecommendPosition.
 */
package com.valdenix.course.ui.view.video

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.valdenix.course.R
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.event.HomeRecommendFeedRefreshEvent
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.homePageCommonParams
import com.valdenix.coursecard.data.CourseCardUiState
import com.valdenix.coursecard.event.HomeVideoCanPlayEvent
import com.valdenix.coursecard.ui.view.SeriesCardView
import com.valdenix.coursecard.util.HomeCardVideoPlayManager
import com.valdenix.coursedata.api.model.Course
import com.valdenix.coursedata.api.model.WaterFallEnum
import com.valdenix.coursedata.api.util.getRealDetailSource
import com.valdenix.coursedata.api.util.getRealEnrollSource
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.ifNotValue
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.common.util.loadImageDrawable
import com.callaria.superclass.helper.VideoPerfTrackHelper
import com.callaria.superclass.statistic.cardClickByRecommend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeVideoSeriesCourseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SeriesCardView(context, attrs), HomepageViewProxy, DefaultLifecycleObserver {

    /**
     * One value shared by every instance: each button or card click on any card overwrites it, and
     * it stays -1 until the first click.
     */
    companion object {
        //记录本次上报点击的推荐位
        var currentRecommendPosition = -1
    }

    /**
     * Raw URL of the first video, used only as the click-tracking payload; playUrl below is what
     * the player gets.
     */
    private var videoUrl = ""

    // item 在列表中的位置
    var itemPosition: Int = 0

    private var scrollStateJob: Job? = null

    private var viewStateJob: Job? = null

    private var exposeLogic: HomePageExposeLogic? = null

    /**
     * Created on first attach; only the jobs launched in it are cancelled, on detach and before
     * each relaunch.
     */
    private val scrollStateScope by lazy {
        CoroutineScope(Job() + Dispatchers.Main)
    }

    private val viewStateScope by lazy {
        CoroutineScope(Job() + Dispatchers.Main)
    }

    /**
     * Persisted in common prefs and shared across all cards and launches; 0 means unset, so the
     * first size stored by adjustSpaceHeader is the one initView uses later.
     */
    private var localImageWidth: Int
        get() = Storage.commonPrefs.getInt("series_image_max_width", 0)
        set(value) {
            Storage.commonPrefs.putInt("series_image_max_width", value)
        }

    // 添加一次播放器
    private fun addPlayerOnScrollStop(position: Int) {
        MyLogger.d("SeriesCard", "addViewByScrollStop position = $position  currentPosition = $itemPosition")
        // Only the card whose position matches attaches the player; an event for position 4 is
        // ignored by cards at 3 and 5.
        if (itemPosition == position) {
            HomeCardVideoPlayManager.addVideoPlayerView(binding.videoPlayerContainer, playUrl, position)
        }
    }

    // 是否显示图片
    fun updatePlayState(isPlay: Boolean) {
        binding.ivCard.visible(!isPlay)
        binding.teacherAvatar.visible(!isPlay)
        // Reloading the cover brings back the image views that playback hid.
        if (!isPlay) {
            course?.let { updateImageView(it) }
        }
        binding.ivVideoIcon.visible(!isPlay && hasPlayableVideo())
        if (isPlay) {
            // Missing course or video falls back to "-1", -1 and -1L.
            trackVideoPlayExposure(
                course?.clazzId ?: "-1",
                course?.courseType ?: -1,
                course?.courseVideoList?.firstOrNull()?.videoId ?: -1L
            )
        }
    }

    fun hasPlayableVideo(): Boolean {
        val firstVideo = course?.courseVideoList?.firstOrNull()
        val coverUrl = firstVideo?.coverUrl
        // All three must hold: the course is a video card, playUrl is not blank and the first
        // video has a cover; a blank cover alone rules out auto-play and the pause or resume
        // handling.
        return course?.isVideoCard == true
                && playUrl.isNotBlank()
                && !coverUrl.isNullOrBlank()
    }

    var playUrl = ""

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        val cardData = moduleInfo.recommendCardData
        // A NONE card binds nothing, so position and URLs keep whatever an earlier bind left.
        if (cardData.cardCode == WaterFallEnum.NONE) {
            return
        }
        itemPosition = moduleInfo.realItemPosition
        cardData.cardData.course.courseVideoList.firstOrNull()?.let {
            videoUrl = it.videoUrl
            // targetUrl wins when present; with a blank targetUrl and videoUrl "a.mp4", playUrl
            // becomes "a.mp4".
            playUrl = if (it.targetUrl.isNotBlank()) {
                it.targetUrl
            } else {
                it.videoUrl
            }
        }
        bind(
            CourseCardUiState(
            itemPosition,
            cardData.getRealEnrollSource(),
            cardData.getRealDetailSource(),
            cardData.cardData.course
        ))
    }

    override val isFromHome: Boolean get() {
        return true
    }

    override val isVideoCourse: Boolean get() {
        return true
    }

    /**
     * A ratio of 1.0 keeps the card square.
     */
    override val aspectRadio: Float get() {
        return 1.0f
    }

    override fun btnClickAction() {
        super.btnClickAction()
        currentRecommendPosition = itemPosition
    }

    override fun cardClickAction() {
        super.cardClickAction()
        // Click tracking sends the raw video URL, not playUrl.
        cardClickByRecommend(videoUrl, itemPosition)
        currentRecommendPosition = itemPosition
    }

    override fun initView(subjectId: Int, moduleCode: String) {
        binding.spaceHeader.layoutParams = binding.spaceHeader.layoutParams.apply {
            // Uses the persisted width, with 130 dp as the ifNotValue fallback.
            height = localImageWidth.ifNotValue { getDp(130) }
        }
        setStatisticParam(
            homePageCommonParams,
            "$subjectId",
            "5311152778602496",
            "home"
        )
        // Position and clazzId are read through lambdas, so a recycled view reports its current
        // binding; first exposure tracks with false and effective exposure with true.
        exposeLogic = HomePageExposeLogic(
            view = this,
            subjectId = subjectId,
            obtainPosition = { itemPosition },
            moduleCode = moduleCode,
            obtainBizId = { course?.clazzId ?: "" },
            exposeCallback = { firstExpose ->
                this.firstExpose = firstExpose
                trackCardShow(false)
            }
        ).apply {
            registerEffectiveExposeCallback { _, _ ->
                trackCardShow(true)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Clears a player view left from an earlier attachment so the manager can add a fresh one.
        if (binding.videoPlayerContainer.childCount != 0) {
            binding.videoPlayerContainer.removeAllViews()
        }
        (this.findViewTreeLifecycleOwner() as? LifecycleOwner)?.lifecycle?.addObserver(this)
        scrollStateJob?.cancel()
        scrollStateJob = scrollStateScope.launch {
            HomeCardVideoPlayManager.recyclerViewScrollState?.collectLatest {
                // A null or any value other than -1 triggers a capture; an emission of 0 captures,
                // -1 does nothing.
                if (hasPlayableVideo() && (it == null || it != -1)) {
                    // Posting defers the capture to a later main-thread message.
                    binding.videoPlayerContainer.post {
                        tryCaptureVideoCard()
                    }
                }
            }
        }
        viewStateJob?.cancel()
        viewStateJob = viewStateScope.launch {
            HomeCardVideoPlayManager.playVideoState?.collectLatest {
                MyLogger.d("SeriesCard", "home --> ${it?.position}  ${it?.isPlay}")
                // Null states or blank URLs are ignored; a card with no playUrl or another
                // position shows its cover, and only the matching position follows isPlay, so a
                // playing state for 7 hides the cover at 7 and restores it at 6.
                if (it != null && it.url.isNotBlank()) {
                    if (playUrl.isBlank()) {
                        updatePlayState(false)
                    } else if (itemPosition != it.position) {
                        updatePlayState(false)
                    } else {
                        updatePlayState(it.isPlay)
                    }
                }
            }
        }
    }

    fun tryCaptureVideoCard() {
        MyLogger.d("SeriesCard", "tryToCaptureVideoCard position = $itemPosition")
        // Marks a perf start point, then lets the manager decide from the container and position
        // whether this card plays.
        VideoPerfTrackHelper.tryCalculateStartByRecommend()
        HomeCardVideoPlayManager.viewUpdateByScroll(binding.videoPlayerContainer, itemPosition)
    }

    override fun onDetachedFromWindow() {
        // Collectors stop before the base detach so no emission touches a detached view.
        scrollStateJob?.cancel()
        viewStateJob?.cancel()
        (this.findViewTreeLifecycleOwner() as? LifecycleOwner)?.lifecycle?.removeObserver(this)
        super.onDetachedFromWindow()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: HomeVideoCanPlayEvent) {
        addPlayerOnScrollStop(event.position)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Resets the perf start so a later resume is timed afresh; only playable cards pause the
        // shared player.
        VideoPerfTrackHelper.resetCalculateStartByRecommend()
        if (hasPlayableVideo()) {
            HomeCardVideoPlayManager.pauseVideo()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (hasPlayableVideo()) {
            // Posting waits for the resumed view before capturing.
            this@HomeVideoSeriesCourseView.post {
                captureVideoCardOnResume(this)
            }
        }
    }

    private fun captureVideoCardOnResume(view: HomeVideoSeriesCourseView) {
        view.tryCaptureVideoCard()
    }

    override fun updateHeaderView() {
        binding.ivVideoIcon.visible()
        binding.spaceHeader.post {
            adjustSpaceHeader(this)
        }
        course?.let {
            updateImageView(it)
        }
    }

    private fun adjustSpaceHeader(view: HomeVideoSeriesCourseView) {
        val viewWidth = view.width
        val viewHeight = view.height
        // The header is a square of the smaller side; a 360 by 420 view gives 360.
        val min = viewWidth.coerceAtMost(viewHeight)
        // Only written while unset, so the first measured card fixes the value for all later
        // initView calls.
        if (view.localImageWidth == 0) {
            view.localImageWidth = min
        }
        val headerLp = view.binding.spaceHeader.layoutParams
        if (headerLp == null) {
            throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
        } else {
            headerLp.width = min
            headerLp.height = min
            view.binding.spaceHeader.layoutParams = headerLp
        }
    }

    override fun updateImageView(it: Course) {
        binding.ivCard.visible()
        binding.teacherAvatar.visible()

        // Reads the bound course's first cover; inside the callback, it is the loaded drawable and
        // shadows the parameter.
        val coverUrl = course?.courseVideoList?.firstOrNull()?.coverUrl
        loadImageDrawable(context, coverUrl ?: "") {
            // On success the avatar hides and the cover shows the drawable; on failure the avatar
            // shows the default picture, center-cropped.
            if (it != null) {
                binding.teacherAvatar.gone()
                binding.ivCard.setImageDrawable(it)
            } else {
                binding.teacherAvatar.scaleType = ImageView.ScaleType.CENTER_CROP
                binding.teacherAvatar.setImageDrawable(
                    ContextCompat.getDrawable(
                        binding.teacherAvatar.context, R.drawable.default_pic_home_video_series_course_view
                    )
                )
            }
        }
    }

    private fun trackVideoPlayExposure(
        clazzNumber: String,
        courseType: Int,
        videoId: Long
    ) {
        // Page source, page id and list order are fixed; only class number, course type and video
        // id vary.
        Tracker.d("推荐流课程卡片外显视频播放")
            .withString("page_source", "5311152778602496".ifBlank { "-1" })
            .withString("page_id", "5311152778602496".ifBlank { "-1" })
            .withString("clazz_number", clazzNumber.ifBlank { "-1" })
            .withInt("course_type", courseType)
            .withLong("video_id", videoId)
            .withString("list_order", "1")
            .track("12564109878781952")
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: HomeRecommendFeedRefreshEvent) {
        // A feed refresh resets the first-count exposure so cards can report first exposure again.
        exposeLogic?.notifyFirstCountExposeByRefresh()
    }
}
