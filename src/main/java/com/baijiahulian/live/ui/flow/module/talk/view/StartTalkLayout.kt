/*
 * Shows the start-talk audio overlay: a background panel holding a StartTalkView that turns audio
 * into a volume flag, an SVGA animation driven by that flag, and a hint toast above the panel.
 * bindData starts audio, loads the animation and shows the hint; raw audio then arrives through
 * inputByteBuffer and is passed to the inner view. Volume changes come back from StartTalkView,
 * play or freeze the animation, and are forwarded through onVolumeChange. The layout removes
 * itself from its parent when the hosting activity stops, and detaching stops the animation, the
 * hint timer and the lifecycle observer.
 */
package com.baijiahulian.live.ui.flow.module.talk.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.ext.loadSVGAByClassType
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix.common.support.tracker.LiveLog
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.opensource.svgaplayer.SVGAImageView
import com.zenberix.livecore.context.LiveRoom

/**
 * 收音浮层 view
 */
class StartTalkLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Diameter in dp given to the inner StartTalkView as dependSize through getDp.
         */
        private const val SVGA_SIZE = 50

        /**
         * Asset key passed to loadSVGAByClassType when bindData loads the animation.
         */
        private const val SVGA_START_TALK_BASE = "flow_start_talk"
    }

    // 判断是否实时同音量变化
    var onVolumeChange: ((isVolumeChange: Boolean) -> Unit)? = null

    // 标记是否已经上报过音量
    private var isReportVolume = false

    /**
     * Taken from the context on attach only when the context is a FragmentActivity; otherwise it
     * stays null and no stop observer is registered.
     */
    private var lifecycle: Lifecycle? = null

    /**
     * Main-thread handler used only for the hint's hide timer; its messages are cleared on each
     * new hint and on detach.
     */
    private val handler = Handler(Looper.getMainLooper())

    // 显示背景，包含动画和音波
    private val contentLayout = FrameLayout(context)

    // 显示流渲染view，用于获取音量
    private val talkView = StartTalkView(context).apply {
        dependSize = getDp(SVGA_SIZE)
        // Receives only changes of the volume flag, because StartTalkView compares with its
        // previous value before calling back.
        volumeChange = {
            handleTalkAnim(it)
            onVolumeChange?.invoke(it)
        }
    }

    // 显示动画
    private val volumeIv = SVGAImageView(context)

    // 显示提示的view
    private val speakHintTv = TextView(context).apply {
        text = "请说话"
        setTextColor(ContextCompat.getColor(context, android.R.color.white))
        textSize = 14f
        setPadding(getDp(12), getDp(8), getDp(12), getDp(12))
        background = ContextCompat.getDrawable(context, R.drawable.flow_start_talk_bg_toast)
        visibility = GONE
    }

    // 当前麦克风对应的QuestionId
    private var questionId = ""

    /**
     * The panel is added before the hint, so the hint draws on top; both get bottom gravity, but
     * onLayout then moves the hint above the panel.
     */
    init {
        contentLayout.background = ContextCompat.getDrawable(
            context, R.drawable.live_bg_start_talk
        )

        contentLayout.addView(talkView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        })

        // Fixed 71x68 dp animation centred over the volume view.
        contentLayout.addView(volumeIv, LayoutParams(getDp(71), getDp(68)).apply {
            gravity = Gravity.CENTER
        })

        addView(contentLayout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        })

        addView(speakHintTv, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        })
    }

    /**
     * questionId is stored first because handleTalkAnim sends it with the first volume report;
     * intervalTime goes through to StartTalkView for its audio sampling.
     */
    fun bindData(liveRoom: LiveRoom?, publishStream: Boolean, mixer: String, intervalTime: Long = 100L, questionId: String = "") {
        this.questionId = questionId
        talkView.bindData(liveRoom, publishStream, mixer, intervalTime)
        // On a successful load the animation is parked on frame 0, so it stays still until volume
        // is detected; a load failure is only logged.
        volumeIv.loadSVGAByClassType(SVGA_START_TALK_BASE, {
            volumeIv.stepToFrame(0, false)
        }, {
            LiveLog.record("start_talk", "svga error")
        })

        // Calling bindData again restarts the hint's 3 second display.
        showSpeakHint()
    }

    fun inputByteBuffer(arrayList: ByteArray) {
        talkView.inputByteBuffer(arrayList)
    }

    /**
     * true plays the SVGA animation; false stops it on frame 0.
     */
    private fun handleTalkAnim(hasVolume: Boolean) {
        if (hasVolume) {
            volumeIv.startAnimation()
        } else {
            volumeIv.stepToFrame(0, false)
        }
        // The volume report is sent at most once per layout instance, because isReportVolume is
        // never reset.
        if (hasVolume && !isReportVolume) {
            Tracker4Flow.reportStartTalkVolume(questionId)
            isReportVolume = true
        }
    }

    /**
     * 显示提示view
     */
    private fun showSpeakHint() {
        // Cancels a pending hide, so a second call keeps the hint for a full 3 seconds from now.
        handler.removeCallbacksAndMessages(null)
        speakHintTv.visibility = View.VISIBLE
        // A layout pass is needed because onMeasure adds the hint height to this view's height
        // only while the hint is visible.
        requestLayout()

        handler.postDelayed({
            speakHintTv.visibility = View.GONE
            requestLayout()
        }, 3000L)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (lifecycle == null) {
            lifecycle = (context as? FragmentActivity)?.lifecycle
        }
        // Added on every attach and removed again on detach.
        lifecycle?.addObserver(lifecycleObserver)
        // Reported on each attach, including a re-attach of the same instance.
        Tracker4Flow.reportStartTalkBrowse()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // stopAnimation(true) also clears the shown frame.
        if (volumeIv.isAnimating) {
            volumeIv.stopAnimation(true)
        }
        handler.removeCallbacksAndMessages(null)
        lifecycle?.removeObserver(lifecycleObserver)
    }

    /**
     * When the activity stops, the layout removes itself from its parent, which then runs
     * onDetachedFromWindow for cleanup.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            (parent as? ViewGroup)?.removeView(this@StartTalkLayout)
        }
    }

    /**
     * Places the hint centred horizontally and 5 dp above the panel's top edge. Example: width
     * 300, hint 100x40, panel top 45 and 5 dp = 5 px give left 100 and top 0, which fills the
     * extra height reserved in onMeasure.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (speakHintTv.visibility != View.GONE && contentLayout.measuredHeight > 0) {
            val realWidth = measuredWidth
            val childW = speakHintTv.measuredWidth
            val childH = speakHintTv.measuredHeight
            val y = contentLayout.top
            val l = (realWidth - childW) / 2
            val t = y - childH - getDp(5)
            speakHintTv.layout(l, t, l + childW, t + childH)
        }
    }

    /**
     * Sizes the panel from its background's intrinsic size, clamped by the parent specs, and makes
     * this view tall enough for panel, visible hint and a 5 dp gap. Example: a 200x120 background,
     * a 40 px hint and 5 dp = 5 px give a measured height of 165. Without a background of positive
     * size, normal FrameLayout measuring is used.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val bg = contentLayout.background
        if (bg != null) {
            val ow = bg.intrinsicWidth
            val oh = bg.intrinsicHeight
            if (ow > 0 && oh > 0) {
                val width = resolveSize(ow, widthMeasureSpec)
                val height = resolveSize(oh, heightMeasureSpec)
                val widthMS = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                val heightMS = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                contentLayout.measure(widthMS, heightMS)

                var extra = 0
                if (speakHintTv.visibility != View.GONE) {
                    // UNSPECIFIED lets the hint take its natural text size.
                    speakHintTv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(
                        0,
                        MeasureSpec.UNSPECIFIED
                    ))
                    extra = speakHintTv.measuredHeight
                }

                val su_Height = extra + height + getDp(5)
                // The height is set directly and is not resolved against the parent's height spec.
                setMeasuredDimension(resolveSize(width, widthMeasureSpec), su_Height)
                return
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
