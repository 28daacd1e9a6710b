/*
 * Runs a full-screen capsule-toy question board that waits for one tap and then plays a
 * capsule-machine animation. startWaiting shows the background, the inner or bound student and
 * teacher views and a machine animation in a random colour, and schedules both a timeout and a
 * delayed guide hand. A tap inside an enlarged guide-hand area or the timeout ends the wait,
 * reporting 1 or 2 to the view manager. The main-thread handler, the isWaiting flag and the
 * pending runnables are shared by these paths. bindData should come before
 * bindLiveCourseViewHolder and startWaiting, and release clears everything.
 */
package com.ixtavan.syrabex.course.question.view.capsuletoys.follow

import android.animation.Animator
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.view.capsuletoys.interfaces.IQLiveGachaponViewManager
import com.ixtavan.syrabex.course.question.view.livecourse.IInteractiveInteractBoard
import com.ixtavan.syrabex.course.ui.living.ILiveCourseViewHolder
import com.ixtavan.syrabex.course.ui.living.v2.student.real.LiveCourseRealStudentItemView
import com.ixtavan.syrabex.course.ui.living.view.LiveCourseConstraintQuestionStudentPlatformView
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * Construction calls getLayoutId from init, before a subclass's own properties are initialised, so
 * an override must return a constant and not read subclass fields.
 */
abstract class QLiveGachaponQuestionBoardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), IInteractiveInteractBoard {

    /**
     * Uses the runtime class, so logs carry the subclass name.
     */
    val TAG = javaClass.simpleName
    abstract fun getLayoutId(): Int

    /**
     * 扭蛋动画是否正在播放
     */
    var isGachaponAnimating = false
        /**
         * Changed only by the animator listener and by stopGachaponAnimation.
         */
        private set

    /**
     * 标记是否等待用户点击
     */
    private var isWaiting = false

    /**
     * 等待超时的定时任务
     */
    private var timeoutRunnable: Runnable? = null
    /**
     * 主线程 Handler
     */
    private val handler = Handler(Looper.getMainLooper())

    private var backgroundImageView: ImageView? = null

    /**
     * 引导手动画
     */
    private var guideHandView: LottieAnimationView? = null

    /**
     * 标记是否已展示过提示指令，避免重复展示
     */
    private var guideShown = false

    /**
     * 延迟展示提示指令的定时任务
     */
    private var guideDelayRunnable: Runnable? = null

    /** 扭蛋机动画 */
    private var gachaponAnimationView: LottieAnimationView? = null

    /** 真人学生 */
    private var mStudent: LiveCourseConstraintQuestionStudentPlatformView? = null

    /**
     * 扭蛋机动画结束回调
     */
    private var gachaponAnimationEndCallback: (() -> Unit)? = null
    /**
     * 点击效果动画
     */
    private var mCLickEffect: LottieAnimationView? = null

    /**
     * Receives onWaitingEnd and onStudentAndTeacherAvailable; bindData replaces it even with null,
     * while startWaiting keeps the old one when given null.
     */
    private var mViewManager: IQLiveGachaponViewManager? = null

    /**
     * 扭蛋问题数据
     */
    private var mData: BaseRegulation.RLiveBaseGachapon? = null

    init {
        initView()
        setupClickListeners()
    }

    /**
     * 计算引导手按倍数向四周扩展后的点击区域
     */
    private fun computeExpandedGuideRect(factor: Float = 2f): Rect? {
        val view = guideHandView ?: return null
        val rect = Rect()
        // The hit rect is in the guide hand's parent coordinates, which match this view's touch
        // coordinates only while the hand is a direct child.
        view.getHitRect(rect)

        // 2. 如果视图尺寸为 0，直接返回 null
        if (rect.width() == 0 || rect.height() == 0) return null

        // 3. 在原有 rect 的基础上向四周扩展

        val extraW = ((factor - 1f) * rect.width() / 2f).toInt()
        // With factor 2 and a 100x60 hand, extraW is 50 and extraH is 30, giving a 200x120 area
        // around the same centre.
        val extraH = ((factor - 1f) * rect.height() / 2f).toInt()

        rect.left -= extraW
        rect.right += extraW
        rect.top -= extraH
        rect.bottom += extraH
        return rect
    }

    /**
     * 隐藏引导手
     */
    private fun hideGuideHand() {
        // Also drops a pending delayed show, so a stopped wait cannot bring the hand back;
        // guideShown stays as it was.
        guideHandView?.cancelAnimation()
        guideHandView?.visibility = View.GONE
        // 移除延迟展示的定时任务
        guideDelayRunnable?.let {
            handler.removeCallbacks(it)
            guideDelayRunnable = null
        }
    }

    private fun initView() {
        // Attaching to this layout makes the inflated views its direct children, which the
        // touch-area math relies on.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        backgroundImageView = findViewById<ImageView>(R.id.iv_background)
        guideHandView = findViewById<LottieAnimationView>(R.id.guide_hand)
        gachaponAnimationView = findViewById<LottieAnimationView>(R.id.lottie_gachapon_animation)
        mStudent = findViewById<LiveCourseConstraintQuestionStudentPlatformView>(R.id.student)
        mCLickEffect = findViewById<LottieAnimationView>(R.id.clickEffect)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )
        // Being clickable makes the board consume ACTION_DOWN in its own onTouchEvent, so the
        // later ACTION_UP still reaches the touch listener.
        isClickable = true
        isFocusable = true
        // 设置扭蛋动画监听器（只设置一次）
        setupGachaponAnimationListener()
        // The board starts hidden until show, startWaiting or playGachaponAnimation makes it
        // visible.
        setAllViewsGone()

    }

    private fun onTimeout() {
        // Rechecks isWaiting because a tap may already have ended the wait.
        if (isWaiting)//如果还在等待
        {
            mViewManager?.onWaitingEnd(2)
            //自 动退出
            stopWaiting()
        }

    }


    /**
     * A tap reports 1, shows the effect at the touch point and ends the wait; outside a wait it
     * does nothing.
     */
    private fun onViewClicked(x: Float, y: Float) {
        if (isWaiting) {
            mViewManager?.onWaitingEnd(1)
            playClickEffect(x, y)
            stopWaiting()

        }
    }

    private fun playClickEffect(x: Float, y: Float) {
        mCLickEffect?.apply {
            // 计算以点击位置为中心的坐标
            val viewWidth = width
            val viewHeight = height

            // 设置点击效果的位置
            val adjustedX = x - viewWidth / 2
            // Centres the effect on the touch: an 80x80 effect tapped at (300, 200) gets margins
            // 260 and 160. An unmeasured effect has size 0, so its corner lands on the touch
            // point.
            val adjustedY = y - viewHeight / 2

            val params = layoutParams
            // Only ConstraintLayout params get the margins; other params leave the effect where it
            // is.
            if (params is LayoutParams) {
                params.leftMargin = adjustedX.toInt()
                params.topMargin = adjustedY.toInt()
                layoutParams = params
            }
            visibility = View.VISIBLE

            // 播放动画
            playAnimWithoutSystemScaleValue()
        }
    }

    private fun setAllViewsGone() {
        backgroundImageView?.visibility = View.GONE
        guideHandView?.visibility = View.GONE
        gachaponAnimationView?.visibility = View.GONE
        mStudent?.hideRealChild()
        visibility = View.GONE
    }

    /**
     * 设置触摸监听，等待期间点击引导手扩展区域时触发点击
     */
    private fun setupClickListeners() {
        setOnTouchListener { _, event ->
            if (!isWaiting) return@setOnTouchListener false
            // Only ACTION_UP counts; a null area (hand measured at 0 size, for example while GONE)
            // rejects the tap. While INVISIBLE the hand keeps its size, so taps count before it
            // appears.
            if (event.action == MotionEvent.ACTION_UP) {
                val rect = computeExpandedGuideRect(2f) ?: return@setOnTouchListener false
                if (rect.contains(event.x.toInt(), event.y.toInt())) {
                    onViewClicked(event.x, event.y)
                    return@setOnTouchListener true
                }

            }

            // Returning false lets the board's own onTouchEvent take the event.
            false
        }
    }

    /**
     * 设置扭蛋动画监听器（只在初始化时调用一次）
     */
    private fun setupGachaponAnimationListener() {
        gachaponAnimationView?.addAnimatorUpdateListener {
        }
        gachaponAnimationView?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                isGachaponAnimating = true
            }

            // The end callback runs at most once per play and is then cleared.
            override fun onAnimationEnd(animation: Animator) {
                isGachaponAnimating = false
                // 动画结束，执行回调
                gachaponAnimationEndCallback?.invoke()
                gachaponAnimationEndCallback = null
            }

            // A cancelled play drops its callback without running it.
            override fun onAnimationCancel(animation: Animator) {
                isGachaponAnimating = false
                gachaponAnimationEndCallback = null
            }

            override fun onAnimationRepeat(animation: Animator) {
                // 不处理
            }
        })
    }

    /**
     * 展示提示指令动画
     */
    private fun showGuideHand() {
        // guideShown is never reset here, so each instance shows the hand at most once.
        guideShown = true
        guideHandView?.visibility = View.VISIBLE
        guideHandView?.playAnimation()
        MediaUtil.playMp3("voice/live/guide.mp3", 1)
    }

    private fun showWaitingUI() {
        show()

        // For a student stage the inner student view is used, and the hand-off is posted so that
        // it runs after the view is shown; otherwise the views from bindLiveCourseViewHolder are
        // passed, which are null if no holder was bound.
        if (mData?.isStudentStage == true) {
            mStudent?.show()
            post {
                mViewManager?.onStudentAndTeacherAvailable(this.teacherView, mStudent)
            }
        } else {
            mViewManager?.onStudentAndTeacherAvailable(this.teacherView, this.studentView)
        }
        backgroundImageView?.visibility = View.VISIBLE
        gachaponAnimationView?.visibility = View.VISIBLE
        // INVISIBLE keeps the hand's layout size for the tap area while hiding it until the delay
        // ends.
        guideHandView?.visibility = View.INVISIBLE
        val gachaponTypes = listOf("blue", "purple", "green", "yellow")
        // Picks one of four asset folders, such as lottie/live/gachapon/green/data.json with its
        // images folder.
        val randomType = gachaponTypes.random()
        setGachaponBackground(
            "lottie/live/gachapon/$randomType/data.json", "lottie/live/gachapon/$randomType/images/"
        )
    }

    /**
     * 设置扭蛋界面背景图片
     */
    fun setBackgroundImage(imageUrl: String) {
        backgroundImageView?.let { imageView ->
            // 使用Glide加载网络图片
            Glide.with(context).load(imageUrl) //  对于网络图片：直接用URL字符串
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView)
            // Shown at once, before Glide finishes loading.
            imageView.visibility = View.VISIBLE
        }
    }

    /**
     * 设置新的lottie动画到gachaponAnimationView
     * @param jsonPath json文件路径 (assets文件夹下)
     * @param imagesPath 图片文件夹路径 (assets文件夹下)
     */
    fun setGachaponBackground(jsonPath: String, imagesPath: String) {
        // Loading is asynchronous; a play started before the listener runs uses the previous
        // composition.
        gachaponAnimationView?.apply {
            // 使用fromAsset加载lottie文件
            LottieCompositionFactory.fromAsset(this@QLiveGachaponQuestionBoardView.context, jsonPath).addListener { composition ->
                // 设置composition
                this.composition = composition
                // 设置图片文件夹路径
                imageAssetsFolder = imagesPath
                XLog.d(TAG, "setGachaponBackground -> 设置扭蛋动效底图完成: $jsonPath")
            }.addFailureListener { error ->
                XLog.d(TAG, "setGachaponBackground -> 设置扭蛋动效底图失败: ${error.message}")
            }
        }
    }

    /**
     * 主动开始动画播放
     * @param timeoutMs 超时时间，毫秒
     * @param viewManager 视图管理器，为空时沿用已有的
     */
    fun startWaiting(timeoutMs: Long = 30000, viewManager: IQLiveGachaponViewManager? = null) {
        //避免重复触发
        if (isWaiting) return

        backgroundImageView?.visibility = View.VISIBLE

        // Set before the UI is shown, so taps are accepted as soon as the board appears.
        isWaiting = true
        // 设置视图管理器
        mViewManager = viewManager ?: mViewManager

        // 设置超时 Runnable
        timeoutRunnable = Runnable {
            onTimeout()
        }
        // 延迟触发超时
        handler.postDelayed(timeoutRunnable!!, timeoutMs)

        showWaitingUI()
        // The hand appears after 5 seconds unless the wait ends first.
        startGuideHand(5000)
    }


    /**
     * 主动开始动画播放
     */
    fun startWaiting(viewManager: IQLiveGachaponViewManager? = null) {
        // 从 mData 获取 totalDuration 并转换为毫秒
        val timeoutMs = mData?.totalDuration?.times(1000L) ?: 30000L
        // A totalDuration of 20 gives 20000 ms; with no data or no duration the wait lasts 30000
        // ms.
        startWaiting(timeoutMs, viewManager)
    }


    /**
     * 绑定真实学生项目视图与教师播放器容器视图到扭蛋棋盘。
     */
    override fun bindLiveCourseViewHolder(viewHolder: ILiveCourseViewHolder) {
        // The student is bound only if bindData already set a student-stage regulation.
        studentView = viewHolder.realStudentItemView
        teacherView = viewHolder.teacherPlayerContainer
        updateViewWithData(viewHolder.realStudentItemView)
    }


    private var studentView: View? = null
    private var teacherView: View? = null
    private var mRealStudentName: String? = null

    private fun updateViewWithData(realStudentItemView: LiveCourseRealStudentItemView?) {
        if (mData?.isStudentStage == true) {
            realStudentItemView?.let {
                // Falls back to the name "student" when bindData gave none.
                mStudent?.bindRealStudent(mRealStudentName ?: "student", it)
            }
        }
    }

    fun bindData(
        regulation: BaseRegulation.RLiveBaseGachapon,
        viewManager: IQLiveGachaponViewManager? = null,
        name: String? = null
    ) {
        mData = regulation
        mViewManager = viewManager
        mRealStudentName = name
    }

    /**
     * 展示扭蛋视图
     */
    fun show() {
        visibility = View.VISIBLE
    }

    /**
     * 播放扭蛋动画
     */
    fun playGachaponAnimation(callback: (() -> Unit)? = null) {
        // Cancelling first clears the old callback, so only the newest callback can run.
        if (isGachaponAnimating) {
            //正在播放动画，中断播放，然后直接播放一下
            stopGachaponAnimation()
        }
        gachaponAnimationEndCallback = callback
        visibility = View.VISIBLE
        gachaponAnimationView?.visibility = View.VISIBLE
        gachaponAnimationView?.playAnimWithoutSystemScaleValue()
    }

    /**
     * 隐藏扭蛋视图
     */
    fun hide() {
        // Leaves the machine animation and child visibility as they are; release resets those too.
        visibility = View.GONE
        stopClickEffect()
        stopWaiting()
        mStudent?.hideRealChild()
    }

    /**
     * 释放资源
     */
    open fun release() {
        stopClickEffect()
        stopWaiting()
        hideGuideHand()
        stopGachaponAnimation()
        setAllViewsGone()
        // Drops the bound holder views so a new holder must be bound before reuse.
        studentView = null
        teacherView = null
    }

    /**
     * 停止扭蛋动画
     */
    fun stopGachaponAnimation() {
        gachaponAnimationView?.cancelAnimation()
        // 重置状态，允许下次播放
        isGachaponAnimating = false
        gachaponAnimationEndCallback = null
    }

    private fun stopClickEffect() {
        // Posted to the UI thread, so it may be called from any thread, unlike the other stop
        // methods.
        ThreadUtils.runOnUiThread {
            mCLickEffect?.cancelAnimation()
            mCLickEffect?.visibility = View.INVISIBLE
        }
    }

    /**
     * 停止等待用户点击
     */
    fun stopWaiting() {
        // Safe to call repeatedly; only the first call after startWaiting cancels the timeout and
        // hides the hand.
        if (!isWaiting) return
        isWaiting = false
        timeoutRunnable?.let {
            handler.removeCallbacks(it)
            timeoutRunnable = null
        }
        hideGuideHand()
    }

    /**
     * 延迟展示提示指令
     * @param delay 延迟多长时间展示"点一点"指令，毫秒，默认5s
     */
    private fun startGuideHand(delay: Long = 5000) {
        // The earlier pending show is removed even when guideShown makes this return early.
        guideDelayRunnable?.let { handler.removeCallbacks(it) }
        if (guideShown) return
        guideDelayRunnable = Runnable { showGuideHand() }
        handler.postDelayed(guideDelayRunnable!!, delay)
    }

}
