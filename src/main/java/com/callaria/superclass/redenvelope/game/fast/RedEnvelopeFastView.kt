/*
 * Runs a timed tap game for the red envelope feature. Each tap on the coin button, or each
 * keyboard RedEnvelope action when a keyboard is detected, raises the envelope count in the
 * activity-scoped RedEnvelopeViewModel and plays SVGA and view-property animations. Attaching to a
 * window starts the countdown, the keyboard observer and the touch listener. The countdown
 * finishing or the view detaching ends the game, removes the observer and, unless the model's
 * close value is true, calls startLoading one second later. Every input path checks isGameRunning,
 * which only startGame and endGame change.
 */
package com.callaria.superclass.redenvelope.game.fast

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.findViewTreeLifecycleOwner

import com.baijiahulian.live.ui.ext.tryToLong
import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager
import com.valravia.android.zenberix_basesdk.logic.KeyboardAction
import com.valravia.android.zenberix_basesdk.viewmodel.BaseUIViewModel
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.live.databinding.LayoutRedEnvelopeFastComponentBinding
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.redenvelope.RedEnvelopeViewModel
import com.callaria.superclass.redenvelope.utils.AnalyticsTracker
import com.callaria.superclass.redenvelope.utils.SVGACallbackAdapter
import com.callaria.superclass.redenvelope.utils.reset1
import com.callaria.superclass.redenvelope.utils.reset2
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.utils.SVGARange

import java.lang.ref.WeakReference

import kotlin.math.ceil

private const val fastViewCode = 1398

/**
 * The lazy view models cast context to FragmentActivity, so the view must be built with a
 * FragmentActivity context or the first access throws ClassCastException.
 */
@SuppressLint("ClickableViewAccessibility")
class RedEnvelopeFastView @JvmOverloads constructor(
    context: Context,
    val holder: LiveFlavourHolder,
) : RelativeLayout(context) {
    // ViewBinding
    private val binding: LayoutRedEnvelopeFastComponentBinding =
        LayoutRedEnvelopeFastComponentBinding.inflate(
            LayoutInflater.from(context),
            this)

    /**
     * Taken from the activity's ViewModelStore, so it is the same instance the rest of the
     * activity gets; it owns envelopeCount, close and startLoading.
     */
    private val reEnvelopeModel: RedEnvelopeViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(RedEnvelopeViewModel::class.java)
    }

    // 共用的 ViewModel，用于获取键盘
    private val baseUIViewModel: BaseUIViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(BaseUIViewModel::class.java)
    }

    // 键盘点击的最小间隔（毫秒）
    private var delayDuration = 50L

    /**
     * Used with pendingTipCount so that tip texts play one at a time: a request that arrives while
     * one is running is counted and replayed later, not drawn over the current one.
     */
    private var isTipAnimating = false // 标记提示动画是否正在进行
    private var pendingTipCount = 0 // 记录待处理的提示动画次数
    /**
     * Only keyboard taps use this. With delayDuration 50, a tap at 1000 is accepted, one at 1055
     * is dropped (55 < 60) and one at 1061 is accepted.
     */
    private var lastTapTime = 0L // 记录上次抢红包时间（毫秒）
    private var isGameRunning = false
    /**
     * Highest frame reported by the click animation's onStep. While it is still 0, the release
     * range is 0..0.
     */
    private var maxFrame = 0
    private var keyboardObserver: Observer<KeyboardAction>? = null
    /**
     * Created lazily on the first accepted keyboard tap.
     */
    private var fastHandler: FastViewHandler? = null

    // 延迟播放点击反馈的 handler
    private class FastViewHandler(val weakView: WeakReference<RedEnvelopeFastView>) : Handler(Looper.getMainLooper()) {

        /**
         * The weak reference lets a delayed message arrive after the view is gone without keeping
         * it alive; a cleared reference just skips the feedback.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1398 -> {
                    weakView.get()?.playClickFeedback()
                }
            }
        }
    }

    // 播放点击动画的后半段
    private fun playClickFeedback() {
        // The message arrives delayDuration ms after the tap, so the game may have ended or the
        // view may have detached in between. Example: maxFrame 23 gives the range ceil(18.4) = 19
        // to 23.
        if (isGameRunning && isAttachedToWindow) {
            binding.animationClick.startAnimation(SVGARange(ceil(maxFrame * 0.8).toInt(), maxFrame), false)
            // 当点击结束时，显示数字
            showCountNumber("x${reEnvelopeModel.envelopeCount}")
        }
    }

    /**
     * Starts the game before binding the touch listener, so the first touch already sees
     * isGameRunning as true.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startGame()
        bindCoinTouchListener() // 绑定金币点击监听器
        AnalyticsTracker.trackPV(reEnvelopeModel)
    }

    // 游戏开始逻辑
    private fun startGame() {
        isGameRunning = true
        // 开始倒计时
        binding.countdownView.startCountDown(duration = 11) {
            endGame()
        }
        // 使用 ViewModel 监听键盘
        baseUIViewModel.keyboardDetect.apply {
            // Without a detected keyboard only touch input works.
            if (this.hasKeyboard()) {
                var lifecycleOwner = this@RedEnvelopeFastView.findViewTreeLifecycleOwner()
                // This return leaves startGame entirely, so no observer is registered but the
                // countdown already started keeps running.
                if (lifecycleOwner == null) return
                // 确保之前的观察者被移除，防止重复注册
                keyboardObserver?.let { observer ->
                    baseUIViewModel.keyboardAction.removeObserver(observer)
                }
                // 读取配置的点击间隔，不小于默认值
                var proxy = LiveInjectRockManager.commonParam
                // The configured value can only raise the interval. With a floor of 50, "30" keeps
                // 50 and "120" gives 120. Because the floor is the field itself, a later round
                // uses the previously raised value as its minimum.
                proxy?.get("redEnvelopDelayDuration")?.let(
                        block = {
                            delayDuration = it.tryToLong().coerceAtLeast(delayDuration)
                        })

                // 创建观察者并存储在成员变量中
                keyboardObserver = Observer { action ->
                    // Listen to keyboard input events
                    if (action == KeyboardAction.RedEnvelope && isGameRunning && action.isDispatch) {
                        val currentTime = SystemClock.uptimeMillis()
                        // The extra 10 ms widens the throttle window slightly beyond the delay
                        // before the release half.
                        if (currentTime - lastTapTime < (delayDuration + 10)) return@Observer
                        lastTapTime = currentTime
                        if (fastHandler == null) {
                            fastHandler = FastViewHandler(WeakReference(this@RedEnvelopeFastView))
                        }
                        // The press half plays now and the release half plays delayDuration later
                        // through the handler, which imitates a touch down followed by an up.
                        handleActionDown()
                        fastHandler?.sendEmptyMessageDelayed(1398, delayDuration)
                    }
                }

                // 使用生命周期绑定注册观察者
                keyboardObserver?.let {
                    // Registered against the view tree's lifecycle owner; endGame also removes it
                    // explicitly.
                    baseUIViewModel.keyboardAction.observe(lifecycleOwner, it)
                }
            }
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // endGame is safe to reach twice. The guard skips the loading step if the countdown
        // already ended the game, and the observer removal is repeatable.
        endGame()
    }

    // 游戏结束逻辑
    private fun endGame() {
        // Keeps cancelCountDown and the delayed startLoading to once per started game.
        if (isGameRunning) {
            binding.countdownView.cancelCountDown()
            isGameRunning = false
            if (reEnvelopeModel.close.value != true) {
                // The one-second delay leaves the final click feedback visible before the model
                // switches to loading.
                this.postDelayed({
                    reEnvelopeModel.startLoading(holder)
                }, 1000)
            }
        }

        // 注销键盘观察者
        keyboardObserver?.let {
            baseUIViewModel.keyboardAction.removeObserver(it)
        }
    }

    /**
     * 处理红包快手点击事件
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindCoinTouchListener() {
        // tvCoinText 需要默认隐藏，只在播放提示文字时显示。
        binding.tvCoinText.visibility = View.INVISIBLE

        // 设置金币点击事件
        binding.btnCoinsClick.setOnTouchListener { _, event ->
            if (!isGameRunning) return@setOnTouchListener true

            // Always returning true consumes the gesture, so ACTION_UP reaches this listener after
            // the DOWN. While the game is not running, events are still consumed and ignored.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    handleActionDown()
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL,
                -> {
                    // CANCEL also plays the release half, so the click animation is not left
                    // paused at 80%. The count number is shown only for a real UP.
                    handleActionUp(event)
                }
            }
            true
        }
    }

    // 点击的逻辑
    private fun handleActionDown() {
        // 绑定监听：点击的SVGA动画
        binding.animationClick.setCallback(object : SVGACallbackAdapter() {
            override fun onFinished() {
                super.onFinished()

                binding.animationClick.reset2()
                // 点击动画结束后播放普通动画
                binding.animationNormal.startAnimation()
            }

            // maxFrame is learned only from frames that actually play, so its value grows as the
            // animation runs.
            override fun onStep(frame: Int, percentage: Double) {
                super.onStep(frame, percentage)
                maxFrame = frame.coerceAtLeast(maxFrame)
            }
        })

        // Stops and rewinds the click animation, then steps it to 80% without playing, which holds
        // the pressed pose until the release plays from there.
        binding.animationClick.apply {
            stopAnimation(true)
            reset2()
            stepToPercentage(0.8, false)
        }

        // The idle animation pauses during clicks; the click callback's onFinished restarts it.
        binding.animationNormal.stopAnimation()

        // 点击次数+1
        reEnvelopeModel.increaseEnvelopeCount()

        // Game item container display
        playGoldContainerAnimation()

        // 第一次点击及每第10次点击时，播放文字与灯光动画
        if (reEnvelopeModel.envelopeCount == 1 || reEnvelopeModel.envelopeCount % 10 == 0) {
            playTipAnimations()
            playLightAnimation()
        }
    }

    // 点击结束的逻辑
    private fun handleActionUp(event: MotionEvent) {
        // Plays forward from ceil(maxFrame * 0.8) to maxFrame, which continues from the 80% pose
        // set on press.
        binding.animationClick.startAnimation(SVGARange(ceil(maxFrame * 0.8).toInt(), maxFrame), false)
        // 当点击结束时，显示数字
        if (event.action == MotionEvent.ACTION_UP) {
            showCountNumber("x${reEnvelopeModel.envelopeCount}")
        }
    }

    // 显示数字的逻辑
    private fun showCountNumber(num: String) {
        // Pops the label in over 300 ms, then shrinks it back to scale 0 over 500 ms. Its
        // visibility stays VISIBLE, so it is hidden only by the zero scale.
        binding.tvCountNumber.apply {
            visibility = View.VISIBLE
            text = num
        }.playScaleAnimation {
            binding.tvCountNumber.animate()
                .scaleX(0f)
                .scaleY(0f)
                .setDuration(500)
                .start()
        }
        // The plus-one background runs in parallel with the label's scale animation.
        playCountNumberBgAnimation()
    }

    // 播放数字背景动画
    private fun playCountNumberBgAnimation() {
        // Parses the asset again on every call and adds a fresh view each time, so rapid taps
        // stack several backgrounds that remove themselves independently.
        val parser = SVGAParser(context)
        parser.decodeFromAssets("bg_red_rain_plus_one.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // View.post runs the add and the start on the main thread.
                binding.countNumberContainer.post {
                    val svgaImageView = SVGAImageView(context).apply {
                        layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        ).apply {
                            gravity = Gravity.CENTER
                        }
                    }
                    val drawable = SVGADrawable(videoItem)
                    svgaImageView.setCallback(object : SVGACallbackAdapter() {
                        override fun onFinished() {
                            binding.countNumberContainer.removeView(svgaImageView)
                        }
                    })
                    svgaImageView.setImageDrawable(drawable)
                    // A single loop makes onFinished fire once, and that removes the view from the
                    // container.
                    svgaImageView.loops = 1
                    svgaImageView.clearsAfterStop = true

                    binding.countNumberContainer.addView(svgaImageView)
                    svgaImageView.startAnimation()
                }
            }

            override fun onError() {
                Log.e("RedEnvelopeFast", "Failed to load count number animation")
            }
        })
    }

    private val svgaFileNames = listOf(
        "fast_bao_1.svga",
        "fast_bao_2.svga",
        "fast_bao_3.svga",
    )
    private var svgaIndex = 0 // 当前要播放的SVGA索引

    // 播放Game item container的svga动画
    private fun playGoldContainerAnimation() {
        // The frame size is fixed at 660 by 375 before getDp and is not taken from the container's
        // measured size.
        val containerWidth = 660.getDp()
        val containerHeight = 375.getDp()
        val frameWidth = containerWidth
        val frameHeight = containerHeight

        // Cycles through the three files: taps 1, 2 and 3 use fast_bao_1 to fast_bao_3, and tap 4
        // uses fast_bao_1 again.
        val fileName = svgaFileNames[svgaIndex]
        playSvgaAnimation(
            frameWidth,
            frameHeight,
            binding.containerGold,
            fileName
        )

        // 更新索引，循环播放
        svgaIndex = (svgaIndex + 1) % svgaFileNames.size
    }

    /**
     * 播放点击的灯光动画
     */
    private fun playLightAnimation() {
        val containerWidth = 524.getDp()
        val containerHeight = 524.getDp()

        val frameWidth = containerWidth
        val frameHeight = containerHeight

        val fileName = "fast_bg_light.svga"

        playSvgaAnimation(
            width = frameWidth,
            height = frameHeight,
            container = binding.containerLight,
            assetName = fileName
        )
    }

    /**
     * 播放SVGA动画
     */
    private fun playSvgaAnimation(
        width: Int,
        height: Int,
        container: ViewGroup,
        assetName: String,
    ) {
        // A new view is made per call and added only after decoding succeeds. onFinished removes
        // it, so overlapping plays stack and then clear.
        val svgaImageView = SVGAImageView(context)
        svgaImageView.layoutParams = FrameLayout.LayoutParams(
            width,
            height
        ).apply {
            gravity = Gravity.CENTER
        }

        val parser = SVGAParser(context)
        parser.decodeFromAssets(assetName, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                svgaImageView.reset1()
                val drawable = SVGADrawable(videoItem)
                svgaImageView.setImageDrawable(drawable)

                svgaImageView.setCallback(object : SVGACallbackAdapter() {
                    override fun onFinished() {
                        container.removeView(svgaImageView)
                    }
                })
                container.addView(svgaImageView)
                svgaImageView.startAnimation()
            }

            override fun onError() {
                // On a decode failure nothing is added to the container and the error is only
                // tracked.
                Tracker.e(Throwable("红包雨createSVGAImageViewAndPlay 异常")).track()
            }
        })
    }


    // 动画文字
    private fun playTipAnimations() {
        // Example: three calls while a tip is running leave pendingTipCount at 3. Each completion
        // decrements it and starts the next, so all of them play in turn.
        if (isTipAnimating) {
            pendingTipCount++
            return
        }

        isTipAnimating = true

        val tipText = tipTexts.random()

        showTipText(binding.tvCoinText, tipText) {
            isTipAnimating = false
            if (pendingTipCount > 0) {
                pendingTipCount--
                post {
                    playTipAnimations()
                }
            }
        }
    }

    /**
     * Chains four phases. It fades in while sliding from 150 to -80 over 350 ms, slides to -30
     * over 100 ms, holds for 1000 ms, then fades out over 300 ms before onComplete runs, about
     * 1.75 s in total.
     */
    private fun showTipText(
        target: View,
        text: String,
        onComplete: () -> Unit,
    ) {
        target.visibility = View.VISIBLE
        (target as TextView).apply {
            this.text = text
            translationX = 150f
            alpha = 0f
        }

        target.animate()
            .alpha(1f)
            .translationX(-80f)
            .setDuration(350)
            .setInterpolator(AccelerateInterpolator(2.5f))
            .withEndAction {
                slideOutTip(target, onComplete)
            }
            .start()
    }

    // 第二阶段：继续滑动
    private fun slideOutTip(
        view: View,
        onComplete: () -> Unit,
    ) {
        view.animate()
            .translationX(-30f)
            .setDuration(100)
            .setInterpolator(AccelerateInterpolator(1.5f))
            .withEndAction {
                scheduleFadeOutTip(view, onComplete)
            }
            .start()
    }

    // 第三阶段：计划淡出并完成回调
    private fun scheduleFadeOutTip(
        view: View,
        onComplete: () -> Unit,
    ) {
        // The hold is posted on the target view itself, so it follows that view's message queue.
        view.postDelayed({
            fadeOutTip(view, onComplete)
        }, 1000)
    }

    // 最后阶段：淡出并回调
    private fun fadeOutTip(
        view: View,
        onComplete: () -> Unit,
    ) {
        view.animate()
            .alpha(0f)
            .setDuration(300)
            .withEndAction {
                invokeOnComplete(onComplete)
            }
            .start()
    }

    private fun invokeOnComplete(onComplete: () -> Unit) {
        onComplete()
    }

    /**
     * playTipAnimations draws one entry at random for each tip, so the same text can repeat.
     */
    private val tipTexts = listOf(
        "手速拉满",
        "拼手速",
        "点击不停",
        "学币滚滚来",
        "加速加速",
        "快马加鞭",
        "手速大作战",
        "火力全开",
        "点击如闪电",
        "疯狂进账",
        "手速飙升",
        "争分夺秒",
        "点击赢学币",
        "手快币就多",
        "速点得学币",
        "手速狂飙",
        "学币等你",
        "手速冲锋",
        "速赢学币",
        "手速制胜",
        "手速定乾坤",
        "狂点赢学币",
        "速点不停歇",
    )
}

/** Pops the view in (scale 0 to 1), then runs onEnd. */
private fun View.playScaleAnimation(onEnd: () -> Unit) {
    // Resets to scale 0 first, so a call during a running pop restarts it from nothing instead of
    // continuing from the current scale.
    scaleX = 0f
    scaleY = 0f
    animate().scaleX(1f).scaleY(1f).setDuration(300).withEndAction(onEnd).start()
}
