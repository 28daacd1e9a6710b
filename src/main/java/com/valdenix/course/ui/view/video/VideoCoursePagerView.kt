/*
 * Shows a module's course videos in a ViewPager with an "n/total" indicator and a mute toggle, and
 * sizes itself from the screen and an aspect ratio. Selecting a page asks VideoCoursePageManager
 * to play that index. A VideoCoursePlayFinishEvent from EventBus moves to the next page, wrapping
 * to the first. Visibility callbacks pause playback and resume it unless the user paused. initData
 * supplies the list that the indicator and the adapter read, and EventBus registration follows
 * window attach and detach.
 */
package com.valdenix.course.ui.view.video

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.valdenix.course.R
import com.valdenix.course.data.PageVideoModuleData
import com.valdenix.course.databinding.VideoCoursePagerLayoutBinding
import com.valdenix.course.event.VideoCoursePlayFinishEvent
import com.valdenix.course.statistic.VideoCourseDetailLogger
import com.valdenix.course.ui.adapter.VideoCoursePagerAdapter
import com.valdenix.course.util.VideoCoursePageManager
import com.callaria.superclass.base.extensions.getScreenHeight
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.base.extensions.ifNotValue
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.ui.expose.ExposeLogic
import com.callaria.superclass.ui.utils.DisplayUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoCoursePagerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding = VideoCoursePagerLayoutBinding.inflate(LayoutInflater.from(context), this)
    private var currentModuleData: PageVideoModuleData? = null
    private val adapter by lazy { VideoCoursePagerAdapter() }
    private var pageSource = ""
    private var source = ""
    private var muted = false
    /**
     * Width-to-height ratio. Heights are computed as width divided by this value.
     */
    private var aspectRatio: Float = 0.7f

    init {
        binding.videoCoursePagerView.adapter = adapter
        binding.videoCoursePagerView.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Updates the indicator before requesting playback, so the label already shows the new
            // page.
            override fun onPageSelected(position: Int) {
                setSelectPosition(position)
                MyLogger.d("courseVideo ", "onPageSelected position = $position")
                requestPlayAt(position)
            }
        })
        // Hiding the view always pauses. Showing it again resumes only if the pause did not come
        // from the user.
        ExposeLogic(
            view = this,
            goneCallback = {
                // 暂停
                MyLogger.d("courseVideoPager", "goneCallback")
                VideoCoursePageManager.requestPause()
            },
            exposeCallback = {
                // 播放
                MyLogger.d("courseVideoPager ", "exposeCallback")
                if (!VideoCoursePageManager.isPauseFromUser){
                    VideoCoursePageManager.requestPlay()
                }

            }
        )
        binding.ivMute.setOnClickListener { view ->
            // 600 ms 内的重复点击忽略
            val fastClickKey = com.callaria.superclass.ktx.R.id.fastClickKey
            // The tag is null before the first click, so it falls back to 0L and the first click
            // always passes the 600 ms check.
            val lastClickTime = (view.getTag(fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                if (muted) {
                    binding.ivMute.setImageResource(R.drawable.video_detail_un_mute)
                    VideoCoursePageManager.requestMuteOrUnMute(false)
                } else {
                    binding.ivMute.setImageResource(R.drawable.video_detail_mute)
                    VideoCoursePageManager.requestMuteOrUnMute(true)
                }

                // The flag is flipped only after the request, so the icon and the manager's state
                // are set from the old value before it changes.
                muted = !muted
                view.setTag(fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun initData(
        course: PageVideoModuleData,
        pageSource: String,
        clazzId: String,
        source: String,
        aspectRatio: Float
    ) {
        // Zero keeps the previous ratio, so the divisions by aspectRatio in computeVideoHeight and
        // onMeasure never use zero.
        if (aspectRatio != 0F) {
            this.aspectRatio = aspectRatio
        }
        this.pageSource = pageSource
        this.source = source
        currentModuleData = course
        binding.videoCoursePagerView.offscreenPageLimit =
            (course.courseVideoList.size - 1).ifNotValue { 1 }
        adapter.initData(
            course,
            pageSource,
            clazzId
        )
        setSelectPosition(0)
    }

    private fun setSelectPosition(position: Int) {
        binding.tvIndicator.text = "${position + 1}/${currentModuleData?.courseVideoList?.size}"
        // Elvis binds tighter than the comparison, so this is (size ?: 0) > 1. The indicator is
        // hidden for zero or one video.
        binding.tvIndicator.visible(currentModuleData?.courseVideoList?.size ?: 0 > 1)
    }

    /**
     * Clamps screenWidth / aspectRatio into the range between 60% of the screen height and 56.25%
     * of the screen width. For a 1080x2400 screen, the bounds are 607 and 1440. A ratio of 0.7
     * gives 1542, which is capped to 1440. A ratio of 1.0 gives 1080, which is kept.
     */
    private fun computeVideoHeight(): Int{
        val height = (getScreenHeight() * 0.60).toInt()
        val width = (getScreenWidth() * 0.5625f).toInt()
        // 较高的高度
        val maxNormalHeight = if (height > width) height else width
        // 较低的高度
        val minNormalHeight = if (height >= width) width else height

        val actualRadioHeight = getScreenWidth() / aspectRatio
        return if (actualRadioHeight.toInt() <= maxNormalHeight) {
            // 限制小了。
            if (actualRadioHeight.toInt() < minNormalHeight) {
                minNormalHeight
            }else{
                actualRadioHeight.toInt()
            }
        }else {
            maxNormalHeight
        }
    }

    /**
     * Ratio of screen width to the clamped height. For the 1440 example above, this is 1080 / 1440
     * = 0.75.
     */
    private fun getVideoScale(): Float {
        return getScreenWidth().toFloat() / computeVideoHeight()
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // EventBus throws if the same subscriber registers twice, so this must stay paired with
        // the unregister in onDetachedFromWindow.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    private fun requestPlayAt(position: Int) {
        VideoCoursePageManager.requestPlay(position)
    }


    private fun playNextOnFinish(position: Int) {
        // An empty URL list counts as size 1, so the modulo never divides by zero.
        val size = adapter.videoUrlList.ifEmpty { listOf("") }.size
        // For three videos, position 2 gives 0, which wraps back to the first page.
        val playPosition = (position + 1) % size
        MyLogger.d("courseVideo ", "updateSelectPositionByFinish playPosition = $playPosition")
        // With a single page, the next position equals the current one. setCurrentItem would not
        // trigger onPageSelected, so playback is requested directly to replay.
        if (playPosition == position) {
            VideoCoursePageManager.requestPlay()
        } else {
            binding.videoCoursePagerView.setCurrentItem(playPosition, true)
        }
    }

    /**
     * POSTING runs on the thread that posts the event, so the page change happens on that thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: VideoCoursePlayFinishEvent) {
        playNextOnFinish(event.position)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var optimalWidth = MeasureSpec.getSize(widthMeasureSpec)
        // 理论视频宽高
        var optimalHeight = computeVideoHeight()
        val radio1 = aspectRatio

        // Tablets fit a box with ratio getVideoScale inside the width and height. Phones derive
        // the height from the width alone and ignore computeVideoHeight.
        if (DisplayUtils.isTablet(context)) {
            val videoScale = getVideoScale()
            val currentScale = optimalWidth.toFloat() / optimalHeight.toFloat()
            MyLogger.d(
                "calculateRadio",
                "width = $optimalWidth  height = $optimalHeight  currentScale = $currentScale"
            )
            // currentScale其实代表了当前的宽高，当前scale比videoScale大，表示宽度有多余，需要根据当前高度和videoScale进行反算宽度
            if (currentScale > videoScale) {
                // For example, with height 1440 and scale 0.75, the width becomes 1080, leaving
                // side margins.
                val currentVideoHeight = (optimalHeight * videoScale).toInt()
                optimalWidth = currentVideoHeight
                VideoCourseDetailLogger.d("左右留出间距 currentScale = $currentScale  videoScale = $videoScale")
            }else {
                // 上下留出间距。
                // 当前scale 比宽高比小，表示高度有多余的空白，当前宽度和宽高比进行反算当前的高度。
                val currentVideoHeight = (optimalWidth / videoScale).toInt()
                optimalHeight = currentVideoHeight
                VideoCourseDetailLogger.d("上下留出间距 currentScale = $currentScale  videoScale = $videoScale")
            }
        }else {
            MyLogger.d("calculateRadio", "radio = $radio1")
            // A width of 1080 with ratio 0.7 gives a height of 1542.
            val currentHeight = (optimalWidth / radio1).toInt()
            optimalHeight = currentHeight
        }
        setMeasuredDimension(optimalWidth, optimalHeight)
        // Passing EXACTLY specs makes the layout measure its children at the chosen size instead
        // of the parent's original specs.
        super.onMeasure(exactlySpec(optimalWidth), exactlySpec(optimalHeight))
    }

    private fun exactlySpec(size: Int): Int {
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
    }
}
