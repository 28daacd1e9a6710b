/*
 * Shows a ConstraintLayout board for an interactive lesson step: a background image, a looping
 * muted "breath" clip, star or progress indicators, an animation clip, a success Lottie and a
 * countdown. bindData starts a Glide preload and stores the star count, board type and breath URL.
 * show marks the board as wanted. showImage goes ahead only once both the preload has finished and
 * show has been called, so whichever comes last brings the board up. Displaying starts the breath
 * clip, picks the indicator layout and then runs afterShow. The animation player pauses and hides
 * the breath clip when it starts, and reports completion or errors through clipListener. step
 * advances the indicator, and release tears down players and image state.
 */
package com.ixtavan.syrabex.course.question.view.livecourse.CourswareInteractBehavior

import android.animation.Animator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.ixtavan.app_resource.player.data.ErrorInfo
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.safeGlide
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.player.ClipPlayer
import com.ixtavan.syrabex.course.player.IClipListener
import com.ixtavan.syrabex.course.question.view.livecourse.widget.ShineProgressBar
import com.ixtavan.syrabex.course.question.view.livecourse.widget.StarRatingAnimationView
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.syrabex.framework.uikit.volumepop.GalaxyView
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The board starts INVISIBLE (see init) and only becomes visible in showImage, after a drawable
 * has loaded and show was called.
 */
class CoursewareInteractBehaviorBoard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private val mBackgroundImage: ImageView
    private val mPlayerContainer: FrameLayout
    private val mBreathPlayerContainer: FrameLayout
    private val mTouchView: FrameLayout
    private val mGalaxyView: GalaxyView
    private val mProgressBar: ShineProgressBar
    private val mSuccess: LottieAnimationView
    private val mTimerGroup: View
    private val mTimer: TextView
    private val animationPlayer: ClipPlayer
    /**
     * Created lazily on the first startBreathVideo and set to null in release, so the next start
     * builds a fresh player and listener.
     */
    private var breathPlayer: ClipPlayer? = null
    private val mStarView: StarRatingAnimationView
    /**
     * Set by playAnimation; called with null when the animation clip completes, or with the
     * ErrorInfo when it fails.
     */
    private var clipListener: ((ErrorInfo?) -> Unit)? = null
    /**
     * Any value above 1 selects the multi-star layouts in showImage; 1 or less selects the
     * single-star layouts.
     */
    private var starCount = 1
    /**
     * Only BOARD_TYPE_VOICE is tested for, so any other value behaves like the touch type.
     */
    private var boardType = BOARD_TYPE_TOUCH
    var afterShow: (() -> Unit)? = null

    // 图片相关状态
    private var isImageLoaded = false
    /**
     * Set by show and cleared by release; together with isImageLoaded it decides when showImage
     * may proceed.
     */
    private var isImageVisible = false
    private var loadedDrawable: Drawable? = null

    // 呼吸视频URL
    private var mBreathVideoUrl: String? = null

    // 呼吸视频是否正在播放
    private var isBreathPlaying = false

    init {
        LayoutInflater.from(context).inflate(R.layout.q_courseware_interact_behavior, this)
        mBackgroundImage = findViewById(R.id.backgroundImage)
        mPlayerContainer = findViewById(R.id.animation_player_container)
        mBreathPlayerContainer = findViewById(R.id.breath_player_container)
        mTouchView = findViewById(R.id.touchView)
        mGalaxyView = findViewById(R.id.galaxyView)
        mProgressBar = findViewById(R.id.shineProgressBar)
        mSuccess = findViewById(R.id.success)
        mTimerGroup = findViewById(R.id.timerGroup)
        mTimer = findViewById(R.id.timer)

        // 初始化动画播放器
        animationPlayer = ClipPlayer(context, "Animation").apply {
            bindPlayerContainer(mPlayerContainer)
            setClipStatusListener(object : IClipListener {
                // The breath player is touched inside runOnUiThread, so the pause and hide happen
                // on the main thread whatever thread reports the start.
                override fun onStart() {
                    // 动画开始时暂停呼吸视频，并隐藏容器
                    ThreadUtils.runOnUiThread {
                        breathPlayer?.pause()
                        breathPlayer?.setVisibility(false)
                    }
                }

                // clipListener is read when the callback fires, so it reaches whichever listener
                // playAnimation set most recently.
                override fun onError(url: String, errorInfo: ErrorInfo) {
                    clipListener?.invoke(errorInfo)
                }

                override fun onComplete(url: String) {
                    clipListener?.invoke(null)
                }
            })
            onActivityResume()
        }

        mStarView = findViewById(R.id.starview)
        // Kept hidden until showImage has a drawable to display.
        visibility = View.INVISIBLE
        clipChildren = true
    }

    /**
     * 清除图片状态
     */
    private fun clearImage() {
        // The flags are cleared at once on the calling thread, while the view changes are posted
        // to the UI thread.
        isImageLoaded = false
        loadedDrawable = null
        ThreadUtils.runOnUiThread {
            visibility = View.INVISIBLE
            mProgressBar.release()
            mTimerGroup.visibility = View.GONE
        }
    }

    /**
     * 预加载主图片
     */
    private fun preloadImages(imgUrl: String) {
        // An empty URL returns before the reset below, so the loaded flag and drawable from an
        // earlier bind are kept.
        if (imgUrl.isEmpty()) return

        // 重置状态
        isImageLoaded = false
        loadedDrawable = null

        // 预加载主图片
        safeGlide(context)?.load(imgUrl)?.apply(
            RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
        )?.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false leaves the failure to Glide's normal handling; isImageLoaded
                // stays false, so showImage never makes the board visible.
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // The state is stored before the visibility check, so a later show() call finds
                // the drawable ready.
                isImageLoaded = true
                loadedDrawable = resource
                // 如果弹板已经可见，立即显示主图片
                if (isImageVisible) {
                    showImage()
                }
                // Returning false lets Glide also deliver the resource to the target below, which
                // ignores it.
                return false
            }
        })?.into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                // SimpleTarget的回调，实际处理在RequestListener中
            }
        })

        // 呼吸视频不需要预加载，图片显示后直接播放
    }

    /**
     * 显示预加载的图片
     */
    private fun showImage() {
        // Returns early when show came before the load; the load callback calls showImage again
        // once the drawable arrives.
        if (!isImageLoaded || loadedDrawable == null) return

        ThreadUtils.runOnUiThread {
            visibility = View.VISIBLE
            mBackgroundImage.setImageDrawable(loadedDrawable)

            // 图片显示后立即开始播放呼吸视频
            startBreathVideo()

            // For example, starCount 3 with the voice type shows the galaxy, sets the progress max
            // to 3 and slides the bar in before calling afterShow. Three stars with the touch type
            // shows three stars and calls afterShow at once. One star with the voice type calls
            // afterShow when the galaxy's show finishes.
            if (starCount > 1) {
                // 多星
                if (boardType == BOARD_TYPE_VOICE) {
                    mStarView.visibility = View.GONE
                    mGalaxyView.show()
                    // Each later step() in voice mode calls update on this bar, up to this
                    // maximum.
                    mProgressBar.setProgressMax(starCount)
                    showProgressBar {
                        afterShow?.invoke()
                    }
                } else {
                    mStarView.visibility = View.VISIBLE
                    mProgressBar.visibility = View.GONE
                    mGalaxyView.visibility = View.GONE
                    mStarView.setStarCount(starCount)
                    afterShow?.invoke()
                }
            } else {
                // 单星
                mStarView.visibility = View.GONE
                mProgressBar.visibility = View.GONE

                if (boardType == BOARD_TYPE_VOICE) {
                    mGalaxyView.show {
                        afterShow?.invoke()
                    }
                } else {
                    mGalaxyView.visibility = View.GONE
                    afterShow?.invoke()
                }
            }
        }
    }

    /**
     * 显示进度条
     */
    private fun showProgressBar(onComplete: (() -> Unit)? = null) {
        // 确保进度条在初始位置（左侧屏幕外）
        mProgressBar.alpha = 0f
        mProgressBar.visibility = View.VISIBLE

        // Posted so the bar has been laid out and its width measured; before layout the width
        // could be 0, and the start offset would only be the margin.
        mProgressBar.post {
            val layoutParams = mProgressBar.layoutParams as? ViewGroup.MarginLayoutParams
            val marginStart = layoutParams?.leftMargin ?: 0
            // With width 300 and leftMargin 40, startX is -340, which puts the bar fully past its
            // left edge.
            val startX = -(mProgressBar.width + marginStart).toFloat()
            mProgressBar.translationX = startX
            // Alpha stays 0 until the offset is applied, so the bar never flashes at its resting
            // position.
            mProgressBar.alpha = 1f  // 设置为可见但在屏幕外

            MediaUtil.playMp3("voice/live/interactBehavior/show.mp3", 1)
            // 播放动画
            mProgressBar.animate()
                .translationX(0f)
                .setDuration(350)
                .setInterpolator(PathInterpolator(0.445f, 0.05f, 0.55f, 0.95f))
                .withEndAction {
                    onComplete?.invoke()
                }
                .start()
        }
    }

    /**
     * 开始播放呼吸视频（循环、静音）
     */
    private fun startBreathVideo() {
        val breathVideoUrl = mBreathVideoUrl
        // Null or blank URLs skip the clip; isBreathPlaying stays false, so stopBreathVideo will
        // do nothing.
        if (breathVideoUrl.isNullOrBlank()) {
            XLog.d(TAG, "breathVideoUrl is empty, skip breath video")
            return
        }
        
        XLog.d(TAG, "startBreathVideo: $breathVideoUrl")
        isBreathPlaying = true
        
        // An existing player is reused, so its listener is installed only once per player.
        if (breathPlayer == null) {
            breathPlayer = ClipPlayer(context, "BreathVideo").apply {
                bindPlayerContainer(mBreathPlayerContainer)
                setClipStatusListener(object : IClipListener {
                    override fun onError(url: String, errorInfo: ErrorInfo) {
                        XLog.d(TAG, "breathPlayer error: ${errorInfo.errorMsg}")
                        // 呼吸视频播放失败，隐藏容器
                        ThreadUtils.runOnUiThread {
                            breathPlayer?.setVisibility(false)
                        }
                    }

                    override fun onComplete(url: String) {
                        // 循环播放，不需要处理
                    }
                })
                onActivityResume()
            }
        }
        
        // breathPlayer 已在上面的 if 块中确保非空
        val player = breathPlayer
        player?.apply {
            // 设置循环播放
            setLooping(true)
            // 静音
            setMute(true)
            // 播放呼吸视频
            setVideoResource("", "", breathVideoUrl, true)
            prepare()
        }
    }

    /**
     * 更新进度条（多星时使用）
     */
    private suspend fun updateTillComplete() = suspendCancellableCoroutine { cont ->
        mProgressBar.progressCompleteListener = { cont.resume(Unit) }
        mProgressBar.update()
    }

    /**
     * 绑定数据
     */
    fun bindData(imgUrl: String, maxCount: Int, type: Int, breathVideoUrl: String? = null) {
        // bindData should run before show, because showImage reads starCount, boardType and the
        // breath URL when it runs.
        preloadImages(imgUrl)
        this.starCount = maxCount
        this.boardType = type
        this.mBreathVideoUrl = breathVideoUrl
    }

    /**
     * 显示弹板
     */
    fun show(afterShow: () -> Unit) {
        // 标记图片可见
        isImageVisible = true
        // Replaces any callback stored earlier; release clears it.
        this.afterShow = afterShow
        // 如果图片已预加载，立即显示
        showImage()
    }

    /**
     * 隐藏进度条（向左移动并消失）
     */
    fun hideProgressBar(afterDone: (() -> Unit)? = null) {
        // targetX uses the same formula as showProgressBar, so the bar leaves toward the spot it
        // entered from.
        ThreadUtils.runOnUiThread {
            // 获取ProgressBar的初始位置（左侧屏幕外）
            val layoutParams = mProgressBar.layoutParams as? ViewGroup.MarginLayoutParams
            val marginStart = layoutParams?.leftMargin ?: 0
            val targetX = -(mProgressBar.width + marginStart).toFloat()

            // 向左移动并消失
            mProgressBar.animate()
                .translationX(targetX)
                .setDuration(200)
                .setInterpolator(PathInterpolator(0.445f, 0.05f, 0.55f, 0.95f))
                .withEndAction {
                    // Once hidden, translationX is reset to 0, so the next showProgressBar
                    // measures from a neutral position.
                    mProgressBar.visibility = View.GONE
                    // 重置位置以便下次显示
                    mProgressBar.translationX = 0f
                    afterDone?.invoke()
                }
                .start()
        }
    }

    /**
     * 播放动画
     */
    fun playAnimation(animationUrl: String, listener: ((ErrorInfo?) -> Unit)?) {
        // The listener is stored after prepare(); the completion or error callbacks invoke
        // whatever clipListener holds at that time.
        animationPlayer.setVideoResource("", "", animationUrl, true)
        animationPlayer.prepare()
        clipListener = listener
    }

    /**
     * 播放成功动画
     */
    fun playSuccess(afterDone: (() -> Unit)? = null) {
        ThreadUtils.runOnUiThread {
            // Clearing old listeners first keeps repeated calls from stacking, so only the latest
            // afterDone runs when the animation ends.
            mSuccess.removeAllAnimatorListeners()
            mSuccess.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    afterDone?.invoke()
                }
            })
            mSuccess.visibility = View.VISIBLE
            MediaUtil.playMp3("voice/live/interactBehavior/complete.mp3", 1)
            mSuccess.playAnimWithoutSystemScaleValue()
        }
    }

    /**
     * The voice type suspends until the progress bar finishes one update; the touch type waits 200
     * ms, then steps the star view.
     */
    suspend fun step() {
        if (boardType == BOARD_TYPE_VOICE) {
            updateTillComplete()
        } else {
            delay(200)
            mStarView.step()
        }
    }

    /**
     * Clearing isImageVisible means a Glide load that finishes after release stores the drawable
     * but does not show the board.
     */
    fun release() {
        animationPlayer.release()
        breathPlayer?.release()
        breathPlayer = null
        isImageVisible = false
        afterShow = null
        MediaUtil.releasePlayer()
        clearImage()
    }

    fun getGalaxyView(): GalaxyView = mGalaxyView

    fun getTouchView(): FrameLayout = mTouchView

    /**
     * 停止呼吸视频
     */
    fun stopBreathVideo() {
        // Only a clip started through startBreathVideo gets stopped; the player itself is kept for
        // reuse.
        if (!isBreathPlaying) return
        XLog.d(TAG, "stopBreathVideo")
        isBreathPlaying = false
        breathPlayer?.stop()
    }

    /**
     * 更新倒计时
     * @param remainingSeconds 剩余秒数，<=0 时隐藏倒计时区域
     */
    fun updateTimer(remainingSeconds: Int) {
        ThreadUtils.runOnUiThread {
            // For example, 5 shows the group with the countdown string formatted with 5; 0 or a
            // negative value hides it.
            if (remainingSeconds > 0) {
                mTimerGroup.visibility = View.VISIBLE
                mTimer.text = resources.getString(R.string.countdown, remainingSeconds)
            } else {
                mTimerGroup.visibility = View.GONE
            }
        }
    }

    /**
     * 隐藏倒计时区域
     */
    fun hideTimer() {
        ThreadUtils.runOnUiThread {
            mTimerGroup.visibility = View.GONE
        }
    }

    companion object {
        private const val TAG = "CoursewareInteractBehaviorBoard"
        // 语音评测
        const val BOARD_TYPE_VOICE = 1
        // 触摸互动
        const val BOARD_TYPE_TOUCH = 0
    }
}
