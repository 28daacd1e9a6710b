/*
 * A board that shows a courseware background image with Lottie animations over it and one tappable
 * area, and reports either a tap or a timeout to an ActionListener. bindData stores the URLs,
 * duration and coroutine scope and starts a Glide preload of the image. show marks the board
 * visible and lays out the teacher and student views. Whichever of preload completion or show
 * happens second calls showImage, which sets the image, plays the appear Lottie, starts a 5-second
 * not-started monitor and starts the answer countdown. Taps are accepted once the appear animation
 * completes or fails, and the breath animation then loops. playClickLottie switches to the click
 * phase so that appear and breath loads still in flight are dropped; release and hide reset the
 * state.
 */
package com.ixtavan.syrabex.course.question.view.livecourse.coursewareselect

import android.animation.Animator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.ixtavan.app_resource.player.data.ErrorInfo
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffectAndSound
import com.ixtavan.common_library.utils.FileUtils
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.safeGlide
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.manager.BaseRegulation.RCourseWareSelectLottie
import com.ixtavan.syrabex.course.question.view.livecourse.ActionListener
import com.ixtavan.syrabex.course.question.view.livecourse.IInteractiveInteractBoard
import com.ixtavan.syrabex.course.ui.living.ILiveCourseViewHolder
import com.ixtavan.syrabex.course.ui.living.v2.student.real.LiveCourseRealStudentItemView
import com.ixtavan.syrabex.course.ui.living.view.LiveCourseConstraintQuestionStudentPlatformView
import com.ixtavan.syrabex.course.ui.living.view.LiveCourseConstraintQuestionTeacherPlatformView
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 老师上台讨论题 - 学生屏幕上的课件和选项
 * 实现状态机：普通课件流程(Image) → lottie课件流程(展示/循环/点击)
 */
class CoursewareSelectLottieBoard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), IInteractiveInteractBoard {

    /**
     * Log tag passed to XLog and to some Log calls in this class.
     */
    companion object {
        const val TAG = "CoursewareSelectLottieBoard"

        /**
         * Identifies which animation a playLottieInner call belongs to; CLICK is the only type
         * that sets isClickPhase, and APPEAR and CLICK are reported through
         * LottieErrorListener.onNotStart.
         */
        enum class LottiePlayType {
            APPEAR,
            BREATH,
            CLICK;
        }
    }

    // 先加载布局，再查找子view
    init {
        // The layout must be attached before the findViewById property initializers below run,
        // because Kotlin runs initializers and init blocks in declaration order.
        LayoutInflater.from(context).inflate(R.layout.q_courseware_select_lottie, this)
    }

    /**
     * Child views are resolved once at construction from the inflated layout and are reused for
     * every question.
     */
    private val mBg: ImageView = findViewById(R.id.background)
    private val mTeacher: LiveCourseConstraintQuestionTeacherPlatformView = findViewById(R.id.teacher)
    private val mStudent: LiveCourseConstraintQuestionStudentPlatformView = findViewById(R.id.student)
    private val mCoursewareLottie: LottieAnimationView = findViewById(R.id.lottieView)
    private val mClickArea: View = findViewById(R.id.clickArea)
    private val mClickEffect: LottieAnimationView = findViewById(R.id.clickEffect)

    // 成员变量
    private var mData: RCourseWareSelectLottie? = null
    /**
     * Answer time in seconds; startCountDown converts it to milliseconds.
     */
    private var mDuration = 0
    private var mListener: ActionListener? = null
    private var mErrorListener: LottieErrorListener? = null
    private var mLifecycleScope: CoroutineScope? = null
    private var mStudentView: LiveCourseRealStudentItemView? = null
    private var mStudentName: String = ""
    private var mAppearLottieUrl: String = ""
    private var mBreathLottieUrl: String = ""
    /**
     * Receives teacher player events forwarded from mTeacher in bindLiveCourseViewHolder; it is
     * replaced on each bindData.
     */
    private var listener: ((String, String, ErrorInfo?) -> Unit)? = null // 播放器监听回调
    /**
     * Set when a click animation is requested and read on the UI thread after each async
     * composition load, so an appear or breath load finishing later reports onCancel instead of
     * replacing the click animation; only hideAllViews clears it.
     */
    internal var isClickPhase = false  // 点击状态阶段标志 用于文件读取线程提前检测
    /**
     * Guarantees a single outcome per question: the first tap calls onItemSelected, or the
     * countdown end calls onNoticeTimeElapsed, whichever comes first; bindData resets it.
     */
    private var decided = false
    private var timer: CountDownTimer? = null
    /**
     * Each monitor job waits 5000 ms and reports onNotStart unless the matching animation starts
     * first.
     */
    private var mAppearMonitorJob: Job? = null
    private var mClickMonitorJob: Job? = null
    /**
     * Reset to 0 by release and exposed read-only through wrongClickCount.
     */
    private var wrongClickCnt = 0

    val wrongClickCount: Int get() = wrongClickCnt

    // 图片相关
    private var isImageLoaded = false
    private var isImageVisible = false
    private var loadedDrawable: Drawable? = null

    // 状态相关
    private var enabled = false

    init {
        // Every tap is routed through handleAreaClick, which applies the enabled and decided
        // checks.
        mClickArea.setOnClickListenerWithoutEffectAndSound {
            handleAreaClick()
        }
        // The board stays hidden until show is called.
        visibility = View.GONE
    }

    /**
     * 每次题目开始前，重置状态
     */
    fun release() {
        // decided is not reset here; bindData resets it for the next question.
        wrongClickCnt = 0
        cancelClickMonitor()
        hideAllViews()
    }

    private fun cancelAppearMonitor() {
        mAppearMonitorJob?.cancel()
        mAppearMonitorJob = null
    }

    private fun cancelClickMonitor() {
        mClickMonitorJob?.cancel()
        mClickMonitorJob = null
    }

    /**
     * 设置作答回调和lottie错误回调
     */
    fun setListener(listener: ActionListener, lottieErrorListener: LottieErrorListener) {
        mListener = listener
        mErrorListener = lottieErrorListener
    }

    private fun cancelCountDown() {
        timer?.cancel()
        timer = null
    }

    private fun clearImage() {
        isImageLoaded = false
        loadedDrawable = null
    }

    /**
     * 讨论题背景图区域点击监听 需要判断enabled状态
     */
    private fun handleAreaClick() {
        // Taps made while the appear animation is still playing, or after hide, are dropped.
        if (enabled.not()) {
            return
        }
        // Cancelling before the decided check means the countdown can no longer report a timeout
        // once any accepted tap has happened.
        cancelCountDown()
        // Only the first tap reports, and always as index 0 because the board has a single area.
        if (!decided) {
            decided = true
            showClickEffect()
            mListener?.onItemSelected(0)
        }
    }

    /**
     * 讨论题隐藏
     */
    private fun hideAllViews() {
        // State flags are cleared immediately on the calling thread, while the view changes go
        // through ThreadUtils.runOnUiThread.
        isImageVisible = false
        enabled = false
        cancelAppearMonitor()
        cancelCountDown()
        clearImage()
        // Clearing the click phase lets the next question's appear and breath loads be applied
        // again.
        isClickPhase = false
        ThreadUtils.runOnUiThread {
            stopLottie()
            mCoursewareLottie.visibility = View.GONE
            // The click effect is made INVISIBLE rather than GONE; showClickEffect makes it
            // visible again.
            mClickEffect.visibility = View.INVISIBLE
            mTeacher.hide()
            mStudent.hideRealChild()
            hideImage()
        }
    }

    private fun hideImage() {
        mBg.setImageDrawable(null)
    }

    /**
     * 播放lottie动画的具体逻辑
     */
    private fun playLottieInner(
        lottieUrl: String,
        repeat: Boolean,
        listener: ILottieStateListener?,
        playType: LottiePlayType
    ) {
        // The board must be shown first; otherwise the caller only gets onCancel. For example,
        // playClickLottie before show invokes its callback with false.
        if (!isImageVisible) {
            listener?.onCancel()
            return
        }

        // The flag is set before any async work, so appear or breath loads that are already in
        // flight see it when their composition arrives.
        if (playType == LottiePlayType.CLICK) {
            isClickPhase = true
        }

        // For APPEAR, this error still enables taps and starts the breath animation; BREATH passes
        // a null listener, so its failures are only logged.
        if (lottieUrl.isEmpty()) {
            listener?.onError("0", "lottieUrl empty")
            XLog.w(TAG, "playLottie: lottieUrl is empty")
            return
        }

        Log.d("LottieTrace", "playlottie: $lottieUrl repeat: $repeat")

        // 设置图片资源路径
        val imagesPath = lottieUrl + "/images"
        val jsonPath = lottieUrl + "/data.json"

        // 设置图片加载委托
        mCoursewareLottie.setImageAssetDelegate { asset ->
            try {
                // 构建完整的图片路径
                val imagePath = imagesPath + File.separator + asset.fileName
                val bitmap = BitmapFactory.decodeFile(imagePath)

                if (bitmap != null) {
                    bitmap
                } else {
                    XLog.w(TAG, "Failed to decode image: $imagePath")
                    null
                }
            } catch (e: Exception) {
                XLog.e(TAG, "Error loading image asset: ${asset.fileName}, error: ${e.message}")
                null
            }
        }

        // Without a scope nothing is read, and the caller gets onError.
        val scope = mLifecycleScope
        if (scope == null) {
            listener?.onError("0", "lifecycle is null")
            return
        }

        // The JSON file is read on the IO dispatcher; every view change below is moved to the UI
        // thread first.
        scope.launch(Dispatchers.IO) {
            try {
                // 读取JSON文件内容到内存
                val jsonContent = FileUtils.readExternal(jsonPath) ?: ""

                if (jsonContent.isNotEmpty()) {
                    // 基于JSON内容创建Lottie composition
                    val task = LottieCompositionFactory.fromJsonString(jsonContent, jsonPath)


                    task.addListener { composition ->
                        if (composition != null) {

                            ThreadUtils.runOnUiThread {

                                // An appear or breath composition that arrives after the click
                                // phase started is discarded with onCancel, so the click animation
                                // is not overwritten.
                                if (playType != LottiePlayType.CLICK && isClickPhase) {
                                    listener?.onCancel()
                                    XLog.d(TAG, "playLottie: skip apply playType=$playType, isClickPhase=true")
                                    return@runOnUiThread
                                }

                                // 清理旧的状态
                                mCoursewareLottie.removeAllAnimatorListeners()
                                mCoursewareLottie.removeAllUpdateListeners()
                                if (mCoursewareLottie.isAnimating) {
                                    mCoursewareLottie.cancelAnimation()
                                    mCoursewareLottie.progress = 0f
                                }

                                mCoursewareLottie.composition = composition

                                // 验证composition和图片状态
                                if (composition.images != null && composition.images.isNotEmpty()) {
                                    XLog.d(TAG, "playLottie: Lottie composition loaded with ${composition.images.size} images")
                                } else {
                                    XLog.w(TAG, "playLottie: Lottie composition has no images")
                                }

                                // With INFINITE repeats, onAnimationEnd does not arrive, so a
                                // looping breath animation ends only through cancel or hide.
                                mCoursewareLottie.repeatCount = if (repeat) {
                                    LottieDrawable.INFINITE
                                } else {
                                    0
                                }

                                // 添加一次性的动画监听器
                                mCoursewareLottie.addAnimatorListener(object : Animator.AnimatorListener {
                                    override fun onAnimationStart(animation: Animator) {
                                        XLog.d(TAG, "Lottie animation started: $lottieUrl")
                                        listener?.onStart()
                                    }

                                    override fun onAnimationEnd(animation: Animator) {
                                        Log.d("LottieTrace", "Lottie animation completed: $lottieUrl")
                                        listener?.onComplete()
                                        // 清理监听器，避免重复触发
                                        mCoursewareLottie.removeAllAnimatorListeners()
                                    }

                                    override fun onAnimationCancel(animation: Animator) {
                                        Log.d("LottieTrace", "Lottie animation cancelled: $lottieUrl")
                                        listener?.onCancel()
                                        // 清理监听器
                                        mCoursewareLottie.removeAllAnimatorListeners()
                                    }

                                    override fun onAnimationRepeat(animation: Animator) {
                                        Log.d(TAG, "Lottie animation repeated: $lottieUrl")
                                    }
                                })
                                // 开始播放动画
                                mCoursewareLottie.playAnimWithoutSystemScaleValue()
                            }
                        } else {
                            XLog.e(TAG, "playLottie: Failed to create Lottie composition")
                            // Each failure branch reports onCancel when the click phase has
                            // superseded this load, and onError otherwise.
                            if (playType != LottiePlayType.CLICK && isClickPhase) {
                                listener?.onCancel()
                            } else {
                                listener?.onError("0", "composition is null")
                            }
                        }
                    }
                    task.addFailureListener { throwable ->
                        XLog.e(TAG, "playLottie: Failed to load Lottie composition: ${throwable.message}")
                        if (playType != LottiePlayType.CLICK && isClickPhase) {
                            listener?.onCancel()
                        } else {
                            listener?.onError("0", throwable.message.toString())
                        }
                    }
                } else {
                    XLog.e(TAG, "playLottie: Failed to read JSON file: $jsonPath")
                    // The callback is moved from the IO coroutine to the main thread before it
                    // runs.
                    withContext(Dispatchers.Main) {
                        if (playType != LottiePlayType.CLICK && isClickPhase) {
                            listener?.onCancel()
                        } else {
                            listener?.onError("0", "json")
                        }
                    }
                }
            } catch (e: Exception) {
                XLog.e(TAG, "playLottie: Error reading or processing Lottie files: ${e.message}")
                ThreadUtils.runOnUiThread {
                    if (playType != LottiePlayType.CLICK && isClickPhase) {
                        listener?.onCancel()
                    } else {
                        listener?.onError("0", e.message.toString())
                    }
                }
            }
        }
    }

    /**
     * 开始预加载课件图片
     */
    private fun preloadImage(imgUrl: String) {
        // An empty URL returns without touching the flags, so whether showImage can still run
        // depends on the earlier release or hide.
        if (imgUrl.isEmpty()) return

        isImageLoaded = false
        loadedDrawable = null

        // If safeGlide returns null, the whole request is skipped. The listener returns false so
        // Glide goes on to the SimpleTarget, which does nothing; the image reaches mBg only
        // through the stored loadedDrawable.
        context.safeGlide()
            ?.load(imgUrl)
            ?.apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(android.R.drawable.ic_menu_gallery)
                    .error(android.R.drawable.ic_menu_gallery)
            )
            ?.listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    // On failure isImageLoaded stays false, so showImage never runs: no appear
                    // animation, no countdown, and taps stay disabled.
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    isImageLoaded = true
                    loadedDrawable = resource
                    // If show already ran, the image is displayed now; otherwise show will call
                    // showImage later.
                    if (isImageVisible) {
                        showImage()
                    }
                    return false
                }
            })
            ?.into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {}
            })
    }

    /**
     * 播放发送点击效果lottie
     */
    private fun showClickEffect() {
        // Visibility is restored here because hideAllViews leaves the click effect INVISIBLE.
        mClickEffect.visibility = VISIBLE
        mClickEffect.playAnimWithoutSystemScaleValue()
    }

    /**
     * 显示课件图片并播放出现lottie，同时开始作答倒计时
     */
    private fun showImage() {
        // This guard lets both show and the Glide callback call showImage without checking first.
        if (!isImageLoaded || loadedDrawable == null) return

        mBg.setImageDrawable(loadedDrawable)
        mCoursewareLottie.visibility = View.VISIBLE

        // 出现lottie 5秒内未开始播放则回调错误
        mAppearMonitorJob = mLifecycleScope?.launch {
            delay(5000)
            if (isActive) {
                mErrorListener?.onNotStart(LottiePlayType.APPEAR, "0", "not start")
            }
        }

        // 播放appearLottie，完成后播放breathLottie
        playLottieInner(mAppearLottieUrl, false, object : ILottieStateListener {
            override fun onStart() {
                cancelAppearMonitor()
            }

            override fun onCancel() {
                cancelAppearMonitor()
            }

            override fun onError(errCode: String, errMsg: String) {
                cancelAppearMonitor()
                // 即使出现动画失败，也允许交互并继续播放呼吸
                enabled = true
                playLottieInner(mBreathLottieUrl, true, null, LottiePlayType.BREATH)
            }

            override fun onComplete() {
                // 允许作答
                enabled = true
                // 播放breathLottie
                playLottieInner(mBreathLottieUrl, true, null, LottiePlayType.BREATH)
            }
        }, LottiePlayType.APPEAR)
        XLog.d(TAG, "show image and postdelay")
        // The countdown starts together with the appear animation, not after it, so the answer
        // time includes the stretch when taps are still disabled.
        startCountDown(mDuration)
    }

    /**
     * 开始课件倒计时
     */
    private fun startCountDown(duration: Int) {
        timer?.cancel()
        // A duration of 10 gives a 10000 ms timer that ticks about every 1000 ms; any previous
        // timer is cancelled first, so only one runs.
        timer = object : CountDownTimer(duration * 1000L, 1000L) {
            override fun onFinish() {
                // 时间耗尽：若未作答则通知超时
                if (!decided) {
                    decided = true
                    mListener?.onNoticeTimeElapsed()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                // Rounds up to whole seconds: 9400 ms left gives (9400 + 999) / 1000 = 10, and 1
                // ms left gives 1.
                val seconds = ((millisUntilFinished + 999) / 1000).toInt()
                mListener?.onTick(seconds)
            }
        }.start()
    }

    /**
     * 停止Lottie动画
     */
    private fun stopLottie() {
        // Both Lottie views are cancelled and their drawables cleared, so no frame stays on
        // screen.
        mCoursewareLottie.cancelAnimation()
        mCoursewareLottie.setImageDrawable(null)
        mClickEffect.cancelAnimation()
        mClickEffect.setImageDrawable(null)
    }

    /**
     * 绑定相关数据 - 开始预加载课件图片
     */
    fun bindData(
        studentName: String,
        data: RCourseWareSelectLottie,
        lifecycleScope: LifecycleCoroutineScope,
        duration: Int,
        playerLisetener: ((String, String, ErrorInfo?) -> Unit)? = null
    ) {
        // bindData should come before show and bindLiveCourseViewHolder. It stores the
        // configuration, resets decided and starts the preload; enabled and isImageVisible are
        // reset by release or hide, not here.
        this.mStudentName = studentName
        this.mDuration = duration
        this.mData = data
        this.listener = playerLisetener
        mAppearLottieUrl = data.appearanceLottie
        mBreathLottieUrl = data.breatheLottie
        mLifecycleScope = lifecycleScope
        decided = false

        // 开始预加载图片
        preloadImage(data.qBgImage)
    }

    /**
     * 绑定老师学生view 监听回调
     */
    override fun bindLiveCourseViewHolder(viewHolder: ILiveCourseViewHolder) {
        // The student view is stored for show; the teacher is bound only when mData says teacher
        // stage, so with no earlier bindData mData is null and the teacher is skipped.
        mStudentView = viewHolder.realStudentItemView

        if (mData?.isTeacherStage() == true) {
            val needReactVideo = mData?.isNeedReactionVideo() == true
            val reactVideoUrl = mData?.reactionVideoOnlineUrl
            // A reaction is requested only when the flag is set and the reaction URL is not blank.
            val needReaction = needReactVideo && !reactVideoUrl.isNullOrBlank()
            // The lambda reads the listener field at each event, so a later bindData with a new
            // player listener takes effect.
            mTeacher.bindTeacherData(viewHolder, true, true, needReaction) { type, url, info ->
                listener?.invoke(type, url, info)
            }
        }
    }

    /**
     * 隐藏所有视图后回调
     */
    fun hide(listener: () -> Unit) {
        // The callback runs right after hideAllViews returns, which can be before its view changes
        // on the UI thread have run.
        hideAllViews()
        listener.invoke()
    }

    /**
     * 播放点击lottie，5秒内未开始播放则回调错误
     */
    fun playClickLottie(lottieUrl: String, listener: ((Boolean) -> Unit)?) {
        // A 5000 ms monitor reports onNotStart(CLICK) unless the click animation starts first.
        mClickMonitorJob = mLifecycleScope?.launch {
            delay(5000)
            if (isActive) {
                mErrorListener?.onNotStart(LottiePlayType.CLICK, "0", "not start")
            }
        }
        // The caller gets true only on completion, and false on error or cancel, including when
        // the board is not shown or a stale phase is dropped.
        playLottieInner(lottieUrl, false, object : ILottieStateListener{
            override fun onStart() {
                cancelClickMonitor()
            }

            override fun onComplete() {
                listener?.invoke(true)
            }

            override fun onError(errCode: String, errMsg: String) {
                listener?.invoke(false)
                cancelClickMonitor()
            }

            override fun onCancel() {
                cancelClickMonitor()
                listener?.invoke(false)
            }
        }, LottiePlayType.CLICK)
    }


    /**
     * 显示课件 展示学生和老师布局
     */
    fun show(studentPosition: String, teacherPosition: String, listenUrl: String? = null) {
        // The flag is set first, so a Glide callback that completes after this point displays the
        // image itself.
        isImageVisible = true
        visibility = VISIBLE

        // 显示学生布局
        if (studentPosition.isNotBlank()) {
            // The student platform is shown only if bindLiveCourseViewHolder has supplied a
            // student view.
            mStudentView?.let {
                mStudent.bindRealStudent(mStudentName, it)
                mStudent.show(studentPosition)
            }
        }

        // 显示老师布局并监听
        if (teacherPosition.isNotBlank()) {
            // A null listenUrl is passed on as an empty string.
            mTeacher.showAndListen(teacherPosition, listenUrl ?: "")
        }

        // 图片优先显示：已加载则立即显示
        if (isImageLoaded) {
            showImage()
        }
    }

    /**
     * Passes the interaction URL straight to the teacher platform view.
     */
    fun showTeacherInteraction(interactUrl: String) {
        mTeacher.showInteraction(interactUrl)
    }

    /**
     * Passes the reaction URL straight to the teacher platform view.
     */
    fun showTeacherReaction(reactionUrl: String) {
        mTeacher.showReaction(reactionUrl)
    }

    /**
     * Receives the 5-second not-started reports from the appear and click monitors, always with
     * errCode "0".
     */
    interface LottieErrorListener {
        fun onNotStart(playType: LottiePlayType, errCode: String, message: String)
    }

    /**
     * lottie播放状态监听回调，自定义回调可关注不同的状态
     */
    interface ILottieStateListener {
        fun onStart() {}
        fun onComplete() {}
        fun onError(errCode: String, errMsg: String) {}
        fun onCancel() {}
    }
}
