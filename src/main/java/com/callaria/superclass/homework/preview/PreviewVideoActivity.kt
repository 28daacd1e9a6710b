/*
 * Plays a lesson preview video with custom controls and sends the learner to question screens at
 * marked seconds and when the video ends. onCreate reads the intent extras, binds the views and
 * loads the URL. From then on the player drives the listener lambdas. When the video is prepared,
 * playback starts at the saved position. Each progress callback posts REFRESH_PROGRESS to the
 * handler, which updates the labels and seek bar and checks for question marks. On completion the
 * screen routes onward and finishes. The seek bar, touch listener and handler share
 * isListeningVideoProgress, mCurrentTime and hideRunnable, so dragging stops progress refreshes
 * and the control panel hides after hideTime without input.
 */
package com.callaria.superclass.homework.preview

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.compat.handler.GeneralWeakHandler
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.utils.DateTimeUtils
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.common.utils.HomeworkTrackerUtils
import com.callaria.superclass.homework.preview.bean.QuestionMarkInfo
import com.callaria.superclass.homework.preview.utils.PreviewGTLog
import com.callaria.superclass.homework.preview.utils.UploadHubbleStatisticalUtil
import com.callaria.superclass.homework.preview.view.ZenbeRixVideoView
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.zenberix.wzzbvideoplayer.player.error.PlayerError
import java.util.HashMap

/**
 * Other screens open this activity through ARouter by this path, passing the extras that
 * arouterWithDeafultValue reads.
 */
@Route(path = "/preview/PreviewVideoActivity")
class PreviewVideoActivity : BaseActivity() {
    /**
     * Created in initView and used in onResume to hide the system bars, so initView must run
     * before the first onResume.
     */
    private lateinit var immersionBar: ImmersionBar

    /**
     * Every message handled here is posted by this class. REFRESH_PROGRESS comes from
     * getProgressChangeListener, and OPEN_INTERACT_ACTIVITY comes from the completion listener.
     * hideRunnable is posted on this handler too, so removeCallbacksAndMessages(null) clears both
     * the pending refreshes and the auto-hide.
     */
    @HandlerMessage
    private val handler = GeneralWeakHandler(this) { msg ->
        when (msg.what) {
            HandlerMessage.REFRESH_PROGRESS -> {
                // A position of 0 or less counts as not started yet, so the time label and bar are
                // reset instead.
                if (videoView.currentPosition > 0) {
                    tvPlayTime.text = DateTimeUtils.ms2FormatTime(videoView.currentPosition)
                    // Maps the position onto 0..maxSeekBarPregress, for example 30000 ms of 120000
                    // ms gives 30000*1000/120000 = 250. Multiplying as Long keeps position*1000
                    // from overflowing Int, and the zero check avoids dividing by zero before the
                    // duration is known.
                    val progress = if (videoView.duration != 0) {
                        (videoView.currentPosition.toLong() * maxSeekBarPregress / videoView.duration).toInt()
                    } else {
                        0
                    }
                    MyLogger.d("课前预习: progress=$progress")
                    seekBar.progress = progress
                    // Inside the last 100 ms the video is treated as finished, and the label and
                    // bar go back to the start even before the completion callback fires.
                    if (videoView.currentPosition > videoView.duration - 100) {
                        // 当前视频已播放完成
                        tvPlayTime.text = this.resources.getText(R.string.default_time)
                        seekBar.progress = 0
                    }
                    // bufferPercentage runs 0..100 and is scaled to the 0..1000 progress range, so
                    // 45 becomes 450.
                    seekBar.secondaryProgress = videoView.bufferPercentage * 10
                    // 角标显示该题目
                    if (mCurrentTime == null || mCurrentTime != videoView.currentPosition / 1000) {
                        MyLogger.d("课前预习：curTime=$mCurrentTime, curPos=${videoView.currentPosition}")
                        openPreviewInteractive(videoView.currentPosition)
                    }
                } else {
                    tvPlayTime.text = this.resources.getText(R.string.default_time)
                    seekBar.progress = 0
                }
            }
            HandlerMessage.CONTORL_VIEW -> {
                showOrHide()
            }
            // Opens the questions of the last element of questionMarkInfoList. The sender only
            // posts this when the list is non-empty and openPreviewInteractive found a mark at the
            // video's final whole second.
            HandlerMessage.OPEN_INTERACT_ACTIVITY -> {
                // 打开课程答题
                val type = TransitionActivity.PREVIEW_INTERACTIVE
                val questionMarkInfo = questionMarkInfoList[questionMarkInfoList.size - 1]
                ARouter.getInstance()
                        .build("/preview/PreviewInteractNewActivity")
                        .withString("clazz_lesson_number", clazzLessonNumber)
                        .withString("preview_number", previewNumber)
                        .withString("sub_clazz_number", subClazzNumber)
                        .withString("clazz_number", clazzNumber)
                        .withString("course_number", courseNumber)
                        .withString("video_url", videoUrl)
                        .withBoolean("show_prepare_view", showPrepareView)
                        .withBoolean("is_default_url", isDefaultUrl)
                        .withInt("question_type", questionType)
                        .withInt(TransitionActivity.PREVIEW_TRANSITION_TAG, type)
                        .withParcelableArrayList("question_list", questionMarkInfo?.questionList)
                        .navigation(this)
            }
            else -> {
            }
        }
    }

    /**
     * Set to false in onStartTrackingTouch and back to true in onStopTrackingTouch, so progress
     * callbacks do not move the bar under the user's finger.
     */
    private var isListeningVideoProgress: Boolean = true  // 是否监听视频的播放进度，拖动的时候不进心跳检测

    /**
     * The completion listener also requires mIsOutOfTime to be false before routing.
     */
    private var showPrepareView = false // 播放正常结束后是否进入答题界面
    /**
     * Only 1 and 2 choose a question route in the completion listener, and only when there are no
     * marks.
     */
    private var questionType: Int = 0
    /**
     * Set by openPreviewInteractive and read once by the completion listener.
     */
    private var hasLastInteractQuestions = false  // 记录课前预习最后一道互动题
    /**
     * In milliseconds. The same delay is used after preparing, after showing the panel and after a
     * drag.
     */
    private val hideTime: Long = 8 * 1000 // 设置8秒处理ControlPanel

    /**
     * Scale for every conversion between milliseconds and seek bar progress here, so progress
     * values in those conversions run 0..1000.
     */
    private val maxSeekBarPregress = 1000
    /**
     * Passed unchanged to every screen this activity opens.
     */
    private var isDefaultUrl = false// 是否使用了默认地址

    /**
     * Used only so onDestroy can remove all its children.
     */
    private var rootView: ViewGroup? = null
    private lateinit var videoView: ZenbeRixVideoView
    private lateinit var prepareView: ViewGroup
    private lateinit var homeworkLin: LinearLayout
    private lateinit var videoErrorView: ViewGroup
    private lateinit var ivBack: ImageView
    private lateinit var tvPlayTime: TextView
    private lateinit var tvTotalTime: TextView
    /**
     * 视频可拖动的进度条
     */
    private lateinit var seekBar: SeekBar
    private lateinit var loadingView: ProgressBar
    private lateinit var ivPlay: ImageView
    private lateinit var ivPlayCenter: ImageView
    /** 上层的布局 */
    private lateinit var topViewContainer: ViewGroup
    /** 底部控制器布局 */
    private lateinit var bottomViewContainer: ViewGroup

    /**
     * Set to true after openPreviewInteractive navigates. onResume resumes playback only when it
     * is true and then clears it, so returning from other screens does not auto-play.
     */
    private var interactTag: Boolean = false // 区分是否开始的答题打开的答题界面

    /** 拿到上个界面传递的答题信息  */
    private lateinit var questionMarkInfoList: List<QuestionMarkInfo>

    private lateinit var clazzLessonNumber: String // 备课安排id
    private lateinit var previewNumber: String // 预习id
    private lateinit var subClazzNumber: String
    private lateinit var clazzNumber: String // 班级id
    private lateinit var courseNumber: String // 课程id

    private lateinit var videoUrl: String // 视频地址
    /** 上次退出应用保存的进度  */
    private var lastPostion: Int = 0
    /**
     * 控制视频播放到什么进度，主要是针对拖动进度条，程序设置的时候
     */
    private var mCurrentTime: Int? = -1
    /**
     * Comes from the extra "is_out_time". While it is true, completion never routes to a question
     * or result screen.
     */
    private var mIsOutOfTime = false

    /**
     * seekbar拖动时候开始的进度值
     */
    private var mStartSeekProgress = 0

    /**
     * 播放监听
     */
    private val getOnPreparedListener: () -> Unit = {
        UploadHubbleStatisticalUtil.previewVideoLoadSuccess(this)
        MyLogger.d("课前预习: 视频加载完成可以播放")
        loadingView.visibility = View.GONE
        videoErrorView.visibility = View.GONE
        firstStartVideo()

        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, hideTime)
        tvTotalTime.text = DateTimeUtils.ms2FormatTime(videoView.duration)
    }
    /**
     * 播放完毕监听
     */
    private val getCompletionLister: () -> Unit = {
        UploadHubbleStatisticalUtil.previewVideoPlayFinish(this)
        tvPlayTime.text = this.resources.getText(R.string.default_time)
        seekBar.progress = 0
        ivPlay.setImageResource(R.drawable.ic_video_play)
        ivPlayCenter.visibility = View.VISIBLE
        //当时是正常结束时才到答题界面
        if (!mIsOutOfTime && showPrepareView) {
            // With marks present, or with a questionType other than 1 or 2, the result screen
            // opens with type 0.
            var type = 0
            var interactRouter: String = "/preview/PreviewTestResultActivity"
            //当地图标信息里面没有值
            if (questionMarkInfoList.isEmpty()) {
                // Only reached when the list is empty, so marked videos always go to the result
                // route here.
                when (questionType) {
                    // PREVIEW_INTERACTIVE 互动答题
                    1 -> {
                        type = TransitionActivity.PREVIEW_INTERACTIVE
                        interactRouter = "/preview/PreviewInteractActivity"
                    }
                    //PREVIEW_QUESTION 真题
                    2 -> {
                        type = TransitionActivity.PREVIEW_QUESTION
                        interactRouter = "/preview/PreviewQuestionActivity"
                    }
                }
            }
            // Every identifier is forwarded so the next screen can reopen this flow with the same
            // extras.
            ARouter.getInstance()
                    .build(interactRouter)
                    .withString("clazz_lesson_number", clazzLessonNumber)
                    .withString("preview_number", previewNumber)
                    .withString("sub_clazz_number", subClazzNumber)
                    .withString("clazz_number", clazzNumber)
                    .withString("course_number", courseNumber)
                    .withString("video_url", videoUrl)
                    .withBoolean("show_prepare_view", showPrepareView)
                    .withBoolean("is_default_url", isDefaultUrl)
                    .withInt("question_type", questionType)
                    .withInt(TransitionActivity.PREVIEW_TRANSITION_TAG, type)
                    .withParcelableArrayList("question_mark_info_list", questionMarkInfoList as ArrayList<QuestionMarkInfo>)
                    .navigation(this)

            // The end-of-video mark screen is requested after the result screen. finish() below
            // runs on every path, including when showPrepareView is false, so completion always
            // closes this activity.
            if (questionMarkInfoList.isNotEmpty() && hasLastInteractQuestions) {
                handler.sendEmptyMessage(HandlerMessage.OPEN_INTERACT_ACTIVITY)
            }
        }
        finish()
    }
    /**
     * 视频加载失败监听
     */
    private val getVideoOnErrorListener: (playerError: PlayerError) -> Unit = { error ->
        val paramMap = HashMap<String, String>()
        paramMap["videoUrl"] = videoUrl
        paramMap["what"] = error.code.toString()
        paramMap["extra"] = error.message.toString()
        paramMap["clazzLessonNumber"] = clazzLessonNumber
        paramMap["previewNumber"] = previewNumber
        paramMap["subClazzNumber"] = subClazzNumber
        paramMap["clazzNumber"] = clazzNumber
        paramMap["courseNumber"] = courseNumber
        paramMap["questionType"] = questionType.toString()
        UploadHubbleStatisticalUtil.previewVideoLoadFail(this, paramMap)
        videoErrorView.visibility = View.VISIBLE
        handler.removeCallbacks(hideRunnable)

        PreviewGTLog.log("视频加载失败: videoUrl" + videoUrl
                + ",what" + error.code
                + ",extra" + error.message
                + ",clazzLessonNumber" + clazzLessonNumber
                + ",previewNumber" + previewNumber
                + ",subClazzNumber" + subClazzNumber
                + ",clazzNumber" + clazzNumber
                + ",courseNumber" + courseNumber
                + ",showPrepareView" + showPrepareView
                + ",isDefaultUrl" + isDefaultUrl
                + ",questionType" + questionType)
    }

    /**
     * Runs on each player progress tick. It only enqueues a message, and the UI work happens in
     * the handler.
     */
    private val getProgressChangeListener: () -> Unit = {
        if (isListeningVideoProgress) {
            handler.sendEmptyMessage(HandlerMessage.REFRESH_PROGRESS)
        }
    }

    /**
     * 延时消毁播放控制器ControlPanel
     */
    private val hideRunnable = Runnable { showOrHide() }

    /**
     * view 触摸事件
     */
    private val threshold = 10
    /**
     * ACTION_DOWN coordinates truncated to Int. At ACTION_UP they are compared against threshold
     * (10 px).
     */
    private var startX: Int = 0
    private var startY: Int = 0
    private var lastMotionX = 0f
    private var lastMotionY = 0f
    /**
     * Reset to true after every ACTION_UP, so each gesture starts out as a click.
     */
    private var isClick = true

    /**
     * Returns true for every event, so the video view consumes all touches. For example, down at
     * (100,200) and up at (105,215) moves 15 px vertically, which is over 10, so the controls do
     * not toggle.
     */
    private val touchListener = View.OnTouchListener { _, ev ->
        val x = ev.x
        val y = ev.y
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastMotionX = x
                lastMotionY = y
                startX = x.toInt()
                startY = y.toInt()
            }
            MotionEvent.ACTION_UP -> {
                // Only the down and up points are compared. ACTION_MOVE is ignored, so a drag that
                // returns to its start still counts as a click.
                if ((Math.abs(x - startX) > threshold || Math.abs(y - startY) > threshold)) {
                    //如果落点距离初始点大于threshold，则认为是拖动行为，而不是点击行为
                    isClick = false
                }
                lastMotionX = 0f
                lastMotionY = 0f
                startX = 0
                if (isClick) {
                    showOrHide()
                }
                isClick = true
            }
        }
        true
    }

    /**
     * 拖动进度条
     */
    private val seekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        // Only user drags seek. Progress set by the handler arrives with fromUser false, so it
        // does not seek back into the player.
        override fun onProgressChanged(pSeekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                mCurrentTime = -1 // 手动拖动进度条Progress 置为初值
                // Inverse of the handler's mapping, so progress 250 on a 120000 ms video seeks to
                // 30000 ms.
                val position = progress.toLong() * videoView.duration / maxSeekBarPregress
                videoView.seekTo(position.toInt())
                PreviewGTLog.log("是否拖动进度条：%s，拖动位置：%d", fromUser.toString(), position)
            }
        }

        // Runs before onProgressChanged for a drag, so the start value is captured first.
        override fun onStartTrackingTouch(seekBar: SeekBar) {
            mStartSeekProgress = seekBar.progress
            handler.removeCallbacks(hideRunnable) // 拖动过程中取消隐藏控制栏
            // 关闭对视频播放进度的监听
            isListeningVideoProgress = false
        }

        // Reports the direction, then clears every pending handler message and callback, including
        // queued refreshes, before rescheduling the auto-hide and turning listening back on.
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            val isAdvance = if (mStartSeekProgress < seekBar.progress) "1" else "2"
            UploadHubbleStatisticalUtil.previewSeekVideoProgress(this@PreviewVideoActivity, clazzNumber, subClazzNumber, clazzLessonNumber, isAdvance)
            // 拖动完成后 进行对视频播放进行监听
            handler.removeMessages(0)
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(hideRunnable, hideTime)
            isListeningVideoProgress = true
        }
    }

    /**
     * Missing string extras become "", so every lateinit String is initialized, and a missing list
     * becomes empty. This must run before initView and startWithPrepareView because the listeners
     * and retry button read these fields.
     */
    private fun arouterWithDeafultValue() {
        clazzLessonNumber = intent.getStringExtra("clazz_lesson_number") ?: ""
        previewNumber = intent.getStringExtra("preview_number") ?: ""
        subClazzNumber = intent.getStringExtra("sub_clazz_number") ?: ""
        videoUrl = intent.getStringExtra("video_url") ?: ""
        clazzNumber = intent.getStringExtra("clazz_number") ?: ""
        courseNumber = intent.getStringExtra("course_number") ?: ""
        // The default is the field's current value, which is false at this point.
        showPrepareView = intent.getBooleanExtra("show_prepare_view", showPrepareView)
        questionType = intent.getIntExtra("question_type", 0)
        isDefaultUrl = intent.getBooleanExtra("is_default_url", false)
        questionMarkInfoList = intent.getParcelableArrayListExtra("question_mark_info_list")
                ?: arrayListOf()
        mIsOutOfTime = intent.getBooleanExtra("is_out_time", false)
    }

    /**
     * 预习视频第一次播放
     */
    private fun firstStartVideo() {
        MyLogger.d("课前预习: 视频时长" + videoView.duration)
        MyLogger.d("课前预习: 视频首次开始播放")
        MyLogger.d("课前预习: 获取保存的进度$lastPostion")
        // Playback starts first and then jumps to lastPostion, which is 0 on a first load.
        startVideo()
        videoView.seekTo(lastPostion)
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        // Looks up all views and wires the controls. This must run before playVideo, whose
        // listeners use these lateinit views.
        immersionBar = ImmersionBar.with(this)
        rootView = findViewById(R.id.preview_video_container)
        videoView = findViewById(R.id.vv_preview_video)
        prepareView = findViewById(R.id.preview_prepare_view)
        homeworkLin = findViewById(R.id.preview_video_homework_lin)
        videoErrorView = findViewById(R.id.preview_video_error_view)
        ivBack = findViewById(R.id.iv_preview_video_back)
        topViewContainer = findViewById(R.id.rl_top_container)
        bottomViewContainer = findViewById(R.id.rl_bottom_container)
        tvPlayTime = findViewById(R.id.tv_preview_play_time)
        tvTotalTime = findViewById(R.id.tv_preview_total_time)
        seekBar = findViewById<SeekBar>(R.id.preview_seekbar)
        loadingView = findViewById(R.id.preview_video_loading_view)
        ivPlay = findViewById(R.id.iv_preview_play)
        ivPlayCenter = findViewById(R.id.preview_video_play_center)

        // Retry goes through playVideo again, which sets the path and registers the listeners
        // again.
        videoErrorView.findViewById<Button>(R.id.btn_preview_video_retry).setOnClickListener {
            videoErrorView.visibility = View.GONE
            startWithPrepareView(videoUrl)
        }

        seekBar.setOnSeekBarChangeListener(seekBarChangeListener)
        // Toggles on the player's own isPlaying state rather than on the icon.
        ivPlay.setOnClickListener {

            if (videoView.isPlaying) {
                // 当前播放状态，暂停视频
                pauseVideo()
            } else {
                // 当前暂停状态，开始播放视频
                startVideo()
            }
        }
        ivPlayCenter.setOnClickListener {
            // 开始播放视频
            startVideo()
        }
        ivBack.setOnClickListener {
            finish()
        }
        // Clickable containers consume taps, so taps on the controls or overlays do not reach the
        // views underneath.
        bottomViewContainer.isClickable = true
        prepareView.isClickable = true
        videoErrorView.isClickable = true
    }

    /**
     * 查看M地图中的信息。
     * 因为已经拿到答题信息，所以在添加了答题的角标的时候再从这里店地址在主动去取到
     *
     * @param curPos
     */
    private fun openPreviewInteractive(curPos: Int) {
        // Compares whole seconds, so curPos 15400 matches a mark whose pointValue is 15.
        if (questionMarkInfoList.isNotEmpty()) {
            for (i in questionMarkInfoList.indices) {
                if (questionMarkInfoList[i]?.pointValue == curPos / 1000) {

                    // A mark at the video's last whole second is not opened here. The completion
                    // listener opens it after playback ends.
                    if (questionMarkInfoList[i]?.pointValue == videoView.duration / 1000) {
                        // 最后一题：等待视频播放完毕之后再打开答题界面
                        hasLastInteractQuestions = true
                        return
                    }

                    val type = TransitionActivity.PREVIEW_INTERACTIVE
                    // Recorded before navigating, so later ticks in the same second are skipped. A
                    // mark with a null questionList still records the second but opens nothing.
                    mCurrentTime = questionMarkInfoList[i]?.pointValue
                    if (questionMarkInfoList[i]?.questionList != null) {
                        pauseVideo()
                        ARouter.getInstance()
                                .build("/preview/PreviewInteractNewActivity")
                                .withString("clazz_lesson_number", clazzLessonNumber)
                                .withString("preview_number", previewNumber)
                                .withString("sub_clazz_number", subClazzNumber)
                                .withString("clazz_number", clazzNumber)
                                .withString("course_number", courseNumber)
                                .withString("video_url", videoUrl)
                                .withBoolean("show_prepare_view", showPrepareView)
                                .withBoolean("is_default_url", isDefaultUrl)
                                .withInt("question_type", questionType)
                                .withInt(TransitionActivity.PREVIEW_TRANSITION_TAG, type)
                                .withParcelableArrayList("question_list", questionMarkInfoList[i]?.questionList)
                                .navigation(this)
                        // Lets onResume restart playback when the learner comes back from the
                        // question screen.
                        interactTag = true
                    }
                }
            }
        }
    }

    /**
     * 暂停视频播放
     */
    private fun pauseVideo() {
        // Acts only while playing, so the icons always match the player's state.
        if (videoView.isPlaying) {
            videoView.pause()
            ivPlay.setImageResource(R.drawable.ic_video_play)
            ivPlayCenter.visibility = View.VISIBLE
        }
    }

    /**
     * 播放视频
     */
    private fun playVideo(videoUrl: String) {
        //调用WZVideoView的播放方法
        MyLogger.d("课前预习: 视频设置url开始加载" + videoUrl)
        // The loading view stays visible until the prepared listener hides it.
        loadingView.visibility = View.VISIBLE
        videoView.setVideoPath(videoUrl)
        videoView.requestFocus()
        // 播放器设置监听接口
        videoView.setListener(getOnPreparedListener, getCompletionLister, getVideoOnErrorListener, getProgressChangeListener)
        videoView.setOnTouchListener(touchListener)
    }

    /**
     * 控制上下控制栏的显示状态
     */
    private fun showOrHide() {
        // The hide path sets GONE only when the animation ends, so a call during the leave
        // animation still sees VISIBLE and runs the hide path again. Only the show path
        // reschedules the auto-hide.
        if (topViewContainer.visibility == View.VISIBLE) {
            topViewContainer.clearAnimation()
            val topAnimation = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_top)
            topAnimation.setAnimationListener(object : NoOpAnimationListener() {
                override fun onAnimationEnd(animation: Animation) {
                    super.onAnimationEnd(animation)
                    topViewContainer.visibility = View.GONE
                }
            })
            topViewContainer.startAnimation(topAnimation)
            bottomViewContainer.clearAnimation()
            val bottomAnimation = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_bottom)
            bottomAnimation.setAnimationListener(object : NoOpAnimationListener() {
                override fun onAnimationEnd(animation: Animation) {
                    super.onAnimationEnd(animation)
                    bottomViewContainer.visibility = View.GONE
                }
            })
            bottomViewContainer.startAnimation(bottomAnimation)
        } else {
            topViewContainer.visibility = View.VISIBLE
            topViewContainer.clearAnimation()
            val topAnimation = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_top)
            topViewContainer.startAnimation(topAnimation)
            bottomViewContainer.visibility = View.VISIBLE
            bottomViewContainer.clearAnimation()
            val bottomAnimation = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_bottom)
            bottomViewContainer.startAnimation(bottomAnimation)
            handler.removeCallbacks(hideRunnable)
            handler.postDelayed(hideRunnable, hideTime)
        }
    }

    /**
     * 启动视频播放
     */
    private fun startVideo() {
        // Does nothing if already playing, so a repeated tap does not restart the video.
        if (!videoView.isPlaying) {
            videoView.start()
            ivPlay.setImageResource(R.drawable.ic_video_pause)
            ivPlayCenter.visibility = View.GONE
        }
    }

    /**
     * 开始加载并播放视频
     */
    private fun startWithPrepareView(videoUrl: String) {
        // Shared by onCreate and the retry button, and only delegates to playVideo.
        playVideo(videoUrl)
    }

    /**
     * Open base with empty callbacks, so the anonymous listeners in showOrHide override only
     * onAnimationEnd.
     */
    private open class NoOpAnimationListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}

        override fun onAnimationEnd(animation: Animation) {}

        override fun onAnimationRepeat(animation: Animation) {}
    }

    /**
     * SOURCE retention keeps this annotation out of the compiled class. It only groups the message
     * codes the handler switches on.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class HandlerMessage {
        companion object {
            const val REFRESH_PROGRESS = 4096
            const val CONTORL_VIEW = 4097
            const val OPEN_INTERACT_ACTIVITY = 4098
        }
    }

    /**
     * Wraps the base context so the "audio" system service is fetched from the application
     * context, while every other service lookup goes to the wrapped context.
     */
    override fun attachBaseContext(newBase: Context?) {
        // 音频服务从 ApplicationContext 获取
        super.attachBaseContext(object : ContextWrapper(newBase) {
            override fun getSystemService(name: String): Any? {
                return if ("audio" == name) applicationContext.getSystemService(name) else super.getSystemService(name)
            }
        })
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Order matters: extras, then views, then loading, because the listeners and tracking calls
     * use fields set by the first two steps.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_video)

        arouterWithDeafultValue()

        initView()

        startWithPrepareView(videoUrl)

        UploadHubbleStatisticalUtil.previewVideoScan(this)
        PreviewHubbleHelper.createPreviewVideoActivity(this, clazzLessonNumber, clazzNumber, subClazzNumber, courseNumber)

        HomeworkTrackerUtils.previewVideoUrl(videoUrl)
    }

    /**
     * 释放播放器并移除视图
     */
    override fun onDestroy() {
        // The handler is cleared before release, so no queued refresh or hide touches the released
        // player.
        handler.removeMessages(0)
        handler.removeCallbacksAndMessages(null)
        // 释放播放器
        videoView.release()
        // 移除播放器视图
        val parent = videoView.parent
        if (parent != null) {
            parent as ViewGroup
            parent.removeView(videoView)
        }
        // 移除所有视图
        rootView?.removeAllViews()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // 记录用户的位置信息，方便后期跳转
        lastPostion = ((seekBar.progress.toLong() * videoView.duration / maxSeekBarPregress).toInt())
        val postion = lastPostion
        pauseVideo()
        MyLogger.d("课前预习: 保存进度$postion")
    }

    override fun onResume() {
        super.onResume()

        MyLogger.d("课前预习: 设置ImmersionBar")
        // Applied on every resume, so the bars are hidden again after returning from another
        // screen.
        immersionBar.statusBarDarkFont(true).hideBar(BarHide.FLAG_HIDE_BAR).init()
        // 继续播放
        if (!videoView.isPlaying && interactTag) {
            startVideo()
            interactTag = false
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the call in onStop, which passes false together with the lesson identifiers.
        PreviewHubbleHelper.uploadPlayTime(this,true)

    }

    override fun onStop() {
        super.onStop()
        // Logs the position saved by the preceding onPause.
        PreviewGTLog.log("用户观看时长：$lastPostion")
        PreviewHubbleHelper.uploadPlayTime(this,false,clazzLessonNumber,clazzNumber,subClazzNumber,courseNumber)


    }

}
