/*
 * Runs one timed "tap the right spot" round over a picture, with two ClipPlayers drawn in
 * containers beneath it. Callers are expected to call bindPlayer and setListener, then bindData to
 * load the image and areas, then show. The picture appears only once both the Glide load and show
 * have happened, whichever comes second. Showing starts a muted looping breath clip, the voice
 * hint (after which the guide is scheduled) and the countdown. A correct tap or the timer's end
 * sets decided and reports once to ActionListener. release tears the round down, and changeToVideo
 * picks which player is visible from mCurrentState.
 */
package com.ixtavan.syrabex.course.question.view.livecourse.coursewareselect

import android.animation.Animator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.MainThread

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.ixtavan.app_resource.player.data.ErrorInfo
import com.ixtavan.app_resource.player.player_interface.ILivePlayerManager
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.safeGlide
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.manager.InteractiveArea
import com.ixtavan.syrabex.course.player.ClipPlayer
import com.ixtavan.syrabex.course.player.IClipListener
import com.ixtavan.syrabex.course.question.view.livecourse.ActionListener
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

/**
 * Implements ILivePlayerManager because bindPlayer sets this board as both players'
 * iLivePlayerManager, so player switches come back through changeToVideo.
 */
class CoursewareSelectVideoBoard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), ILivePlayerManager {

    companion object {
        const val TAG = "CoursewareSelectVideoBoard"

        private const val WAITING_TO_BE_SCHEDULED = 0
        private const val SCHEDULED = 1
        private const val SHOWN_OR_CANCELLED = 2

        /**
         * Values of mCurrentState; both STATE_BREATH and STATE_SECOND_ANIMATION use secondPlayer,
         * and -1 means no clip has been started yet.
         */
        private const val STATE_BREATH = 0
        private const val STATE_FIRST_ANIMATION = 1
        private const val STATE_SECOND_ANIMATION = 2
    }

    // player container
    private val mPlayerContainer: FrameLayout
    /**
     * Hosts secondPlayer, which plays the breath loop first and may later play the second
     * animation.
     */
    private val mPlayerContainer2: FrameLayout

    // background, click effect
    private val mBg: ImageView
    /**
     * Each area's rect is in fractions of this view's size and is multiplied by width and height
     * wherever it is used; reading it before the first bindData throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mInteractiveAreas: List<InteractiveArea>
    /**
     * A null or blank value skips the voice hint and schedules the guide as soon as the image is
     * shown.
     */
    private var mHintUrl: String? = null

    private val mClickEffect: LottieAnimationView

    // count down
    private val mTimerGroup: View
    private val mTimer: TextView
    private var timer: CountDownTimer? = null
    /**
     * Countdown length in seconds, passed to startCountDown when the image is shown.
     */
    private var mDuration: Int = 0

    private var mListener: ActionListener? = null
    /**
     * Set by the first correct tap or by the timer's end, whichever comes first; it blocks further
     * touch handling and the second listener call, and bindData clears it.
     */
    private var decided: Boolean = false
    /**
     * When true, onDraw outlines every area, green for correct and red for the rest.
     */
    private var debugMode = false

    // hint voice, then the lottie guide animation with voice after waitTime
    private var voicePlayer: MediaPlayer? = null
    private var lottieAnimationView: LottieAnimationView? = null
    /**
     * Within a round the guide lifecycle only moves forward: WAITING_TO_BE_SCHEDULED, then SCHEDULED once the delayed
     * task is posted, then SHOWN_OR_CANCELLED when the task runs or the round ends.
     */
    private var guideState = WAITING_TO_BE_SCHEDULED
    /**
     * Delay in milliseconds between the hint ending (or no hint) and the guide appearing.
     */
    private var waitTime: Long = 0
    /**
     * Moves the state to SHOWN_OR_CANCELLED before showing, so a later tap or timeout takes the
     * else branch and removes the guide view.
     */
    private val notifyRunnable = Runnable {
        guideState = SHOWN_OR_CANCELLED
        showGuide()
    }

    // players
    private var firstPlayer: ClipPlayer? = null
    private var secondPlayer: ClipPlayer? = null

    // glide
    private var isImageLoaded = false
    private var isImageVisible = false
    private var loadedDrawable: Drawable? = null

    // clip play state
    private var mCurrentState = -1

    private var mBreathVideoUrl: String? = null

    /**
     * Wrong taps accumulate across rounds; only release resets the count, and bindData does not.
     */
    val wrongClickCount: Int get() = wrongClickCnt
    private var wrongClickCnt = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.q_courseware_select_video, this)
        mBg = findViewById(R.id.background)
        mClickEffect = findViewById(R.id.clickEffect)
        mPlayerContainer = findViewById(R.id.animation_player_container)
        mPlayerContainer2 = findViewById(R.id.follow_animation_player_container)
        mTimerGroup = findViewById(R.id.timerGroup)
        mTimer = findViewById(R.id.timer)
        // Stays hidden until showImage has a drawable to put in the background.
        visibility = View.GONE
    }

    /**
     * Centres the guide animation on the first correct area. For example, in a 1000x500 view with
     * area left 0.1, top 0.2, width 0.2 and height 0.4, the centre is (200, 200). The animation is
     * then 200x150 pixels with margins 100 and 125.
     */
    private fun showLottieAnimationInFirstArea() {
        if (mInteractiveAreas.isEmpty()) {
            return
        }
        // Requires at least one area with isCorrect, because first throws NoSuchElementException
        // when none matches.
        val area = mInteractiveAreas.first { it.isCorrect }.area
        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()
        val centerX = area.left * viewWidth + area.width * viewWidth / 2
        val centerY = area.top * viewHeight + area.height * viewHeight / 2

        // 创建并配置 Lottie 动画视图
        lottieAnimationView = LottieAnimationView(context).apply {
            // 设置布局参数 - 使其居中放置在第一个正确区域
            // 动画大小为视图宽度的 20%、高度的 30%
            val animationWidth = (viewWidth * 0.2).toInt()
            val animationHeight = (viewHeight * 0.3).toInt()
            val layoutParams = LayoutParams(animationWidth, animationHeight)

            // 设置居中位置
            layoutParams.leftMargin = (centerX - layoutParams.width / 2).toInt()
            layoutParams.topMargin = (centerY - layoutParams.height / 2).toInt()

            this.layoutParams = layoutParams

            // 设置动画重复模式
            repeatCount = LottieDrawable.INFINITE  // 无限重复
            repeatMode = LottieDrawable.RESTART     // 重新开始动画

            // 加载 Lottie 动画资源
            val lottieAnimation = "lottie/live/videotalk/talkguide/data.json"
            // The animation's images are resolved from this assets folder, relative to the JSON
            // above.
            setImageAssetsFolder("lottie/live/videotalk/talkguide/images/")
            setAnimation(lottieAnimation)
            addAnimatorUpdateListener {
            }

            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }

        // 将 Lottie 视图添加到 FrameLayout
        addView(lottieAnimationView)

        // 开始播放动画
        lottieAnimationView?.playAnimWithoutSystemScaleValue()

        // The guide voice starts at the same time as the looping animation.
        MediaUtil.playMp3("voice/live/guide.mp3", 1)
    }

    private fun playSoundEffect() {
        MediaUtil.playMp3("voice/live/courseware/wrong_select.mp3", 1)
    }

    /**
     * Nulling the field makes repeated calls no-ops, which matters because release, a tap and a
     * timeout can each reach this.
     */
    private fun hideLottieAnimation() {
        lottieAnimationView?.let {
            it.cancelAnimation()
            removeView(it)
            lottieAnimationView = null
        }
    }

    /**
     * Only the first call in a round posts the runnable; later calls from hint completion, error
     * or the catch path find SCHEDULED or SHOWN_OR_CANCELLED and do nothing.
     */
    @MainThread
    private fun tryScheduleGuide() {
        if (guideState == WAITING_TO_BE_SCHEDULED) {
            guideState = SCHEDULED
            postDelayed(notifyRunnable, waitTime)
        }
    }

    private fun showGuide() {
        showLottieAnimationInFirstArea()
    }

    /**
     * Starts a new round: it resets decided and the guide state, then preloads the image. An empty
     * imgUrl leaves the previous image state untouched, so after release cleared it, show never
     * displays anything.
     */
    fun bindData(
        imgUrl: String,
        hintUrl: String?,
        duration: Int,
        interactiveAreas: List<InteractiveArea>,
        breathVideoUrl: String? = null
    ) {
        mHintUrl = hintUrl
        mInteractiveAreas = interactiveAreas
        mDuration = duration
        mBreathVideoUrl = breathVideoUrl

        decided = false
        guideState = WAITING_TO_BE_SCHEDULED
        preloadImage(imgUrl)
    }

    /**
     * Both players start hidden, and changeToVideo reveals them. Without player2, the breath clip
     * is skipped and playSecondAnimation reports an error.
     */
    fun bindPlayer(player1: ClipPlayer, player2: ClipPlayer?) {
        player1.bindPlayerContainer(mPlayerContainer)
        player2?.bindPlayerContainer(mPlayerContainer2)
        player1.visibility = false
        player2?.visibility = false
        player1.iLivePlayerManager = this
        player2?.iLivePlayerManager = this

        firstPlayer = player1
        secondPlayer = player2
    }

    fun setListener(listener: ActionListener) {
        mListener = listener
    }

    /**
     * Stores waitTime for tryScheduleGuide; if the image is still loading, onImageLoaded will call
     * showImage instead.
     */
    fun show(waitTime: Long) {
        this.waitTime = waitTime
        isImageVisible = true
        if (isImageLoaded) {
            showImage()
        }
    }

    /**
     * Timer, image data and hint are cleared on the calling thread, while view changes and
     * callback removal are posted to the UI thread. Setting SHOWN_OR_CANCELLED keeps a late hint
     * callback from scheduling the guide before the next bindData.
     */
    fun release() {
        wrongClickCnt = 0
        cancelCountDown()
        clearImage()
        stopHint()
        ThreadUtils.runOnUiThread {
            if (guideState == SCHEDULED) removeCallbacks(notifyRunnable)
            guideState = SHOWN_OR_CANCELLED
            mTimerGroup.visibility = View.GONE
            hideImage()
            stopClickEffect()
            hideLottieAnimation()
        }
    }

    /**
     * Order matters: the breath clip starts, then the hint or guide, then the countdown. The
     * countdown's onFinish relies on the guide state set up here.
     */
    private fun showImage() {
        if (!isImageLoaded || loadedDrawable == null) return
        visibility = View.VISIBLE
        mBg.setImageDrawable(loadedDrawable)
        XLog.d(TAG, "show image and postdelay")
        startBreathVideo()
        // play the voice hint and schedule the guide task in its listeners,
        // or schedule the guide right away when there is no hint
        mHintUrl.takeIf { !it.isNullOrBlank() }?.let {
            showHintVoice(it)
        } ?: run {
            tryScheduleGuide()
        }
        startCountDown(mDuration)
    }

    private fun showHintVoice(url: String) {
        try {
            // The player is assigned to voicePlayer before it is configured, so the catch block
            // and stopHint can release it even if setup fails.
            MediaPlayer().also { voicePlayer = it }.apply {
                setAudioAttributes(
                    AudioAttributes
                        .Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                )
                setDataSource(url)
                setOnCompletionListener { mp ->
                    Log.d("VoiceHint", "complete")
                    mp.release()
                    // The identity check avoids clearing a newer player if stopHint already
                    // released this one and a new one was created.
                    if (voicePlayer === mp) voicePlayer = null
                    // Posted because tryScheduleGuide must run on the main thread, where
                    // guideState is read and written.
                    post { tryScheduleGuide() }
                }
                setOnErrorListener { mp, _, _ ->
                    Log.d("VoiceHint", "error")
                    mp.release()
                    if (voicePlayer === mp) voicePlayer = null
                    post { tryScheduleGuide() }
                }
                prepareAsync()
                setOnPreparedListener { it.start() }
            }
        } catch (e: Exception) {
            // If setup throws (for example in setDataSource), the guide is still scheduled so the
            // round is not left without it.
            voicePlayer?.release()
            voicePlayer = null
            tryScheduleGuide()
        }
    }

    private fun clearImage() {
        isImageLoaded = false
        loadedDrawable = null
    }

    /**
     * The real result arrives through the RequestListener. Both callbacks return false so Glide
     * continues to the empty SimpleTarget, and onImageLoaded stores the drawable.
     */
    private fun preloadImage(imgUrl: String) {
        if (imgUrl.isEmpty()) return
        isImageLoaded = false
        loadedDrawable = null
        context.safeGlide()?.load(imgUrl)?.apply(
            RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(android.R.drawable.ic_menu_gallery)
                .error(android.R.drawable.ic_menu_gallery)
        )?.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                // Falls back to the error placeholder so the round still starts and can time out.
                onImageLoaded(context.getDrawable(android.R.drawable.ic_menu_gallery))
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                onImageLoaded(resource)
                return false
            }
        })?.into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
            }
        })
    }

    /**
     * Hops to the UI thread because the Glide listener callbacks may arrive elsewhere and
     * showImage touches views.
     */
    private fun onImageLoaded(drawable: Drawable?) {
        ThreadUtils.runOnUiThread {
            isImageLoaded = true
            loadedDrawable = drawable
            if (isImageVisible) {
                showImage()
            }
        }
    }

    /**
     * Shows the full duration at once, before the first tick, and cancels any previous timer so
     * two countdowns never run together.
     */
    private fun startCountDown(duration: Int) {
        mTimerGroup.visibility = View.VISIBLE
        mTimer.text = resources.getString(R.string.countdown, duration)
        timer?.cancel()
        timer = object : CountDownTimer(duration * 1000L, 1000) {
            override fun onFinish() {
                mTimerGroup.visibility = View.GONE
                stopBreathVideo()
                // Skipped when a correct tap already decided the round, so the listener hears
                // about only one outcome.
                if (!decided) {
                    decided = true
                    stopHint()
                    // Cancels a pending guide or removes one already shown, depending on how far
                    // the guide lifecycle has got.
                    when (guideState) {
                        WAITING_TO_BE_SCHEDULED -> guideState = SHOWN_OR_CANCELLED
                        SCHEDULED -> {
                            guideState = SHOWN_OR_CANCELLED
                            removeCallbacks(notifyRunnable)
                        }
                        else -> hideLottieAnimation()
                    }
                    mListener?.onNoticeTimeElapsed()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                // Rounds up so the display never reads 0 while time remains: 2500 ms gives
                // (2500+999)/1000 = 3, and 1000 ms gives 1.
                val s = (millisUntilFinished + 999) / 1000
                mTimer.text =
                    resources.getString(R.string.countdown, s)
                mListener?.onTick(s.toInt())
            }
        }.apply {
            start()
        }
    }

    /**
     * Returns the index of a correct area, or -1 for a miss or a wrong area. The first area in
     * list order containing the point wins. Any hit ends the guide, and a wrong hit counts and
     * plays a sound without deciding the round, so the user can tap again. Example: width 1000,
     * area left 0.1 and width 0.2 span x 100..300.
     */
    private fun findClickedArea(x: Float, y: Float): Int {
        val w = width.toFloat()
        val h = height.toFloat()
        mInteractiveAreas.forEachIndexed { index, area ->
            val left = w * area.area.left
            val top = h * area.area.top
            val right = left + w * area.area.width
            val bottom = top + h * area.area.height
            XLog.d(
                TAG,
                "${area.isCorrect} left: ${area.area.left} top: ${area.area.top} width: ${area.area.width} ${area.area.height} viewwidth: $w viewheight: $h"
            )
            // Ranges are inclusive, so a tap exactly on an edge counts as inside.
            if (x in left..right && y in top..bottom) {
                when (guideState) {
                    WAITING_TO_BE_SCHEDULED -> guideState = SHOWN_OR_CANCELLED
                    SCHEDULED -> {
                        guideState = SHOWN_OR_CANCELLED
                        removeCallbacks(notifyRunnable)
                    }
                    else -> hideLottieAnimation()
                }
                // Click logic
                XLog.d(TAG, "Clicked area: isCorrect=${area.isCorrect}, videoUrl=${area.animatedVideoOnlineUrl}")
                if (area.isCorrect) {
                    return index
                } else {
                    wrongClickCnt++
                    playSoundEffect()
                    return -1
                }
            }
        }
        return -1
    }

    /**
     * Stops the timer and the breath loop before reporting, so onFinish and the loop cannot fire
     * after the selection.
     */
    private fun handleAreaClick(ind: Int) {
        mInteractiveAreas.getOrNull(ind) ?: return
        mTimerGroup.visibility = GONE
        cancelCountDown()
        // stop breath video
        stopBreathVideo()
        if (!decided) {
            decided = true
            mListener?.onItemSelected(ind)
        }
    }

    /**
     * Loops the breath clip muted on secondPlayer. Its error handler hides the player only while
     * the state is still STATE_BREATH, since by then secondPlayer may be playing the second
     * animation.
     */
    private fun startBreathVideo() {
        val breathVideoUrl = mBreathVideoUrl
        if (breathVideoUrl.isNullOrBlank()) {
            XLog.d(TAG, "breathVideoUrl is empty, skip breath video")
            return
        }

        mCurrentState = STATE_BREATH
        XLog.d(TAG, "startBreathVideo: $breathVideoUrl")
        secondPlayer?.setLooping(true)
        secondPlayer?.setMute(true)
        secondPlayer?.setVideoResource("", "", breathVideoUrl, true)
        secondPlayer?.setClipStatusListener(object : IClipListener {
            override fun onComplete(url: String) {
                // loop handled by setLooping(true), do nothing
            }

            override fun onError(url: String, errorInfo: ErrorInfo) {
                ThreadUtils.runOnUiThread {
                    if (mCurrentState == STATE_BREATH) {
                        secondPlayer?.visibility = false
                    }
                }
            }
        })
        secondPlayer?.prepare()
    }

    /**
     * Acts only while the state is STATE_BREATH, so a timeout or tap cannot stop a second
     * animation that is already playing.
     */
    private fun stopBreathVideo() {
        val breathVideoUrl = mBreathVideoUrl
        if (breathVideoUrl.isNullOrBlank()) return

        if (mCurrentState != STATE_BREATH) {
            return
        }

        XLog.d(TAG, "stopBreathVideo")
        secondPlayer?.setLooping(false)
        secondPlayer?.stop()
        secondPlayer?.visibility = false
    }

    private fun cancelCountDown() {
        timer?.cancel()
        timer = null
    }

    /**
     * Clearing isImageVisible means a late onImageLoaded will not show the image again.
     */
    private fun hideImage() {
        isImageVisible = false
        mBg.setImageDrawable(null)
        firstPlayer?.visibility = false
        secondPlayer?.visibility = false
    }

    private fun stopClickEffect() {
        mClickEffect.cancelAnimation()
        mClickEffect.visibility = INVISIBLE
    }

    /**
     * Errors from stop or release are swallowed, because MediaPlayer throws IllegalStateException
     * in some states. Releasing here also means its completion listener will not schedule the
     * guide.
     */
    private fun stopHint() {
        voicePlayer?.let {
            try {
                if (it.isPlaying) it.stop()
                it.release()
            } catch (e: Exception) {
                // ignore
            } finally {
                voicePlayer = null
            }
        }
    }

    /**
     * Shared by drawHotAreas, which overwrites color for each area before drawing.
     */
    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.RED
    }

    private fun drawHotAreas(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        val paint = paint

        mInteractiveAreas.forEach { interactiveArea ->
            val left = interactiveArea.area.left * w
            val top = interactiveArea.area.top * h

            val right = interactiveArea.area.left * w + interactiveArea.area.width * w
            val bottom = interactiveArea.area.top * h + interactiveArea.area.height * h

            // 绘制热区矩形框
            paint.color = if (interactiveArea.isCorrect) Color.GREEN else Color.RED
            canvas.drawRect(left, top, right, bottom, paint)
        }
    }

    /**
     * Inside apply, width resolves to the LayoutParams width just set, so the effect is square.
     * For a 1000 px wide view tapped at (400, 300), it is 200x200 with margins 300 and 200.
     */
    private fun showClickEffect(x: Float, y: Float) {
        val viewWidth = width
        val effectSize = viewWidth * 0.2
        val left = x - effectSize / 2
        val top = y - effectSize / 2

        val layoutParams = mClickEffect.layoutParams as? FrameLayout.LayoutParams
        layoutParams?.apply {
            this.width = effectSize.toInt()
            this.height = width
            leftMargin = left.toInt()
            topMargin = top.toInt()
        }?.also {
            mClickEffect.layoutParams = it
        }

        mClickEffect.visibility = VISIBLE
        mClickEffect.playAnimWithoutSystemScaleValue()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return handleTouchEvent(event)
    }

    /**
     * Always returns true, so the board consumes every touch, even after decided. Only ACTION_DOWN
     * is acted on, and only a correct area (index not -1) leads to selection.
     */
    private fun handleTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return true

        // 如果已经确认过，不再处理点击
        if (decided) return true

        XLog.d(TAG, "handleTouchEvent, event action: ${event.action}")
        if (event.action == MotionEvent.ACTION_DOWN) {
            val x = event.x
            val y = event.y
            val clickedIndex = findClickedArea(x, y)
            if (clickedIndex != -1) {
                // The hint is stopped and the effect is shown before handleAreaClick reports the
                // selection.
                stopHint()
                showClickEffect(x, y)
                handleAreaClick(clickedIndex)
            }
        }

        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (debugMode) {
            drawHotAreas(canvas)
        }
    }

    /**
     * Reveals a player only when its type matches the clip most recently started, and pauses a
     * player reporting a type that no longer matches.
     */
    override fun changeToVideo(toPlayerType: String) {
        XLog.d(TAG, "change to video: $toPlayerType")
        if (toPlayerType == "FIRST_ANIMATION") {
            if (mCurrentState == STATE_FIRST_ANIMATION) {
                firstPlayer?.visibility = true
                // Hide second player when first animation is playing
                secondPlayer?.visibility = false
                secondPlayer?.pause()
            } else {
                firstPlayer?.pause()
            }
        } else if (toPlayerType == "SECOND_ANIMATION") {
            // Both the breath loop and the second animation run on secondPlayer, so either state
            // reveals it.
            if (mCurrentState == STATE_BREATH || mCurrentState == STATE_SECOND_ANIMATION) {
                secondPlayer?.visibility = true
                // Hide first player when second player is playing
                firstPlayer?.visibility = false
            } else {
                secondPlayer?.pause()
            }
        }
    }

    override fun exitLiveRoom(reason: String, exit: Boolean) {
    }

    /**
     * Sets the state before prepare so changeToVideo accepts "FIRST_ANIMATION". The listener gets
     * null on completion, the ErrorInfo on error, or an ErrorInfo at once when no player is bound.
     */
    fun playFirstAnimation(url: String, listener: (ErrorInfo?) -> Unit) {
        mCurrentState = STATE_FIRST_ANIMATION
        firstPlayer?.apply {
            setVideoResource("", "", url, true)
            setClipStatusListener(object :
                IClipListener {
                override fun onComplete(url: String) {
                    listener.invoke(null)
                }

                override fun onError(url: String, errorInfo: ErrorInfo) {
                    listener.invoke(errorInfo)
                }
            })
            prepare()
        } ?: run {
            val errorInfo = ErrorInfo()
            errorInfo.errorMsg = "player未初始化"
            listener.invoke(errorInfo)
        }
    }

    /**
     * Undoes the breath settings (looping off, sound on) and replaces the breath listener, so
     * errors from this clip go to the caller.
     */
    fun playSecondAnimation(url: String, listener: (ErrorInfo?) -> Unit) {
        mCurrentState = STATE_SECOND_ANIMATION
        secondPlayer?.apply {
            setLooping(false)
            setMute(false)
            setVideoResource("", "", url, true)
            setClipStatusListener(object :
                IClipListener {
                override fun onComplete(url: String) {
                    listener.invoke(null)
                }

                override fun onError(url: String, errorInfo: ErrorInfo) {
                    listener.invoke(errorInfo)
                }
            })
            prepare()
        } ?: run {
            val errorInfo = ErrorInfo()
            errorInfo.errorMsg = "player未初始化"
            listener.invoke(errorInfo)
        }
    }
}
