/*
 * Drives one gachapon question through its phases. start enters waiting, which shows the waiting
 * view and plays the listen video. onWaitingEnd then goes to the pop-up on a tap, or to the
 * timeout video, whose end also leads to the pop-up. The pop-up posts the real-content start 4700
 * ms later, and keeps its task, due time and remaining delay so that pause can cancel it and
 * resume can re-post it with the time left. When the real content ends, views are hidden and the
 * root view learns whether the user tapped.
 */
package com.ixtavan.syrabex.course.question.view.capsuletoys

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.aliyun.svideo.common.utils.ThreadUtils
import com.ixtavan.app_resource.player.data.ErrorInfo
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.question.view.capsuletoys.follow.QLiveBaseGachaponQuestionView
import com.ixtavan.syrabex.course.question.view.capsuletoys.interfaces.IQLiveGachaponPlayer
import com.ixtavan.syrabex.course.question.view.capsuletoys.interfaces.IQLiveGachaponRealContent
import com.ixtavan.syrabex.course.question.view.capsuletoys.interfaces.IQLiveGachaponViewManager

/**
 * 统一的总管理器
 * 管控流程，核心驱动
 */
class QLiveGachaponManager(
    protected val mPlayer: IQLiveGachaponPlayer,
    protected val mRealContent: IQLiveGachaponRealContent,
    protected val mViewManager: IQLiveGachaponViewManager,
    protected val mData: BaseRegulation.RLiveBaseGachapon,
    private val mRootView: QLiveBaseGachaponQuestionView
) : IQLiveGachaponManager {
    protected val TAG = QLiveGachaponManager::class.java.simpleName

    /**
     * Bound to the main looper, so the delayed real-content start runs on the main thread; pause
     * and release clear everything posted to it.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    // 待执行的真正内容开始回调，及其到期时间和暂停时剩余的延迟（-1表示未暂停）
    private var mPendingRealContent: Runnable? = null
    /**
     * Uptime in milliseconds at which the posted real-content task is due; it is read only on
     * pause, to work out how much delay is left.
     */
    private var mRealContentDueTime = 0L
    /**
     * Set on the first pause while a task is pending and reset to -1 on every resume, so repeated
     * pauses keep the first measurement.
     */
    private var mRealContentRemaining = -1L

    /**
     * Passed to the root view on finish: true after a tap ended waiting, false after a timeout,
     * and false by default if waiting never ended.
     */
    private var userClick = false

    init {
        // 绑定依赖对象
        mPlayer.bindManager(this)
    }

    /**
     * 开始在界面display，此时流程真正开始
     * 直接进入等待状态
     */
    override fun start() {
        XLog.d(TAG, "start -> 开始扭蛋机流程，先进入等待状态")
        startWaiting()
    }

    /**
     * 开始等待状态，
     * 调用ViewManager，开启等待动画
     */
    override fun startWaiting() {
        XLog.d(TAG, "startWaiting -> 调用ViewManager开始等待状态")
        // 调用ViewManager的等待状态
        mViewManager.startWaiting()
        // 使用Player播放听课视频
        mPlayer.startListenVideo(mData.listenVideoUrl, true)
    }

    /**
     * 开始播放超时视频动效，流程
     */
    override fun startTimeoutVideo() {
        XLog.d(TAG, "startTimeoutVideo -> 开始超时视频")
        mPlayer.startTimeOverVideo()
    }

    /**
     * 开始爆蛋弹出动画、视频爆出，流程
     */
    override fun startGachaponPopUpAnime() {
        XLog.d(TAG, "startGachaponPopUpAnime -> 调用ViewManager开始扭蛋弹出动效")
        // 调用ViewManager展示扭蛋机弹出动画
        mViewManager.startGachaponPopUpAnime()
        // 播放扭蛋机打开音效
        MediaUtil.playMp3("voice/live/gachapon/gachapon_open.mp3", 1)
        // 延迟4.7s后开始扭蛋真正的内容
        val realContentTask = Runnable {
            mPendingRealContent = null
            XLog.d(TAG, "onGachaponPopUpEnd -> 延迟4s开始出扭蛋真正的内容")
            mRealContent.startRealContent()
        }
        mPendingRealContent = realContentTask
        // The due time uses the same uptime clock as postDelayed; for example, posting at uptime
        // 10000 makes it due at 14700.
        mRealContentDueTime = SystemClock.uptimeMillis() + 4700
        mHandler.postDelayed(realContentTask, 4700)
    }

    /**
     * 超时视频结束，外部调用
     * 界面上扭蛋机弹出动效开始
     * 有反馈视频时播放反馈视频，否则播放听课视频
     */
    override fun onTimeoutVideoEnd() {
        XLog.d(TAG, "onTimeoutVideoEnd -> 超时视频结束")
        // 播放反馈视频/听课视频
        if (mData.isNeedReactionVideo && mData.reactionVideoOnlineUrl.isNotEmpty()) {
            // 播放反馈视频
            mPlayer.startReactionVideo()
        } else {
            // 继续播放听课视频
            mPlayer.startListenVideo(mData.listenVideoUrl, true)
        }
        // 开启扭蛋机爆出流程
        ThreadUtils.runOnUiThreadImmediately {
            startGachaponPopUpAnime()
        }
    }

    /**
     * 标记等待这种类型获得成功结束后，由外部调用
     * 因为有可能是倒计时结束了，或者手动点击了
     * @param waitingEndType：1 表示手动点击结束 2表示超时
     */
    override fun onWaitingEnd(waitingEndType: Int) {
        XLog.d(TAG, "onWaitingEnd -> 等待态结束，waitingEndType=$waitingEndType")
        // Values other than 1 and 2 are ignored and leave userClick unchanged.
        when(waitingEndType) {
            1 -> {
                // 手动点击，开始出扭蛋弹出动画
                XLog.d(TAG, "onWaitingEnd -> 点击结束，开始扭蛋弹出动效")
                // Same reaction video condition as after the timeout video, but a tap has no
                // listen video fallback.
                if (mData.isNeedReactionVideo && mData.reactionVideoOnlineUrl.isNotEmpty()) {
                    // 播放反馈视频
                    mPlayer.startReactionVideo()
                }
                startGachaponPopUpAnime()
                userClick = true
            }
            2 -> {
                // 超时结束，出超时视频
                XLog.d(TAG, "onWaitingEnd -> 超时结束，开始超时视频")
                startTimeoutVideo()
                userClick = false
            }
        }
    }

    /**
     * 扭蛋机弹出动效结束，由外部调用
     */
    override fun onGachaponPopUpEnd() {
        XLog.d(TAG, "onGachponPopupEnd")
    }


    /**
     * 真正内容播放结束，开启后面的流程
     * 外部回调到这里
     */
    override fun onQuestionRealContentEnd(questionStatModel: QuestionStatModel) {
        XLog.d(TAG, "onQuestionRealContentEnd -> 题目真实内容显示结束")
        onQuestionFinished(questionStatModel)
    }

    /**
     * 引导视频结束
     */
    override fun onGuideVideoEnd() {
        // 传递给RealContent处理对应的流程
        mRealContent.onGuideVideoEnd()
    }

    /**
     * 引导视频播放错误
     */
    override fun onGuideVideoError(url: String, errorInfo: ErrorInfo) {
        // 传递给RealContent处理对应的流程
        mRealContent.onGuideVideoError(url, errorInfo)
    }

    /**
     * 反馈视频播放结束
     */
    override fun onFeedbackVideoEnd() {
        XLog.d(TAG, "onFeedbackVideoEnd -> 反馈视频结束")
    }

    /**
     * 本题已经结束
     * 调用ViewManager关闭界面上的内容
     */
    override fun onQuestionFinished(questionStatModel: QuestionStatModel) {
        XLog.d(TAG, "onQuestionFinished -> 题目完成")

        // View消失
        mViewManager.hideAllViews()

        // 调用RootView中的完成内容
        mRootView.finishQuestion(questionStatModel, userClick)
    }



    /**
     * activity生命周期onResume
     * 将生命周期回调给管理的对象
     */
    override fun onActivityResume() {
        mViewManager.onActivityResume()
        mRealContent.onActivityResume()
        mPlayer.onActivityResume()
        // Re-posts only if a task is still pending and a remaining delay was measured on pause.
        // Example: due at 14700 and paused at 11200 leaves 3500, so resuming at 20000 posts it for
        // 23500.
        val pending = mPendingRealContent
        if (pending != null && mRealContentRemaining >= 0) {
            mRealContentDueTime = SystemClock.uptimeMillis() + mRealContentRemaining
            mHandler.postDelayed(pending, mRealContentRemaining)
        }
        mRealContentRemaining = -1L
    }

    /**
     * activity生命周期onPause
     */
    override fun onActivityPause() {
        // Audio is dropped here; a pending real-content start is re-posted on resume.
        mViewManager.onActivityPause()
        mRealContent.onActivityPause()
        mPlayer.onActivityPause()
        // The < 0 guard keeps the first measurement if pause arrives twice. maxOf clamps to 0 when
        // the due time has passed but the task has not run yet, so it runs right after resume.
        if (mPendingRealContent != null && mRealContentRemaining < 0) {
            mRealContentRemaining = maxOf(0L, mRealContentDueTime - SystemClock.uptimeMillis())
        }
        // 移除所有延迟处理回调
        mHandler.removeCallbacksAndMessages(null)
        // 释放音频
        MediaUtil.releasePlayer()
    }

    override fun release() {
        // 释放资源，防止内存泄漏
        mViewManager.release()
        mRealContent.release()
        mPlayer.release()
        // 移除所有延迟处理回调
        mPendingRealContent = null
        mHandler.removeCallbacksAndMessages(null)
        // 释放音频
        MediaUtil.releasePlayer()
    }
}
