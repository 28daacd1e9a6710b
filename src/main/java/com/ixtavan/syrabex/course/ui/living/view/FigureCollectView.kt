/*
 * Runs a reward sequence in steps: a one-shot Lottie intro, a looping breath video, an opening
 * video started by a tap, a figure card that pops in, a collect animation that flies to
 * avatar_area, and a coin update that ends in a tappable pop. start must be called first. It
 * preloads the figure and title images with Glide, sizes the corner area and plays the intro,
 * whose completion wires the tap that calls playAnimation. The opening video's start schedules
 * showImage after 2.8 s, and the image callbacks also call it. The figure button runs
 * startShowCollect, which leads to refreshScore and showPop.
 */
package com.ixtavan.syrabex.course.ui.living.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.animation.PathInterpolatorCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.ixtavan.app_resource.player.data.ErrorInfo
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.player.ClipPlayer
import com.ixtavan.syrabex.course.player.IClipListener
import com.ixtavan.syrabex.course.ui.living.data.FigureDetail
import com.ixtavan.syrabex.course.ui.living.v2.student.score.LiveCourseStudentItemScoreAnimator
import com.ixtavan.syrabex.course.ui.living.v2.student.score.LiveCourseStudentItemScoreNumAnimator
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FigureCollectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs), CoroutineScope {

    companion object {
        const val TAG = "FigureCollectView"
        /**
         * currentState goes from -1 to STATE_SHOW in start, to STATE_BREATH in startBreath and to
         * STATE_OPEN in playAnimation; only the breath player's onStart reads it.
         */
        private const val STATE_SHOW = 0
        private const val STATE_BREATH = 1
        private const val STATE_OPEN = 2
    }

    private var currentState = -1
    /**
     * Set by start: thisRoundCoin is the round's gain and totalCoin the total after it; a zero
     * gain makes refreshScore skip the coin animation.
     */
    private var thisRoundCoin = 0
    private var totalCoin = 0
    /**
     * Guards popView so listener is invoked at most once; nothing resets it.
     */
    private var btnClicked = false
    var listener: (() -> Unit)? = null

    /**
     * Set true by start and false by release; playLottie returns early and release skips its reset
     * while it is false.
     */
    private var isImageVisible = false

    /**
     * Each load flag is set on success or on failure; the matching drawable stays null on failure,
     * and showImage needs both flags.
     */
    private var isImageLoaded = false
    private var loadedDrawable: Drawable? = null

    private var isTitleLoaded = false
    private var loadedTitle: Drawable? = null

    // 展示、呼吸、开启动画的资源
    private var giftData = GiftCollectData(
        "lottie/live/figure/show",
        "https://cdn.example/figure/breath.mp4",
        "https://cdn.example/figure/open.mp4"
    )

    /**
     * Guards clickView so the opening video is started only by the first tap; nothing resets it.
     */
    private var clicked = false
    // 手办是否已展示
    internal var showFigure = false
    // 这个手办当前状态下是否能转化为宝石
    private var figureToGem = false

    /* job for coroutine*/
    private val job = SupervisorJob()
    /**
     * Coroutines started with launch run on the IO pool and switch to Main for UI work;
     * SupervisorJob keeps one failing child from cancelling its siblings, and release cancels them
     * all through job.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + job


    /**
     * Sizes the corner area from this view's size and mainArea, then positions feedbackLottie
     * around avatar_area once the current call has returned.
     */
    private fun adjustSize() {
        // width is an Int, so width / 812 truncates before the multiply: width 1624 gives 2 * 5 =
        // 10, any width from 812 to 1623 gives 5, and below 812 gives 0.
        val textSize = width / 812 * 5
        coinCnt.setTextSize(textSize.toFloat())

        val parentLeft = width

        val mainWidth = mainArea.width
        Log.d("wangwei", "parent right: $parentLeft mainWidth $mainWidth")

        // parentLeft holds this view's width, not a left edge; when mainArea is at least as wide,
        // the corner guideline stays as laid out and only the corner width is set.
        if (parentLeft <= mainWidth) {

            // Fraction of this view's width for a box 35% of its height with a 177:133 aspect;
            // e.g. height 1080 and width 2340: 1080 * 0.35 = 378, * 177 / 133 ≈ 503, / 2340 ≈
            // 0.215.
            val figureAreaWidth = height * 0.35f / 133 * 177 / width

            cornerView.layoutParams.apply {
                // LayoutParams here resolves to ConstraintLayout.LayoutParams, so the cast throws
                // if cornerView has other params; assigning layoutParams back requests a new
                // layout.
                this as LayoutParams
                matchConstraintPercentWidth = figureAreaWidth
                cornerView.layoutParams = this
            }
        } else {
            // Puts corner_end_guide 96.4% of the way across mainArea, as a fraction of this view's
            // width; e.g. width 2400, mainArea left 200 and width 2000: (200 + 1928) / 2400 ≈
            // 0.887.
            val guidance = (mainArea.left + mainWidth * 0.964f) / parentLeft
            // The set is cloned from the current children, so applying it changes only the
            // guideline percent.
            val constraintSet = ConstraintSet()
            constraintSet.clone(this)
            constraintSet.setGuidelinePercent(R.id.corner_end_guide, guidance)
            constraintSet.applyTo(this)

            val figureAreaWidth = height * 0.35f / 133 * 177 / width

            cornerView.layoutParams.apply {
                this as LayoutParams
                matchConstraintPercentWidth = figureAreaWidth
                cornerView.layoutParams = this
            }
        }

        // Deferred with post so avatar_area's bounds are read after this call returns; the attach
        // check skips the work if the view was detached meanwhile.
        post {
            if (!this.isAttachedToWindow) return@post

            val topArea = findViewById<View>(R.id.avatar_area)
            // feedbackLottie becomes a square 3.3 times avatar_area's width, shifted up and left
            // by 1.2 times that width: avatar width 100 at left 500 gives a 330 square starting at
            // 380, centred at 545 against the avatar's 550.
            val preferWidth = 1.2 * topArea.width
            val width = (3.3 * topArea.width).toInt()
            val marginStart = topArea.left - preferWidth
            val marginTop = topArea.top - preferWidth
            (feedbackLottie.layoutParams as? LayoutParams).apply {
                this?.width = width
                this?.height = width

                this?.topMargin = marginTop.toInt()
                this?.leftMargin = marginStart.toInt()

                feedbackLottie.layoutParams = this
            }
        }
    }

    internal val figureArea: ViewGroup
    private val figureImageView: ImageView
    internal val figureButton: ImageView
    private val figureTitle: ImageView
    private val figureNotice: ImageView

    private val cornerView: ViewGroup
    private val clickView: View
    private val mainArea: View
    internal val lottieView: LottieAnimationView
    internal val coinCnt: TextView
    private val coin: ImageView
    private val background: View
    internal val feedbackLottie: LottieAnimationView
    internal val collect: LottieAnimationView
    private val popView: ImageView
    private val player: ClipPlayer
    private val openPlayer: ClipPlayer

    /**
     * Both players are created before inflation but bound only afterwards, because playerView and
     * openPlayer exist only in the inflated layout; only the breath player is set to loop, and
     * both start hidden.
     */
    init {
        player = ClipPlayer(context, "FigureCollect")
        player.setLooping(true)
        player.setVisibility(false)

        openPlayer = ClipPlayer(context, "FigureOpen")
        openPlayer.setVisibility(false)

        // Inflating with this as root attaches the layout's views directly to this
        // ConstraintLayout, so findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.layout_figure_collect, this)
        player.bindPlayerContainer(findViewById(R.id.playerView))
        openPlayer.bindPlayerContainer(findViewById(R.id.openPlayer))

        clickView = findViewById(R.id.clickView)
        background = findViewById(R.id.background)
        figureArea = findViewById(R.id.figure_area)
        figureImageView = findViewById(R.id.figure_image_view)
        figureButton = findViewById(R.id.figure_btn)
        figureTitle = findViewById(R.id.title_bg)
        figureNotice = findViewById(R.id.to_gem_text)

        cornerView = findViewById(R.id.corner_view)
        mainArea = findViewById(R.id.main_area)
        lottieView = findViewById(R.id.lottie_view)
        coinCnt = findViewById(R.id.coin_cnt)
        coin = findViewById(R.id.coin)
        feedbackLottie = findViewById(R.id.feedback)
        collect = findViewById(R.id.collect)
        popView = findViewById(R.id.pop_view)

        // Lets children draw outside their own bounds instead of being clipped.
        clipChildren = false
        clipToPadding = false

        currentState = -1

    }



    /**
     * Called only from the first clickView tap; marks STATE_OPEN so a breath video that starts
     * afterwards pauses itself. Only onStart acts, switching views, while completion and errors
     * are ignored.
     */
    private fun playAnimation() {
        currentState = STATE_OPEN
        openPlayer.setClipStatusListener(object : IClipListener {
            override fun onComplete(url: String) {
                // do nothing
            }

            override fun onError(url: String, errorInfo: ErrorInfo) {
                // do nothing
            }

            override fun onStart() {
                switchToAnimationStartView()
            }
        })

        openPlayer.setVideoResource(
            "",
            "",
            giftData.openAnimation,
            true,
            0L
        )

        openPlayer.prepare()
    }


        /**
         * 播放 Lottie 序列帧动画
         * @param lottieUrl Lottie 序列帧动画的 URL
         * @param repeat 是否循环播放
         * @param listener 播放完成回调
         */
        @MainThread
        private fun playLottie(
            lottieUrl: String,
            repeat: Boolean,
            onStart: (() -> Unit)?,
            listener: ((Boolean) -> Unit)?
        ) {
            // Returns without calling listener when start has not set isImageVisible or after
            // release, so no completion step follows.
            if(!isImageVisible) return
            // 检查 URL 是否为空
            if (lottieUrl.isEmpty()) {
                // An empty path reports failure at once; start's callback ignores the flag and
                // still runs its setup.
                listener?.invoke(false)
                XLog.w(TAG, "playLottie: lottieUrl is empty")
                return
            }

            // 移除可能已存在的动画回调监听器，避免重复回调
            lottieView.removeAllAnimatorListeners()

            // 如果当前有动画正在播放，先停止动画并重置进度
            if (lottieView.isAnimating()) {
                // Listeners were removed just above, so this cancel reaches none of the previous
                // run's callbacks.
                lottieView.cancelAnimation()
                lottieView.setProgress(0f)
            }

            // 设置动画是否需要循环播放，-1 表示无限循环，0 表示只播放一次
            Log.d("wangwei", "playlottie: $lottieUrl" + " repeat: $repeat")
            lottieView.setRepeatCount(
                if (repeat)
                    LottieDrawable.INFINITE
                else
                    0
            )

            // 构建 Lottie 图片资源的路径
            val imagesPath = "${lottieUrl}/images"
            // 构建 Lottie 动画数据 JSON 文件的路径
            val jsonPath = "${lottieUrl}/data.json"

            // 从资源文件中加载 Lottie 动画
            LottieCompositionFactory.fromAsset(context, jsonPath)
                .addListener { composition ->
                    // 设置 LottieAnimationView 的动画数据
                    lottieView.setComposition(composition)
                    // 设置 Lottie 动画图片资源的文件夹
                    lottieView.setImageAssetsFolder(imagesPath)

                    // 为 LottieAnimationView 添加动画监听器
                    lottieView.addAnimatorListener(object : Animator.AnimatorListener {
                        // 动画开始时的回调
                        override fun onAnimationStart(animation: Animator) {
                            XLog.d(TAG, "Lottie animation started: $lottieUrl")
                            // start uses onStart to play the intro sound when the animation
                            // begins.
                            onStart?.invoke()
                        }

                        // 动画结束时的回调
                        override fun onAnimationEnd(animation: Animator) {
                            Log.d("wangwei", "Lottie animation completed: $lottieUrl")
                            // Listeners are removed after reporting success, so a later cancel or
                            // rerun on lottieView cannot call this listener again.
                            listener?.invoke(true)
                            lottieView.removeAllAnimatorListeners()
                        }


                        // 动画被取消时的回调
                        override fun onAnimationCancel(animation: Animator) {
                            Log.d("wangwei", "Lottie animation cancelled: $lottieUrl")
                            // A cancelled run never calls listener, so whatever waits on
                            // completion, such as start's setup of the breath stage, does not
                            // happen.
                            lottieView.removeAllAnimatorListeners()
                        }

                        // 动画重复播放时的回调
                        override fun onAnimationRepeat(animation: Animator) {
                            Log.d(TAG, "Lottie animation repeated: $lottieUrl")
                        }
                    })

                    // 播放 Lottie 动画
                    lottieView.playAnimWithoutSystemScaleValue()
                }
                // 添加加载失败的监听器
                .addFailureListener { e ->
                    listener?.invoke(false)
                    // An asset load failure reports false; because start ignores the flag, the
                    // breath stage still starts.
                    XLog.d(TAG, "setGachaponBackground -> 设置扭蛋动效底图失败: ${e.message}")
                }
        }

        /**
         * Starts both downloads when start runs and keeps each result in a field rather than a
         * view; showImage later applies them together. An empty figureUrl returns before any flag
         * or drawable is reset, leaving the values from before.
         */
        private fun preloadImage(figureDetail: FigureDetail) {
            val figureUrl = figureDetail.figureUrl
            val unboxNameUrl = figureDetail.unboxNameUrl
            if (figureUrl.isEmpty()) {
                return
            }

            isImageLoaded = false
            // A blank title URL means no title request, so the title counts as loaded and
            // showImage waits only on the figure.
            isTitleLoaded = unboxNameUrl.isBlank()
            loadedDrawable = null
            loadedTitle = null

            if(!unboxNameUrl.isBlank())
                Glide.with(this).load(unboxNameUrl).listener(object: RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Failure still marks the title loaded with loadedTitle null, so the
                        // figure can show without a title.
                        isTitleLoaded = true
                        if(showFigure) showImage()
                        return false;
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        isTitleLoaded = true
                        loadedTitle = resource
                        // The image load and the 2.8 s timer in switchToAnimationStartView race,
                        // and each calls showImage. Whichever finishes last shows the figure. A
                        // failed load still sets its flag, so the figure shows without that image.
                        if(showFigure) showImage() // check whether it should show image now
                        return false
                    }

                }).into(object: SimpleTarget<Drawable>(){
                    // Returning false from the listener lets Glide deliver to this target, which
                    // discards the drawable; the listener has already stored it.
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // do nothing
                    }
                })

            // Same pattern for the figure itself, using isImageLoaded and loadedDrawable.
            Glide.with(this).load(figureUrl).listener(object: RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        isImageLoaded = true
                        if(showFigure) showImage()
                        return false;
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        isImageLoaded = true
                        loadedDrawable = resource
                        if(showFigure) showImage() // check whether it should show image now
                        return false
                    }

                }).into(object: SimpleTarget<Drawable>(){
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // do nothing
                    }
                })
        }

        /**
         * Coin step for a nonzero round gain: starts the coin pulse, then after 400 ms runs the
         * count animation on coinCnt on Main, and shows the pop from that animation's callback.
         */
        private fun showAnime() {
            LiveCourseStudentItemScoreAnimator().showDuangAnime(
                coin,
                {
                }
            )
            launch {
                delay(400)
                // release's cancel normally ends the coroutine at delay; this check also skips the
                // count if cancellation arrives just after it.
                if (isActive) {
                    withContext(Dispatchers.Main) {
                        LiveCourseStudentItemScoreNumAnimator().showAnime(coinCnt) {
                            // The pop appears once the number animation ends (or is cancelled).
                            ThreadUtils.runOnUiThread {
                                showPop()
                            }
                        }
                    }
                }
            }
        }

        /**
         * Shows the figure card only once both image flags are set. Callers are the 2.8 s timer in
         * switchToAnimationStartView and each image callback once showFigure is true. The button
         * listener is attached only when the 350 ms scale-in ends, so taps during the pop-in do
         * nothing.
         */
        internal fun showImage() {
            if(isImageLoaded && isTitleLoaded) {
                ThreadUtils.runOnUiThread{
                    figureImageView.setImageDrawable(loadedDrawable)
                    figureTitle.setImageDrawable(loadedTitle)

                    // figureNotice shows only when start was told this figure turns into gems.
                    if(figureToGem){
                        figureNotice.setVisibility(View.VISIBLE)
                    } else {
                        figureNotice.setVisibility(View.GONE)
                    }

                    // The card grows from half size to full size, linearly over 350 ms.
                    figureArea.scaleX = 0.5f
                    figureArea.scaleY = 0.5f
                    figureArea.setVisibility(View.VISIBLE)
                    figureArea.animate().scaleX(1f).scaleY(1f).setInterpolator(LinearInterpolator()).setDuration(350).setListener(object: Animator.AnimatorListener{
                        override fun onAnimationStart(animation: Animator) {
                            // do nothing
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // The tap hides the opening video and the card, then starts the
                            // collect flight.
                            this@FigureCollectView.figureButton.setOnClickListener {
                                openPlayer.setVisibility(false)
                                figureArea.setVisibility(View.GONE)
                                startShowCollect()
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            // do nothing
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                            // do nothing
                        }

                    }).start()


                }
            }
        }

        /**
         * Last step of the sequence: shows popView and makes its tap call listener.
         */
        internal fun showPop() {
            popView.setOnClickListener {
                if (!btnClicked) {
                    btnClicked = true
                    listener?.invoke()
                }
            }
            popView.setVisibility(View.VISIBLE)
        }

        /**
         * Starts the looping breath video after the intro; the player stays hidden until its
         * onStart, which hides lottieView and shows the video.
         */
        private fun startBreath() {
            currentState = STATE_BREATH
            player.setClipStatusListener(object : IClipListener {
                override fun onComplete(url: String) {
                    // do nothing
                }

                override fun onError(url: String, errorInfo: ErrorInfo) {
                    // do nothing
                }

                override fun onStart() {
                    // call player pause if current state is not breath
                    super.onStart()
                    // If the open tap came before the breath video began, currentState is already
                    // STATE_OPEN, so the late-starting loop is paused instead of shown.
                    if(currentState == STATE_BREATH) {
                        ThreadUtils.runOnUiThread {
                            lottieView.setVisibility(View.GONE)
                            lottieView.setImageDrawable(null)
                            player.setVisibility(true)
                        }
                    }
                    else {
                        player.pause()
                    }

                }
            })

            // Looping was set on this player in init.
            player.setVideoResource(
                "",
                "",
                giftData.breathLottie,
                true,
                0L
            )
            player.prepare()
        }

        /**
         * Flies the collect Lottie from its own centre to avatar_area's centre; the difference of
         * their screen positions is used directly as the translation.
         */
        internal fun startShowCollect() {
            val topArea = findViewById<View>(R.id.avatar_area)
            val collectedPosition = IntArray(2)
            collect.getLocationOnScreen(collectedPosition)
            val target = IntArray(2)
            topArea.getLocationOnScreen(target)

            // e.g. collect at (400, 900) sized 200 and avatar_area at (40, 40) sized 120 give
            // centres (500, 1000) and (100, 100), so deltaX = -400 and deltaY = -900; at animated
            // value 0.5 the translation is (-200, -450).
            val startX = collectedPosition[0] + collect.width / 2f
            val startY = collectedPosition[1] + collect.height / 2f

            val endX =  target[0] + topArea.width / 2f
            val endY = target[1] + topArea.height / 2f

            val deltaX = (endX - startX)
            val deltaY = (endY - startY)

            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = 500
            // Cubic Bézier easing with control points (0.25, 0.1) and (0.25, 1): a quick start and
            // a slow arrival.
            val interpolator = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f)
            animator.interpolator = interpolator

            animator.addUpdateListener {
                val value = it.animatedValue as? Float ?: return@addUpdateListener
                collect.translationX = deltaX * value
                collect.translationY = deltaY * value
            }
            // From 300 ms into the 500 ms flight, the view fades over 200 ms so the fade ends with
            // the flight, and the feedback Lottie plays over the avatar.
            animator.addUpdateListener(object :ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    if(animation.currentPlayTime >= 300) {
                        // Removed on its first pass so the fade and the feedback start once.
                        animator.removeUpdateListener(this)
                        ThreadUtils.runOnUiThread {
                            collect?.apply {
                                animate().alpha(0f).setInterpolator(LinearInterpolator())
                                    .setDuration(200)
                                    .start()
                            }

                            feedbackLottie?.apply {
                                visibility = View.VISIBLE
                                playAnimWithoutSystemScaleValue()
                            }
                        }
                    }
                }

            })

            animator.addListener(object :  Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {
                    // do nothing
                }

                // At the end the view is hidden and refreshScore takes over with the coin step.
                override fun onAnimationEnd(animation: Animator) {
                    ThreadUtils.runOnUiThread {
                        collect?.visibility = View.INVISIBLE
                        refreshScore()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                   // do nothing
                }

                override fun onAnimationRepeat(animation: Animator) {
                    // do nothing
                }

            })

            // Clears position and alpha left by any earlier flight before the Lottie plays in
            // place.
            collect.translationX = 0f
            collect.translationY = 0f
            collect.alpha = 1f
            collect.visibility = View.VISIBLE
            collect.playAnimWithoutSystemScaleValue()

            // The collect Lottie plays in place for 1 s before the flight; the sound starts from
            // the IO coroutine, and the animator starts on Main because ValueAnimator needs a
            // Looper thread.
            launch {
                delay(1000)
                MediaUtil.playMp3("voice/live/collect.mp3", 1)
                withContext(Dispatchers.Main) {
                    animator.start()
                }
            }
        }

        /**
         * Runs when the opening video starts: plays the open sound, swaps the intro Lottie and
         * breath video for the opening video, and after 2.8 s sets showFigure and tries showImage.
         */
        private fun switchToAnimationStartView() {
            MediaUtil.playMp3("voice/live/open.mp3", 1)
            launch {
                delay(2800)
                withContext(Dispatchers.Main){
                    // Skipped once release has cancelled job, in which case the figure card never
                    // appears.
                    if(isActive) {
                        showFigure = true
                        showImage()
                    }
                }
            }

            ThreadUtils.runOnUiThread {
                lottieView.visibility = View.GONE
                lottieView.setImageDrawable(null)
                openPlayer.setVisibility(true)
                player.setVisibility(false)
                player.setAutoPlay(false)
                player.pause()
            }
        }

        /**
         * With a nonzero gain, coinCnt moves from the pre-round value set in start to totalCoin
         * and the coin animation runs; e.g. total 12 and diff 3 show 9, then 12. A zero gain skips
         * the animation and shows the pop directly.
         */
        fun refreshScore() {
            if(thisRoundCoin != 0) {

                coinCnt.text = totalCoin.toString()
                showAnime()
            } else {
                showPop()
            }
        }

        /**
         * Cancels pending coroutines and stops and frees both players every time; the rest of the
         * reset runs only if start was called since the last release.
         */
        fun release(){
            job.cancel()

            openPlayer.stop()
            openPlayer.release()
            player.stop()
            player.release()
            if(!isImageVisible) return
            MediaUtil.releasePlayer()
            isImageVisible = false
            isImageLoaded = false
            loadedDrawable = null
            isTitleLoaded = false
            loadedTitle = null
            showFigure = false
            ThreadUtils.runOnUiThread {
                lottieView.cancelAnimation()
                lottieView.setImageDrawable(null)
                feedbackLottie.cancelAnimation()
                feedbackLottie.setImageDrawable(null)
                collect.cancelAnimation()
                collect.setImageDrawable(null)
            }

        }

        /**
         * Entry point: stores the totals and the gem flag, starts the image downloads, sizes the
         * corner area and plays the intro. Its completion reveals the corner and background, wires
         * the open tap and starts the breath loop. trophyDiff is the round's gain and trophyTotal
         * the total after it.
         */
        fun start(
            figureDetail: FigureDetail,
            trophyTotal: Int,
            trophyDiff: Int,
            figureToGem: Boolean
        ) {
            this.figureToGem = figureToGem
            this.totalCoin = trophyTotal
            this.thisRoundCoin = trophyDiff
            // Downloads begin before the intro, so they run during the intro and breath stages.
            preloadImage(figureDetail)
            // Must be set before playLottie, which returns without calling back while it is false.
            isImageVisible = true
            player.onActivityResume()
            openPlayer.onActivityResume()
            adjustSize()
            currentState = STATE_SHOW
            playLottie(giftData.showLottie, false, onStart = {
                MediaUtil.playMp3("voice/live/giftshow.mp3", 1)
            }) {
                // The Boolean is ignored, so this setup runs whether the intro played or failed to
                // load; it does not run if the intro is cancelled.
                ThreadUtils.runOnUiThread {
                    setBackgroundColor(Color.parseColor("#ff222222"))
                    // Shows the total before this round's gain; refreshScore sets the full total
                    // later.
                    coinCnt.text = (trophyTotal - trophyDiff).toString()
                    cornerView.visibility = View.VISIBLE
                    background.visibility = View.VISIBLE
                    clickView.setOnClickListener {
                        if (!clicked) {
                            clicked = true
                            playAnimation()
                        }
                    }
                    startBreath()

                }
            }
        }


    }
