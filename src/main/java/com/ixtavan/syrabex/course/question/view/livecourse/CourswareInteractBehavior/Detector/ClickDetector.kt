/*
 * Detects a press inside a rectangle given as fractions of a container FrameLayout, with a
 * per-second countdown timeout, a delayed looping guide animation with optional guide voice, and a
 * click effect with vibration and sound. prepare() turns the fractional rectangle into pixels and
 * adds the guide and effect Lottie views to the container. startDetection() arms the guide and the
 * CountDownTimer, and handleTouchEvent() ends detection on a hit and tells the listener.
 * isDetecting is the flag that the timer callbacks, the delayed guide runnable and touch handling
 * all check. cleanup() runs once, removes both views, stops the sound and drops the listener.
 */
package com.ixtavan.syrabex.course.question.view.livecourse.CourswareInteractBehavior.Detector

import android.animation.ValueAnimator
import android.content.res.AssetFileDescriptor
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.MainThread
import com.airbnb.lottie.LottieAnimationView
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.question.view.livecourse.AnimationStep
import com.ixtavan.syrabex.course.question.view.livecourse.CourswareInteractBehavior.InteractionDetector
import com.ixtavan.syrabex.course.question.view.livecourse.CourswareInteractBehavior.InteractionListener
import com.ixtavan.syrabex.course.question.view.livecourse.CourswareInteractBehavior.InteractionType
import com.ixtavan.syrabex.course.question.view.livecourse.Effect
import com.ixtavan.syrabex.course.question.view.livecourse.loadAndPlayLottieSync
import com.blankj.utilcode.util.ThreadUtils

/**
 * 点击检测器
 * 
 * 核心功能：
 * - 检测用户在指定区域的点击交互
 * - 播放引导动画（5秒后触发）
 * - 显示点击特效动画
 * - 播放Mp3语音引导
 * 
 * 生命周期：
 * 1. 创建 → prepare() 创建视图
 * 2. 启动 → startDetection() 开始检测
 * 3. 检测 → handleTouchEvent() 处理点击
 * 4. 响应 → showDetected() 显示特效
 * 5. 重置 → stopDetection() 停止检测
 * 6. 复用 → startDetection() 再次启动
 * 7. 销毁 → cleanup() 清理资源
 */
class ClickDetector(
    private val hotAreaRatio: com.ixtavan.syrabex.course.manager.Rect,
    private val area: FrameLayout,
    val clickEffect: Effect.VoiceEffect?
) : InteractionDetector {

    companion object {
        private const val TAG = "ClickDetector"
    }
    
    // ==================== 核心状态 ====================
    
    private var listener: InteractionListener? = null
    /**
     * isActive() reports this flag. It turns false after maxDetectionTime of this detector's own
     * detections, or on cleanup, and nothing here sets it back to true.
     */
    private var active: Boolean = true
    private var cleanedUp = false
    /**
     * Receives (remaining ms, total duration). cancelTimeout() nulls it, so after a stop it must
     * be set again before the next start if ticks are wanted.
     */
    private var tickCallback: ((Long, Long) -> Unit)? = null

    private var isDetecting = false              // 是否正在检测
    /**
     * Passed to CountDownTimer as is, and stays 0 until setDetectionTimeout is called.
     */
    private var duration = 0L    // 检测超时时间
    
    /**
     * Counts only the notifyDetected calls whose detector is this instance, and is never reset.
     */
    private var detectedTime = 0  // 检测到次数
    /**
     * -1 means no limit. With 2, the second own detection sets active to false.
     */
    internal var maxDetectionTime = -1  // 超出后自动unactive
    
    // ==================== 引导相关状态 ====================
    
    /**
     * 引导状态机：
     * 0 = INIT（初始状态）
     * 1 = PENDING（等待显示，5秒计时中）
     * 2 = SHOWN / RELEASED（已显示或不再显示）
     */
    private var guideState = 0
    
    // 引导动画显示的 Handler
    private val guideShowHandler = Handler(Looper.getMainLooper())
    
    // 引导动画显示的 Runnable
    private var guideShowRunnable: Runnable? = null
    
    /**
     * Counted from startDetection when there is no guide voice, otherwise from the end or error of
     * that voice.
     */
    private val GUIDE_DELAY_MS = 5000L  // 5秒后显示引导
    
    // ==================== 视图相关 ====================
    
    private var guideAnimationView: LottieAnimationView? = null  // 引导动画
    /**
     * Created only when clickEffect is non-null.
     */
    private var effectAnimationView: LottieAnimationView? = null  // 特效动画（用于播放点击特效）
    
    // 音效播放效果
    private var clickEffectMediaPlayer: MediaPlayer? = null
    
    /**
     * Fires onTick every TICK_INTERVAL_MS until duration runs out.
     */
    private var countDownTimer: CountDownTimer? = null  // 倒计时
    private val TICK_INTERVAL_MS = 1000L  // 1秒
    
    // ==================== 热区管理 ====================
    
    private val hotArea = android.graphics.Rect()  // 实际热区（像素坐标）
    
    /**
     * 取消引导动画显示任务
     */
    private fun cancelGuideShowTask() {
        // Does nothing when no task is pending. Nulling the field lets a later scheduleGuideShow
        // post a fresh runnable.
        guideShowRunnable?.let {
            guideShowHandler.removeCallbacks(it)
            guideShowRunnable = null
        }
    }

    /**
     * 统一的“取消/隐藏引导”入口：
     * - INIT：直接置为 2
     * - PENDING：取消显示任务并置为 2
     * - 其他：隐藏/停止动画
     */
    private fun cancelOrHideGuide() {
        // Every branch leaves the guide in state 2. The guide is then not scheduled again until
        // startDetection resets the state to 0.
        when (guideState) {
            0 -> guideState =2
            1 -> {
                guideState = 2
                // Removing the pending runnable keeps the guide from appearing after a click or
                // timeout.
                cancelGuideShowTask()
            }
            else -> hideGuideAnimation()
        }
    }

    /**
     * 取消超时
     */
    private fun cancelTimeout() {
        countDownTimer?.cancel()
        countDownTimer = null
        // The tick callback is dropped along with the timer.
        tickCallback = null
    }
    
    /**
     * 检查坐标是否在热区内
     */
    private fun checkInArea(x: Float, y: Float): Boolean {
        // Inclusive on every edge, so a press exactly on the right or bottom pixel still counts.
        // The bounds are the pixel values computed in prepare().
        return x >= hotArea.left && x <= hotArea.right &&
               y >= hotArea.top && y <= hotArea.bottom
    }
    
    /**
     * 创建特效动画视图
     */
    private fun createEffectAnimationView() {
        // Without a clickEffect no view is made, and showClickEffectAnimation then returns early.
        val effect = clickEffect ?: return
        // Guard so that a repeated prepare() does not add a second view.
        if (effectAnimationView != null) return
        
        effectAnimationView = LottieAnimationView(area.context).apply {
            visibility = View.GONE
        }
        
        // 计算位置：热区中心
        val centerX = hotArea.centerX()
        val centerY = hotArea.centerY()
        
        // 根据 effect 的宽和高比拿到高和宽，根据 ratio 拿到缩放后的宽
        val scaledWidth = effect.ratio * area.width
        // Height is the width divided by the effect's aspect ratio. Example: area 1000 wide and
        // ratio 0.3 give 300 wide; a 200x100 effect (aspect 2) then gives 150 high.
        val scaledHeight = scaledWidth / (effect.width.toFloat() / effect.height.toFloat())
        
        // 使用 scaledWidth 和 scaledHeight 计算位置
        val params = FrameLayout.LayoutParams(
            scaledWidth.toInt(),
            scaledHeight.toInt()
        ).apply {
            // Centred on the hot area. With centre (500,400) and size 300x150, the margins are
            // left 350 and top 325.
            leftMargin = (centerX - scaledWidth / 2).toInt()
            topMargin = (centerY - scaledHeight / 2).toInt()
        }
        
        area.addView(effectAnimationView, params)
    }
    
    /**
     * 创建引导动画视图
     */
    private fun createGuideAnimationView() {
        // Guard so that a repeated prepare() does not add a second guide view.
        if (guideAnimationView != null) return
        
        guideAnimationView = LottieAnimationView(area.context).apply {
            setImageAssetsFolder("lottie/live/videotalk/talkguide/images/")
            setAnimation("lottie/live/videotalk/talkguide/data.json")
            // Loops until hideGuideAnimation cancels it.
            repeatCount = ValueAnimator.INFINITE  // 循环播放
            visibility = View.GONE
        }
        
        // 计算位置：热区中心
        val centerX = hotArea.centerX()
        val centerY = hotArea.centerY()
        
        // 动画尺寸：区域宽度的 20%
        val size = (area.width * 0.2f).toInt()
        
        val params = FrameLayout.LayoutParams(size, size).apply {
            leftMargin = centerX - size / 2
            topMargin = centerY - size / 2
        }
        
        area.addView(guideAnimationView, params)
    }
    
    /**
     * 隐藏引导动画
     */
    private fun hideGuideAnimation() {
        guideAnimationView?.apply {
            // cancelAnimation is needed because the animation repeats forever.
            cancelAnimation()
            visibility = View.GONE
        }
    }
    
    /**
     * 基础回退反馈（无特定版本要求）
     */
    private fun performBasicFallbackFeedback() {
        try {
            // 基础的触觉反馈（兼容性最好）
            area.performHapticFeedback(
                HapticFeedbackConstants.VIRTUAL_KEY,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            )
        } catch (ex: Exception) {
        }
    }
    
    /**
     * 统一的点击触发震动方法 - 双重震动效果
     */
    private fun performClickVibration() {
        performDoubleHapticFeedback()
    }
    
    /**
     * 双重震动效果：同一种震动模式间隔 30ms 触发两次
     */
    private fun performDoubleHapticFeedback() {
        val feedbackType = when {
            // The feedback constant is chosen by API level, with LONG_PRESS below Q.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> HapticFeedbackConstants.REJECT // API 30+
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> HapticFeedbackConstants.CLOCK_TICK // API 29+
            else -> HapticFeedbackConstants.LONG_PRESS // API < 29
        }
        
        try {
            // 第一次震动
            area.performHapticFeedback(
                feedbackType,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            )
            
            // 第二次震动延迟一点时间再触发
            Handler(android.os.Looper.getMainLooper()).postDelayed({
                // The second pulse is posted 30 ms later on the main looper. It catches its own
                // exceptions, so a failure there does not affect the first pulse.
                try {
                    area.performHapticFeedback(
                        feedbackType,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                    )
                } catch (ex: Exception) {
                }
            }, 30)
            
        } catch (ex: Exception) {
            // Reached only if the first pulse or the posting throws.
            performBasicFallbackFeedback()
        }
    }
    
    /**
     * 显示点击特效
     */
    private suspend fun showClickEffectAnimation() {
        // Returns without effect when prepare() made no effect view.
        val animationView = effectAnimationView ?: return
        
        val effect = clickEffect
        
        animationView.visibility = View.VISIBLE
        // A still-running previous effect is cancelled and rewound to frame 0 so that each click
        // restarts it.
        if (animationView.isAnimating) {
            animationView.cancelAnimation()
            animationView.progress = 0f
        }
        
        // 使用 loadAndPlayLottieSync 播放 Lottie 动画
        try {
            val animationStep = AnimationStep(
                animationView,
                effect!!.effect,
                false,
                0L,
                // 音效播放
                {
                    // The sound is not started here directly; it runs as the lambda handed to
                    // AnimationStep.
                    playClickEffectSound()
                }
            )
            
            // Anything thrown while loading or playing is caught and only logged, so showDetected
            // does not propagate it.
            loadAndPlayLottieSync(animationStep)
        } catch (error: Throwable) {
            XLog.d(TAG, "play effect error: ${error.message}")
        }
    }

    @MainThread
    private fun scheduleGuideShow() {
        // Clears any earlier pending runnable first, so at most one guide task is queued.
        cancelGuideShowTask()

        // Proceeds only from INIT. A click, timeout or stop that already set state 2 keeps the
        // guide off, even if the guide voice finishes later.
        if (guideState != 0) return

        guideState = 1
        val runnable = Runnable {
            // Moves to state 2 before showing, so a later cancelOrHideGuide takes the hide branch.
            guideState = 2
            // If detection ended during the delay, nothing is shown.
            if (isDetecting) {
                showGuideAnimation()
            }
        }
        guideShowRunnable = runnable
        guideShowHandler.postDelayed(runnable, GUIDE_DELAY_MS)
    }


    /**
     * 播放点击特效音效
     * 支持两种类型：
     * 1. type = 1：静态资源路径（assets 目录）
     * 2. 其他：按 URL/路径直接播放
     */
    private fun playClickEffectSound() {
        val effect = clickEffect
        // With no effect or an empty voice the sound is skipped silently.
        if (effect == null || effect.voice.isEmpty()) {
            return
        }
        
        try {
            // 先停止之前的音效
            stopClickEffectSound()
            
            // 创建新的 MediaPlayer
            clickEffectMediaPlayer = MediaPlayer().apply {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                )
                
                // voiceType 1 reads from the app assets; 0 and any other value are passed to
                // setDataSource as a path or URL.
                when (effect.voiceType) {
                    0 -> {
                        // 网络 URL
                        setDataSource(effect.voice)
                    }
                    1 -> {
                        // 静态资源路径（assets）
                        val context = AppConfig.application
                        val afd: AssetFileDescriptor = context.assets.openFd(effect.voice)
                        setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                        // The descriptor is closed as soon as setDataSource has taken it.
                        afd.close()
                    }
                    else -> {
                        // 默认按网络 URL 处理
                        setDataSource(effect.voice)
                    }
                }
                
                // 设置播放完成监听器，自动释放资源
                setOnCompletionListener { mp ->
                    mp.release()
                    // 只有当前播放器是这个实例才清空引用（使用引用比较而非 Kotlin equals）
                    if (clickEffectMediaPlayer === mp) {
                        // The identity check keeps a finishing older player from clearing the
                        // reference to a newer one.
                        clickEffectMediaPlayer = null
                    }
                }
                
                // 设置错误监听器
                setOnErrorListener { mp, _, _ ->
                    mp.release()
                    // 只有当前播放器是这个实例才清空引用（使用引用比较而非 Kotlin equals）
                    if (clickEffectMediaPlayer === mp) {
                        clickEffectMediaPlayer = null
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    true
                }

                // Preparation is asynchronous; playback starts in the prepared listener, not here.
                prepareAsync()

                setOnPreparedListener {
                    it.start()
                }
            }
        } catch (e: Exception) {
            // Any setup failure releases the player and clears the field.
            clickEffectMediaPlayer?.release()
            clickEffectMediaPlayer = null
        }
    }
    
    /**
     * 停止点击特效音效
     */
    private fun stopClickEffectSound() {
        clickEffectMediaPlayer?.let { mp ->
            try {
                // stop() is called only while playing; release() runs in either case.
                if (mp.isPlaying) {
                    mp.stop()
                }
                mp.release()
            } catch (e: Exception) {
            } finally {
                // The reference is cleared even if stop or release throws.
                clickEffectMediaPlayer = null
            }
        }
    }
    
    /**
     * 安排超时
     */
    private fun scheduleTimeout() {
        // Cancels the previous timer so that a restart does not leave two timers running.
        countDownTimer?.cancel()
        
        countDownTimer = object : CountDownTimer(duration, TICK_INTERVAL_MS) {
            
            override fun onTick(millisUntilFinished: Long) {
                // 【防御性设计】先检查检测状态，防止在 cleanup 后仍触发回调
                if (!isDetecting) return
                // Reports remaining time against the total. For a duration of 10000 the values
                // count down roughly by 1000 per tick.
                tickCallback?.invoke(millisUntilFinished, duration)
            }
            
            override fun onFinish() {
                // 【防御性设计】如果已不在检测（已被点击或已停止），不处理超时
                if (!isDetecting) return
                
                // Cleared first, so touches and a pending guide runnable treat detection as over
                // before the listener hears of it.
                isDetecting = false

                MediaUtil.releasePlayer()  // 停止 guide 语音
                cancelOrHideGuide()
                // 上报最终进度到 0%
                tickCallback?.invoke(0, duration)

                // The listener is notified last, after guide and voice have been stopped.
                listener?.onDetectionTimeout()
            }
        }.start()
    }
    
    override fun notifyDetected(type: InteractionType, detector: InteractionDetector) {
        // 别人点击了我停止检测；我点击了，需要看是否需要取消 active
        if(detector == this){
            detectedTime += 1
            // Deactivates only on exact equality; with a limit of 3, the third own detection sets
            // active to false.
            if(maxDetectionTime!= -1 && (maxDetectionTime == detectedTime)){
                // 达到了最大检测数，isActive 返回false，后面使用时check
                active = false
            }
        } else {
            stopDetection()
        }
    }
    
    /**
     * 根据区域尺寸计算热区并创建视图
     */
    override suspend fun prepare() {
        // 更新热区
        val areaWidth = area.width
        val areaHeight = area.height
        XLog.d(TAG, "board: ${areaWidth} * ${areaHeight}")
        // Fractions are scaled by the current area size, so the area should already be laid out.
        // Example: left 0.1 and width 0.5 on 1000 px give left 100 and right 600.
        hotArea.left = (hotAreaRatio.left * areaWidth).toInt()
        hotArea.top = (hotAreaRatio.top * areaHeight).toInt()
        hotArea.right = hotArea.left + (hotAreaRatio.width * areaWidth).toInt()
        hotArea.bottom = hotArea.top + (hotAreaRatio.height * areaHeight).toInt()

        // 创建视图
        createGuideAnimationView()
        // Views are created after the hot area so they centre on it. Because of the guards, a
        // later prepare() moves the hot area but not views already created.
        createEffectAnimationView()

    }
    
    override fun startDetection(showGuide: Boolean, guideVoice: String?) {
        // Set before the guide is armed, so the delayed runnable sees detection as running.
        isDetecting = true

        if (showGuide) {
            // Reset to INIT so that scheduleGuideShow can proceed on this run.
            guideState = 0
            if (!guideVoice.isNullOrBlank()) {
                // With a guide voice, the 5-second guide delay starts only after the voice ends or
                // fails.
                showGuideVoice(guideVoice)
            } else {
                ThreadUtils.runOnUiThread {
                    scheduleGuideShow()
                }
            }
        } else {
            // 明确不需要 guide：让后续统一取消/隐藏逻辑直接走 hide 分支
            guideState = 2
        }
        // 安排超时
        scheduleTimeout()
    }
    
    /**
     * 停止检测
     */
    override fun stopDetection() {
        // Cleared first, so the timer callbacks and a pending guide runnable stop acting.
        isDetecting = false

        // Releases the player held by MediaUtil, which is where the guide voice plays.
        MediaUtil.releasePlayer()  // 停止 guide 语音
        // Guide work is posted to the UI thread, while the timer below is cancelled at once on the
        // calling thread.
        ThreadUtils.runOnUiThread {
            cancelOrHideGuide()
        }
        cancelTimeout()
    }
    
    override fun cleanup() {
        // 防止重复 cleanup 导致重复回调
        if (cleanedUp) return
        // Set before any teardown, so a repeated or nested call returns immediately.
        cleanedUp = true
        active = false
        
        // 停止检测（设置 isDetecting=false，隐藏引导，取消超时）
        stopDetection()
        
        // 移除引导动画
        guideAnimationView?.let {
            // Both views are removed from the area and nulled, so a later prepare() would create
            // new ones.
            area.removeView(it)
            guideAnimationView = null
        }
        
        // 停止特效动画
        effectAnimationView?.let {
            // 停止动画，避免动画结束回调在销毁后执行
            it.cancelAnimation()
            area.removeView(it)
            effectAnimationView = null
        }

        // 停止音效
        stopClickEffectSound()
        
        // 清除回调引用，防止销毁后还有回调被触发
        listener = null
    }
    
    override fun isActive(): Boolean {
        return active
    }
    
    override fun setDetectionTimeout(timeoutMs: Long) {
        // Read only when scheduleTimeout builds the next timer, so it applies from the next
        // startDetection.
        this.duration = timeoutMs
    }

    override fun setTickCallback(callback: ((Long, Long) -> Unit)?) {
        tickCallback = callback
    }

    override fun setInteractionListener(listener: InteractionListener) {
        this.listener = listener
    }
    
    fun setMaxDetectionTime(maxCnt: Int){
        // Compared in notifyDetected; -1 disables the limit.
        this.maxDetectionTime = maxCnt
    }

    /**
     * 处理触摸事件
     */
    fun handleTouchEvent(event: MotionEvent): Boolean {
        // Returns false for every event while not detecting.
        if (!isDetecting) return false

        // Only ACTION_DOWN counts. Any press, in or out of the hot area, ends the guide for this
        // run, while a miss keeps the timer and detection running.
        if (event.action == MotionEvent.ACTION_DOWN) {
            // 用户点击后取消/释放引导
            cancelOrHideGuide()

            if (checkInArea(event.x, event.y)) {
                // 检测成功，停止超时
                cancelTimeout()
                if (isDetecting) {
                    isDetecting = false

                    // The listener is told synchronously; vibration and the effect happen only
                    // when showDetected() is called.
                    listener?.onInteractionDetected(InteractionType.CLICK, this)
                    return true
                }
            }
        }
        return false
    }

    private fun showGuideAnimation() {
        guideAnimationView?.apply {
            visibility = View.VISIBLE
            playAnimWithoutSystemScaleValue()
            
            // The guide sound plays each time the guide is shown.
            MediaUtil.playMp3("voice/live/guide.mp3", 1)
        }
    }

    @MainThread
    override suspend fun showDetected() {
        // 触觉反馈
        performClickVibration()
        
        // 播放特效动画
        showClickEffectAnimation()
    }
    
    /**
     * 显示引导语音
     */
    private fun showGuideVoice(guideVoice: String) {
        // The completion and error listeners are attached to MediaUtil's player after playMp3. If
        // that player is null, no listener is set and the guide is never scheduled for this run.
        MediaUtil.playMp3(guideVoice, 0)
        
        MediaUtil.mediaPlayer?.setOnCompletionListener {
            // 回到 UI 线程，与超时/取消逻辑保持在同一线程操作
            ThreadUtils.runOnUiThread {
                scheduleGuideShow()
            }
        }
        MediaUtil.mediaPlayer?.setOnErrorListener { _, _, _ ->
            ThreadUtils.runOnUiThread {
                scheduleGuideShow()
            }
            // Returning true marks the error as handled; the guide is still scheduled.
            true
        }
    }
}
