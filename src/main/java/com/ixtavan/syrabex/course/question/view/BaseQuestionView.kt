/*
 * Abstract base for a question view: it holds the session, question and regulation set by the
 * host, forwards lifecycle, start and report events to the QuestionListener, and plays option
 * audios one by one while scaling the matching list items. Hosts wire it through the setters and
 * initWithSessionAndQuestionV3, then call onAdd, and later show it either directly or with a
 * SHOW_QUESTION message. Delayed actions go through a main-looper QuestionHandler that holds the
 * view only weakly. releaseQuestion and onActivityDestroy drop pending messages and null the
 * handler, so any later posts through questionHandler do nothing.
 */
package com.ixtavan.syrabex.course.question.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView

import com.ixtavan.common_library.Constants
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.utils.AnimUtil
import com.ixtavan.common_library.utils.IAnimListener
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.manager.QRegulationManager
import com.ixtavan.syrabex.course.manager.ResourceManager
import com.ixtavan.syrabex.course.question.interfaces.IPermissionAction
import com.ixtavan.syrabex.course.question.interfaces.IQuestionAction
import com.ixtavan.syrabex.course.question.interfaces.IQuestionCocosAction
import com.ixtavan.syrabex.course.question.interfaces.IQuestionLifeCycle
import com.ixtavan.syrabex.course.question.interfaces.IQuestionThemeAction
import com.ixtavan.syrabex.course.question.interfaces.IQuestionVideoAction
import com.ixtavan.syrabex.course.question.interfaces.QuestionListener
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.question.interfaces.QuestionThemeItem
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils

import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseQuestionView : AbstarctBaseQuestionView,IQuestionAction, IQuestionThemeAction, IQuestionLifeCycle {

    //布局id
    override fun getLayoutId() : Int = 0  //0代表没有layoutId

    //布局view
    override fun getLayoutViewGroup(): ViewGroup? = null

    //获取Question的类型
    override fun getType() : Int = 0

    //是否需要在展示题目前播放转场动画
    open fun needPreShow() : Boolean = true

    //获取当前view是否需要进行语音/动画的事件间隔
    open fun needTips() : Boolean = false

    //获取当前view是否需要添加到应用主题
    override fun needToApplyTheme() : Boolean = false

    override fun setIntent(intent: Intent) {
    }

    //题目规则
    var regulation: BaseRegulation? = null
        protected set

    protected var isVideoReadPoemSession = false

    var lifecycleScope: LifecycleCoroutineScope? = null
        protected set
    var qListener: QuestionListener? = null
    var qPermissionListener: IPermissionAction? = null
    var videoListener: IQuestionVideoAction? = null
    var webCocosActionListener : IQuestionCocosAction? = null
    var questionV3 = Question()

    var isFirstStart = AtomicBoolean(false)
        protected set

    var sessionV3 = Session()
    /**
     * Set to session.questionList.size in initWithSessionAndQuestionV3 and 0 before that.
     */
    var totalQuestionCount = 0
    /**
     * Starts at 0, and star() sets it to 3.
     */
    var starNum = 0
    //当前大题位置
    var questionPosition = -1
    //当前小题位置
    var sessionPosition = -1

    //选中错误次数
    var selectErrorNumber = 0
    //题目统计模型
    var statModel: QuestionStatModel? = null

    /**
     * cancelTipsTimer cancels and nulls both tipsTimer and tipsTask.
     */
    private var tipsTimer : Timer? = null
    private var tipsTask : TimerTask? = null
    /**
     * Cleared by resetTipsTimer; when the option audio run ends, the tips timer is started only if
     * this is still false.
     */
    var hasClicked = false
    var titleAudioHasPlayed = false
    /**
     * Index into the option audio list; it goes back to 0 for each new run and goes up on each
     * completion or missing file.
     */
    private var selectionPosition = 0

    /**
     * Set in onActivityRestart and cleared in onActivityPause, so onActivityResume restarts tips
     * only after a real stop-and-restart and not after a bare pause.
     */
    var hasRestart = false
    var hasFront = true
    var nativeLoadFinished = false

    /**
     * Right-side item offsets of 56dp and 50dp; getItemDecoration only captures the type, so
     * building them during construction is fine.
     */
    var itemOne = getItemDecoration(1)
    var itemTwo = getItemDecoration(2)

    /**
     * Nulled by releaseQuestion and onActivityDestroy; the safe calls on it then turn sends into
     * no-ops.
     */
    var questionHandler : QuestionHandler? = null

    /**
     * 0 means not started yet; showQuestion fills it only once, so showing the question again
     * keeps the first start time.
     */
    var startQuestionTime = 0L
    var endQuestionTime = 0L

    /**
     * Set to true by releaseQuestion.
     */
    var questionHasFinished = AtomicBoolean(false)
        protected set

    var hasSurprise = false

    /**
     * Each constructor builds the handler on the main looper with a weak reference, so queued
     * messages do not hold the view strongly.
     */
    constructor(ctx: Context) : super(ctx) {
        questionHandler = QuestionHandler(WeakReference(this), Looper.getMainLooper())
    }

    constructor(ctx: Context, attributeSet: AttributeSet?) : super(ctx, attributeSet) {
        questionHandler = QuestionHandler(WeakReference(this), Looper.getMainLooper())
    }

    constructor(ctx: Context, attributeSet: AttributeSet?, defStyleInt: Int) : super(ctx, attributeSet, defStyleInt) {
        questionHandler = QuestionHandler(WeakReference(this), Looper.getMainLooper())
    }

    constructor(ctx: Context, attributeSet: AttributeSet?, defStyleInt: Int, defStyleRes: Int) : super(ctx, attributeSet, defStyleInt, defStyleRes) {
        questionHandler = QuestionHandler(WeakReference(this), Looper.getMainLooper())
    }

    override fun onViewCreated(qPosition: Int, sPosition: Int, delayTime: Long) {
        XLog.d(TAG, "onViewCreated")
    }

    /**
     * Stores the positions that needToPlayEnterAnim compares later.
     */
    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        XLog.d(TAG, "onAdd ${this.javaClass.name}")
        questionPosition = qPosition
        sessionPosition = sPosition
    }

    override fun onRemoved() {

    }

    override fun onActivityCreate() {
        XLog.d(TAG, "onActivityCreate")
    }

    override fun onActivityResume() {
        XLog.d(TAG, "onActivityResume")
        if (hasRestart && needTips()) {
            startTipsTimer()
        }
        hasFront = true
    }

    override fun onActivityRestart() {
        XLog.d(TAG, "onActivityRestart")
        hasRestart = true
    }

    override fun onActivityStart() {
        XLog.d(TAG, "onActivityStart")
    }

    /**
     * Cancels pending tips and marks the view as in the background; clearing hasRestart means a
     * resume needs an onActivityRestart in between before tips start again.
     */
    override fun onActivityPause() {
        XLog.d(TAG, "onActivityPause")
        hasRestart = false
        hasFront = false
        cancelTipsTimer()
    }

    override fun onActivityStop() {
        XLog.d(TAG, "onActivityStop")
    }

    /**
     * Removes every pending message before the handler is dropped, so no queued skip or show runs
     * after destroy.
     */
    override fun onActivityDestroy() {
        XLog.d(TAG, "onActivityDestroy")
        questionHandler?.removeCallbacksAndMessages(null)
        questionHandler = null
    }

    override fun cloudEnterAnimEnd() {

    }

    override fun cloudExitAnimEnd() {
    }

    override fun showSubQuestion() {

    }

    /**
     * Calls both onQuestionStart overloads, then records the start time if it is not yet set.
     */
    override fun showQuestion() {
        XLog.d(TAG, "showQuestion")
        hasFront = true
        qListener?.onQuestionStart()
        qListener?.onQuestionStart(questionV3, sessionV3)
        if (startQuestionTime == 0L) {
            startQuestionTime = System.currentTimeMillis()
        }
        AppConfig.isDebug()
    }

    /**
     * The transfer animation is requested only when needPreShow is true, the video listener
     * reports a video, the session is not pass-through and getType is neither 99999 nor -1; a null
     * videoListener counts as no video.
     */
    override suspend fun preShowQuestion() {
        if (needPreShow()) {
            if (videoListener?.hasVideo()?:false && sessionV3.sessionType != Constants.SESSION_TYPE_PASS_THROUGH && getType() != 99999 && getType() != -1) {
                qListener?.showTransferAnim()
            }
        }
    }

    override fun showGuide(guideType: Int) {

    }

    override fun isShowing(): Boolean {
        return super<IQuestionAction>.isShowing()
    }

    override fun setQuestionRegulation(regulation: BaseRegulation) {
        this.regulation = regulation
    }

    override fun getQuestionRegulation(): BaseRegulation? {
        return regulation
    }

    override fun update() {

    }

    /**
     * Marks the question finished, clears questionView, resets the tips flags and timer, and drops
     * pending messages; a later requestPermissionFinished failure therefore cannot post
     * SKIP_TO_NEXT.
     */
    override fun releaseQuestion() {
        XLog.d(TAG, "base releaseQuestion")
        questionHasFinished.set(true)
        questionView = null
        resetTipsTimer()
        questionHandler?.removeCallbacksAndMessages(null)
        questionHandler = null
    }

    /**
     * Delegates to the fuller report, passing empty strings for the xml result, the audio file
     * name and the request id.
     */
    override fun report(sessionId: Int, uid: String?, questionId: Int, qTypeId: Int, stoneVal: Int,
                        score: Int, during: Long, voiceInfo: List<VoiceInfoForReport>) {
        report(sessionId, uid, questionId, qTypeId, stoneVal,"","","", score, during, voiceInfo)
    }

    /**
     * Called by the live schedulers once the view is added and before its start time is checked,
     * so subclasses read their regulation here.
     */
    open fun onPrepare() {
    }

    override fun exitSession() {
        releaseQuestion()
    }

    override fun back() {
        qListener?.back()
    }

    /**
     * Passes every argument on unchanged; it does nothing when no question listener is set.
     */
    override fun report(sessionId: Int, uid: String?, questionId: Int, qTypeId: Int, stoneVal: Int,xmlTojsonResult: String?,
                        audioFileName: String,requestId:String?, score: Int, during: Long, voiceInfo: List<VoiceInfoForReport>,questionStatModel: QuestionStatModel?) {
        qListener?.questionReport(sessionId, uid, questionId, qTypeId, stoneVal,xmlTojsonResult,audioFileName,requestId, score, during, voiceInfo, questionStatModel)
    }

    /**
     * The base plays no animation: on exit it calls onAnimEnd at once, which lets SKIP_TO_NEXT
     * reach skipToNext, while on enter the listener is never called.
     */
    override fun transferAnim(enter: Boolean, listener: IAnimListener?) {
        if (!enter) {
            listener?.onAnimEnd()
        }
    }

    override fun star() {
        starNum = 3
    }

    fun reportResourceError(error: String) {
    }

    override fun <T : View> useTheme(theme: List<QuestionThemeItem<T>?>) {
    }

    override fun setQuestionListener(listener: QuestionListener?) {
        qListener = listener
    }

    override fun setPermissionListener(listener: IPermissionAction?) {
        qPermissionListener = listener
    }

    override fun removeQuestionListener() {
        qListener = null
    }

    /**
     * State 0 starts the video and shows the question; any other state posts SKIP_TO_NEXT, which
     * goes through transferAnim(false) to skipToNext.
     */
    override fun requestPermissionFinished(state:Int){
        XLog.d(TAG,"requestPermissionFinished : $state")
        if (state == 0){
            videoListener?.startPlay()
            this.showQuestion()
        }else{
            questionHandler?.sendEmptyMessage(SKIP_TO_NEXT)
        }
    }

    override fun setVideoActionListener(listener: IQuestionVideoAction?) {
        this.videoListener = listener
    }

    override fun setCocosActionListener(listener: IQuestionCocosAction?) {
        this.webCocosActionListener = listener
    }

    /**
     * The current regulation is passed to QRegulationManager.parse together with the new question,
     * and the result replaces it.
     */
    override fun initWithSessionAndQuestionV3(session: Session, question: Question) {
        sessionV3 = session
        totalQuestionCount = session.questionList.size
        questionV3 = question
        regulation = QRegulationManager.parse(questionV3,regulation)

    }

    /**
     * With nothing scheduled the null-safe calls do nothing, so it can be called repeatedly, as
     * onActivityPause and resetTipsTimer do.
     */
    fun cancelTipsTimer() {
        XLog.d(TAG, "cancelTipsTimer : tipsTimer: ${this.tipsTimer}  ${this}")
        this.tipsTimer?.cancel()
        this.tipsTimer?.purge()
        this.tipsTimer = null
        this.tipsTask?.cancel()
        this.tipsTask = null
    }

    fun resetTipsTimer() {
        XLog.d(TAG, "resetTipsTimer")
        hasClicked = false
        titleAudioHasPlayed = false
        cancelTipsTimer()
        tipsTimer = null
    }

    fun startTipsTimer() {
        XLog.d(TAG, "startTipsTimer : tipsTimer: ${this.tipsTimer}  ${this}")
    }

    /**
     * Returns early if the hosting Activity is finishing; otherwise it restarts the run from the
     * first option.
     */
    fun playSelectionAudioOneByOneV3(recyclerView: RecyclerView?, selectionList: MutableList<String>) {
        if (context is Activity && (context as Activity).isFinishing) {
            return
        }
        XLog.d(TAG, "playSelectionAudioOneByOne() called with selectionList = [$selectionList]")
        resetSelectionAudio()
        playSelectionAudioV3(recyclerView,selectionList)

    }

    private fun resetSelectionAudio() {
        selectionPosition = 0
    }

    /**
     * Plays the option at selectionPosition, scales the child view with the same index, and moves
     * on from the completion callback. A missing file moves on at once with no animation. An empty
     * entry ends the run and starts tips even if hasClicked is set. Too few RecyclerView children
     * ends it without marking the title audio as played. For ["a", "", "b"], "a" plays, then index
     * 1 is empty, so "b" never plays. For two entries, index 2 after the second completion reaches
     * the size check.
     */
    private fun playSelectionAudioV3(recyclerView: RecyclerView?, selectionList: MutableList<String>) {
        if (selectionPosition >= selectionList.size) {
            titleAudioHasPlayed = true
            if (!hasClicked) {
                startTipsTimer()
            }
            return
        }
        val selectionAudio = selectionList.get(selectionPosition)
        if (selectionAudio.isNotEmpty()) {
            if (recyclerView == null || recyclerView.childCount <= selectionPosition) {
                return
            }
            val file = ResourceManager.getResourceFile(selectionAudio)
            if (file != null) {
                MediaUtil.playMp3(file.absolutePath, 0)
            } else {
                selectionPosition++
                playSelectionAudioV3(recyclerView,selectionList)
                return
            }
            recyclerView.getChildAt(selectionPosition)?.let { AnimUtil.showScaleView(it) }
            // The listeners are set after playMp3 on the shared MediaUtil player; an error
            // listener that returns false makes Android still call the completion listener, so a
            // playback error also moves to the next option.
            MediaUtil.mediaPlayer?.setOnCompletionListener {
                selectionPosition++
                playSelectionAudioV3(recyclerView,selectionList)
            }
            MediaUtil.mediaPlayer?.setOnErrorListener { _, _, _ ->
                false
            }
        } else {
            titleAudioHasPlayed = true
            startTipsTimer()
        }
    }

    /**
     * True only when the context is an Activity that ActivityUtils reports as alive.
     */
    override fun verifyActivity(): Boolean {
        if (context != null && context is Activity) {
            if (ActivityUtils.isActivityAlive(context as Activity)) {
                XLog.d(TAG, "context不为空，同时Activity 没有destroy")
                return true
            }
        }
        XLog.d(TAG, "context为空，同时Activity已经destroy")
        return false
    }

    /**
     * False only when both positions are 0 or less: q0/s0 gives false, while q0/s1 gives true.
     */
    override fun needToPlayEnterAnim(): Boolean {
        XLog.d(TAG, "needToPlayEnterAnim q:$questionPosition  s:$selectionPosition")
        return questionPosition > 0 || sessionPosition > 0
    }

    override fun setActLifecycleScope(lifecycleScope: LifecycleCoroutineScope?) {
        this.lifecycleScope = lifecycleScope
    }

    /**
     * Two passes: the first reads only the bounds, and the second decodes with the computed sample
     * size.
     */
    fun decodeBitmapFromFile(path: String, reqWidth: Int, reqHeight: Int) : Bitmap {
        val option = BitmapFactory.Options()
        option.inJustDecodeBounds = true
        // reads only the image size into outWidth/outHeight
        BitmapFactory.decodeFile(path, option)
        option.inSampleSize = calcuateInSampleSize(option, reqWidth, reqHeight)
        option.inJustDecodeBounds = false
        option.inPurgeable = true
        option.inPreferredConfig = Bitmap.Config.ARGB_8888
        option.inInputShareable = true
        XLog.d(TAG, "decodeBitmapFromFile path : $path")

        return BitmapFactory.decodeFile(path,option)
    }

    /**
     * Returns a power of two that keeps the decoded size at or above the requested size. Example:
     * a 2000x1000 image with a 400x200 request gives halves of 1000x500; sample 1 passes, so it
     * becomes 2; 500 and 250 pass, so it becomes 4; 250 < 400 stops the loop. The result is 4,
     * which decodes at 500x250.
     */
    private fun calcuateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int) : Int {
        var sample = 1
        val width = options.outWidth
        val height = options.outHeight

        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height/2
            val halfWidth = width/2

            while (halfHeight / sample >= reqHeight && halfWidth / sample >= reqWidth) {
                sample *= 2
            }
        }
        return sample
    }

    /**
     * Type 1 adds 56dp and type 2 adds 50dp on the right; any other type leaves the offsets from
     * super unchanged.
     */
    private fun getItemDecoration(type: Int) : RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                when (type) {
                    1 -> {
                        outRect.set(0, 0, ConvertUtils.dp2px(56f), 0)
                    }
                    2 -> {
                        outRect.set(0, 0, ConvertUtils.dp2px(50f), 0)
                    }
                    else -> {}
                }

            }
        }
    }

    /**
     * Runs on the main dispatcher in the host scope; nothing happens when setActLifecycleScope has
     * not set a scope.
     */
    open fun setQuestionBgRes(resId: Int) {
        lifecycleScope?.launch(Dispatchers.Main) {
            setBackgroundResource(resId)
        }
    }

    /**
     * Of the message codes, QuestionHandler acts only on SKIP_TO_NEXT, SHOW_QUESTION, SHOW_GUIDE
     * and SKIP_SUB_QUESTION; it ignores any other what value.
     */
    companion object {
        private const val TAG = "BaseQuestionView"

        const val MESSAGE_EVENT_LOOP_OPUS = 10020
        //Message WHAT
        const val SKIP_TO_NEXT = 10011
        const val SHOW_QUESTION = 10010
        const val SHOW_GUIDE = 10012
        const val SHOW_GUIDE_AUTO = 10013
        const val SHOW_ONE_CHARACTER = 10014
        const val SHOW_TWO_CHARACTER = 10015
        const val SHOW_POEM = 10016
        const val SKIP_SUB_QUESTION = 10017
        const val SHOW_GUIDE_TONE = 10019

        const val MMKV_QUESTION = "mmkv_question"
        //复习背诵是否第一次使用
        const val REVIEW_RECITE_FIRST_USE = "review_recite_first_use"
        const val  REVIEW_RECITE_TOGETHER_READ = "together_read"

        const val TIMER_INTERVAL = 100
        const val TIMER_LOOP_INTERVAL = 30L
        const val CHECK_SHOW_NEXT_QUESTION = 10018
        const val SPEECH_END_SEEK_VIDEO = 500L

        /**
         * Every branch reaches the view through the weak reference, so a collected view makes the
         * message a no-op.
         */
        class QuestionHandler(var weakReference: WeakReference<BaseQuestionView>, looper: Looper): Handler(looper) {
            override fun handleMessage(msg: Message) {
                weakReference ?: return
                val questionView = weakReference?.get()
                val obj = msg.obj
                when (msg.what) {
                    // msg.obj is read into obj before the callback, because the Message is
                    // recycled after handleMessage returns.
                    SKIP_TO_NEXT -> questionView?.transferAnim(false, object : IAnimListener {
                        override fun onAnimStart() {
                        }

                        override fun onAnimEnd() {
                            questionView.qListener?.skipToNext(obj)
                        }
                    })
                    // Launched as a coroutine because preShowQuestion suspends; nothing runs if
                    // the view has no lifecycleScope.
                    SHOW_QUESTION -> questionView?.lifecycleScope?.launch {
                        questionView.preShowQuestion()
                        questionView.showQuestion()
                    }
                    // msg.arg1 is passed on as the guide type.
                    SHOW_GUIDE -> questionView?.showGuide(msg.arg1)
                    SKIP_SUB_QUESTION -> questionView?.showSubQuestion()
                }
            }
        }

    }

}
